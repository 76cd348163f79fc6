/*
 * Shows the developer team as a row of swipeable cards. onCreate fills a
 * DevelopersCardPagerAdapter with four profile cards built from string and drawable resources, and
 * binds it to the ViewPager. It then links a dot indicator to the same pager and installs a
 * ShadowTransformer as the page transformer, with scaling turned on. The up arrow in the action
 * bar finishes the activity.
 */
package dev.valdeno.ec2017;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import dev.valdeno.ec2017.Adapters.DevelopersCardItem;
import dev.valdeno.ec2017.Adapters.DevelopersCardPagerAdapter;
import dev.valdeno.ec2017.Adapters.ShadowTransformer;

import me.relex.circleindicator.CircleIndicator;

public class DevelopersActivity extends AppCompatActivity {

    private DevelopersCardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ViewPager mViewPager;


    /**
     * Handles the action bar's up arrow by closing this screen and reporting the event as
     * consumed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developers);
        setTitle("Developers");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mCardAdapter = new DevelopersCardPagerAdapter();
        mCardAdapter.addCardItem(new DevelopersCardItem(R.string.HemantName, R.string.HemantRole, R.drawable.hemant_pic, R.string.HemantLinkedin, R.string.HemantFbHandler, this));
        mCardAdapter.addCardItem(new DevelopersCardItem(R.string.NamanName, R.string.NamanRole, R.drawable.developer_naman, R.string.NamanLinkedin, R.string.NamamFbHandler, this));
        mCardAdapter.addCardItem(new DevelopersCardItem(R.string.GauravName, R.string.GauravRole, R.drawable.gaurav_pic, R.string.GauravLinkedin, R.string.GauravFbHandler, this));
        mCardAdapter.addCardItem(new DevelopersCardItem(R.string.GunpreetName, R.string.GunpreetRole, R.drawable.gunpreet_pic, R.string.GunpreetLinkedin, R.string.GunpreetFbHandler, this));

        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);

        mViewPager.setAdapter(mCardAdapter);
        indicator.setViewPager(mViewPager);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // With four cards, a limit of 4 pages on each side keeps every card page alive while
        // swiping, so none is destroyed and rebuilt.
        mViewPager.setOffscreenPageLimit(4);

        mCardShadowTransformer.enableScaling(true);

    }
}
