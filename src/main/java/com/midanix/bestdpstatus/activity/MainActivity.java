/*
 * Hosts five fragments in a ViewPager with tabs. The same instances serve both as pages and as
 * targets of the page-change listener, so selecting a tab calls callService on the fragment that
 * is shown. Titles come from the string array pages, indexed by position.
 */
package com.midanix.bestdpstatus.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.midanix.bestdpstatus.R;
import com.midanix.bestdpstatus.fragment.EnglishStatusFragment;
import com.midanix.bestdpstatus.fragment.GujaratiStatusFragment;
import com.midanix.bestdpstatus.fragment.HindiStatusFragment;
import com.midanix.bestdpstatus.fragment.ImageCatFragment;
import com.midanix.bestdpstatus.fragment.MoreAppsFragment;

/**
 * The five pages in tabs. The Images page loads itself the first time; every page loads when it
 * is selected, through its callService.
 */
public class MainActivity extends AppCompatActivity {

    ImageCatFragment imageCatFragment = new ImageCatFragment();
    EnglishStatusFragment englishStatusFragment = new EnglishStatusFragment();
    HindiStatusFragment hindiStatusFragment = new HindiStatusFragment();
    GujaratiStatusFragment gujaratiStatusFragment = new GujaratiStatusFragment();
    MoreAppsFragment moreAppsFragment = new MoreAppsFragment();
    /**
     * This order fixes each tab's position and must match both the titles array and the cases of
     * the switch below.
     */
    Fragment[] pages = {imageCatFragment, englishStatusFragment, hindiStatusFragment,
            gujaratiStatusFragment, moreAppsFragment};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Needs at least five entries, since getPageTitle indexes it by page position.
        final String[] titles = getResources().getStringArray(R.array.pages);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // getItem returns the prebuilt instances, which are the same objects the listener calls.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Not run for position 0 when the pager first appears; only a later selection, including a
        // return to 0, reloads a page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        imageCatFragment.callService();
                        break;
                    case 1:
                        englishStatusFragment.callService();
                        break;
                    case 2:
                        hindiStatusFragment.callService();
                        break;
                    case 3:
                        gujaratiStatusFragment.callService();
                        break;
                    // Position 4, the more-apps page, and any other index land here.
                    default:
                        moreAppsFragment.callService();
                }
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
