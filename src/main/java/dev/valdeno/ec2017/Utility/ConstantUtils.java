/*
 * Shared constant values for the app's screens: nine colour resource ids for event cards, indexed
 * 0 to 8.
 */
package dev.valdeno.ec2017.Utility;

import dev.valdeno.ec2017.R;

public interface ConstantUtils {

    /**
     * Nine card backgrounds; the event list picks one by position % 9.
     */
    int[] EVENT_CARD_COLORS = {R.color.event_card_1, R.color.event_card_2, R.color.event_card_3,
            R.color.event_card_4, R.color.event_card_5, R.color.event_card_6, R.color.event_card_7,
            R.color.event_card_8, R.color.event_card_9};
}
