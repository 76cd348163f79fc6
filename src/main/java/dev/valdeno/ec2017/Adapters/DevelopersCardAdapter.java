/*
 * Contract for card adapters: a base elevation, a card per position, and a count.
 */
package dev.valdeno.ec2017.Adapters;

import android.support.v7.widget.CardView;

public interface DevelopersCardAdapter
{
    public final int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();
    CardView getCardViewAt (int position);
    int getCount ();
}
