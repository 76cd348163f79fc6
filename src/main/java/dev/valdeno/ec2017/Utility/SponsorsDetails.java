/*
 * Holds one sponsor as strings. DbHelper reads and writes it in the order id, name, title, url,
 * logo, image. SponsorsRecyclerAdapter loads logo as an image URL and opens url on tap.
 */
package dev.valdeno.ec2017.Utility;

public class SponsorsDetails {
    String id;
    String name;
    String title;
    String url;
    String logo;
    String image;

    public SponsorsDetails(String id, String name, String title, String url, String logo, String image) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.url = url;
        this.logo = logo;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }

    public String getImage() {
        return image;
    }
}
