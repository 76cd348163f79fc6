/*
 * Supplies one CardView page per DevelopersCardItem and remembers each live card so
 * ShadowTransformer can restyle it while the pager scrolls. mData and mViews always grow together,
 * and mViews holds null until a page is created and again after it is destroyed. The first card
 * created also fixes the base elevation that every card is raised from.
 */
package dev.valdeno.ec2017.Adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dev.valdeno.ec2017.R;

import java.util.ArrayList;

/**
 * Pages of developer cards, in the order they are added.
 */
public class DevelopersCardPagerAdapter extends PagerAdapter implements DevelopersCardAdapter {

    private final ArrayList<DevelopersCardItem> mData = new ArrayList<>();
    private final ArrayList<CardView> mViews = new ArrayList<>();
    private float mBaseElevation;

    public void addCardItem(DevelopersCardItem item) {
        mData.add(item);
        // This placeholder keeps mViews the same size as mData, so getCardViewAt stays in range
        // for every valid position.
        mViews.add(null);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    /**
     * The card at position, or null while its page is not created.
     */
    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CardView card = (CardView) LayoutInflater.from(container.getContext()).inflate(R.layout.developer_card, container, false);
        container.addView(card);
        mData.get(position).bind(card);
        // Zero means no value has been captured yet, so the first card's layout elevation becomes
        // the base. If that layout gives 0, the next card tries again.
        if (mBaseElevation == 0)
            mBaseElevation = card.getCardElevation();
        // Reserves shadow room for the largest elevation ShadowTransformer will set, which is the
        // base times MAX_ELEVATION_FACTOR.
        card.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }
}
