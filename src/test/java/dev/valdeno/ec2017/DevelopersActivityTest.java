/*
 * Robolectric checks of the developers screen. The pager holds four named cards with a matching
 * page indicator, and a link button fires a view intent. After paging, the current card alone is
 * raised and enlarged.
 */
package dev.valdeno.ec2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import dev.valdeno.ec2017.Adapters.DevelopersCardAdapter;
import dev.valdeno.ec2017.Adapters.DevelopersCardPagerAdapter;

import me.relex.circleindicator.CircleIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevelopersActivityTest {

    @Test
    public void fourCardsInOrderWithIndicatorAndLinks() {
        DevelopersActivity activity = Robolectric.setupActivity(DevelopersActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        DevelopersCardPagerAdapter cards = (DevelopersCardPagerAdapter) pager.getAdapter();
        String[] names = {"Hemant", "Naman", "Gaurav", "Gunpreet"};
        assertEquals(4, cards.getCount());
        for (int i = 0; i < 4; i++) {
            // Every page must have been created, because getCardViewAt gives null for a page that
            // has not.
            assertEquals(names[i], ((TextView) cards.getCardViewAt(i).findViewById(R.id.developer_name)).getText().toString());
        }
        // The indicator has one dot per page.
        assertEquals(4, ((CircleIndicator) activity.findViewById(R.id.indicator)).getChildCount());

        cards.getCardViewAt(1).findViewById(R.id.developer_linkedin).performClick();
        // Robolectric records the started intent instead of launching anything.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(activity.getString(R.string.NamanLinkedin), link.getDataString());
    }

    @Test
    public void currentCardIsRaisedAndScaledAboveTheOthers() {
        DevelopersActivity activity = Robolectric.setupActivity(DevelopersActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        DevelopersCardPagerAdapter cards = (DevelopersCardPagerAdapter) pager.getAdapter();
        pager.setCurrentItem(2, false);
        // Runs pending main-thread work so layout and scroll callbacks have settled before the
        // cards are read.
        shadowOf(Looper.getMainLooper()).idle();

        float base = cards.getBaseElevation();
        assertTrue(base > 0);
        for (int i = 0; i < 4; i++) {
            CardView card = cards.getCardViewAt(i);
            // At rest, the current card's share is 1 and every other card's is 0. So card 2 has
            // base × MAX_ELEVATION_FACTOR and the rest have base.
            assertEquals(i == 2 ? base * DevelopersCardAdapter.MAX_ELEVATION_FACTOR : base, card.getCardElevation(), 0.01);
            // 1.1 is 1 + SCALE_STEP. It holds only if the activity enabled scaling, because
            // otherwise onPageScrolled keeps every card at 1.
            assertEquals(i == 2 ? 1.1f : 1f, card.getScaleX(), 0.01);
        }
    }
}
