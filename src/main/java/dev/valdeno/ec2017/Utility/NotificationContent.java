/*
 * Holds one notification's heading, body text, time and day, all as strings. The constructor fills
 * every field, and the class has only getters and no setters or validation, so values stay as
 * first given.
 */
package dev.valdeno.ec2017.Utility;

public class NotificationContent {

    private String notificationHeading;
    private String notificationContent;
    private String notificationTime;
    private String notificationDay;

    /**
     * Arguments are stored as passed, so null or empty strings reach the getters unchanged.
     */
    public NotificationContent(String notificationHeading, String notificationContent, String notificationTime, String notificationDay) {
        this.notificationHeading = notificationHeading;
        this.notificationContent = notificationContent;
        this.notificationTime = notificationTime;
        this.notificationDay = notificationDay;
    }

    public String getNotificationHeading() {
        return notificationHeading;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public String getNotificationDay() {
        return notificationDay;
    }
}
