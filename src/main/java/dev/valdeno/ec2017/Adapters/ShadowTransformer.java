/*
 * Restyles the developer cards on every page-scroll callback, splitting the raise between the card
 * that is leaving and the card that is arriving. It registers itself on the pager when it is built
 * and reads the live cards and the base elevation through DevelopersCardAdapter. Cards whose pages
 * have not been created are skipped.
 */
package dev.valdeno.ec2017.Adapters;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Raises the card in view up to MAX_ELEVATION_FACTOR times the base elevation and, with scaling
 * on, enlarges it; the cards beside it go back to the base.
 */
public class ShadowTransformer extends ViewPager.SimpleOnPageChangeListener implements ViewPager.PageTransformer {

    private static final float SCALE_STEP = 0.1f;

    private final ViewPager mViewPager;
    private final DevelopersCardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, DevelopersCardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        // Reapplies the styling at once for the page at rest, so turning scaling on or off shows
        // without waiting for a scroll.
        onPageScrolled(mViewPager.getCurrentItem(), 0, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The card at position gives way to the next one as positionOffset goes from 0 to 1.
        float base = mAdapter.getBaseElevation();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            CardView card = mAdapter.getCardViewAt(i);
            if (card == null)
                continue;
            // Only two cards get a share, and their shares add up to 1. At position 1 with offset
            // 0.25, card 1 gets 0.75, card 2 gets 0.25 and every other card gets 0.
            float share = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            // Elevation is base × (1 + (factor − 1) × share), so a share of 1 gives base × factor
            // and a share of 0 gives base.
            card.setCardElevation(base + base * (DevelopersCardAdapter.MAX_ELEVATION_FACTOR - 1) * share);
            // With SCALE_STEP at 0.1, shares of 0.75 and 0.25 give scales of 1.075 and 1.025. With
            // scaling off, every card stays at 1.
            float scale = mScalingEnabled ? 1 + SCALE_STEP * share : 1;
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
    }

    @Override
    public void transformPage(View page, float position) {
        // onPageScrolled, which sees every card, does the shading and scaling.
    }
}
