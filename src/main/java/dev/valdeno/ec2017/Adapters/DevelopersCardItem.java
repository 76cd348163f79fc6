/*
 * Holds the resource ids for one developer card and writes them into an inflated card view when
 * asked. The pager adapter calls bind once for each page it creates. Each link button gets a
 * listener that reads its link string and starts a view intent from the held Context only when
 * tapped.
 */
package dev.valdeno.ec2017.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dev.valdeno.ec2017.R;

/**
 * One developer's card: string resources for name, role and the two links, and a picture.
 */
public class DevelopersCardItem {

    /**
     * These are resource ids, not text, so each one is resolved only when the card is bound or a
     * button is clicked.
     */
    private final int nameRes;
    private final int roleRes;
    private final int pictureRes;
    private final int linkedinRes;
    private final int fbRes;
    private final Context context;

    public DevelopersCardItem(int nameRes, int roleRes, int pictureRes, int linkedinRes, int fbRes, Context context) {
        this.nameRes = nameRes;
        this.roleRes = roleRes;
        this.pictureRes = pictureRes;
        this.linkedinRes = linkedinRes;
        this.fbRes = fbRes;
        this.context = context;
    }

    /**
     * Fills a developer_card view; its two buttons open the links.
     */
    void bind(View card) {
        ((ImageView) card.findViewById(R.id.developer_picture)).setImageResource(pictureRes);
        ((TextView) card.findViewById(R.id.developer_name)).setText(nameRes);
        ((TextView) card.findViewById(R.id.developer_role)).setText(roleRes);
        card.findViewById(R.id.developer_linkedin).setOnClickListener(linkOpener(linkedinRes));
        card.findViewById(R.id.developer_facebook).setOnClickListener(linkOpener(fbRes));
    }

    private View.OnClickListener linkOpener(final int linkRes) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link string is parsed as a URI at click time, and ACTION_VIEW leaves the
                // choice of app to the system.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(linkRes))));
            }
        };
    }
}
