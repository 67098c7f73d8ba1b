/*
 * Builds the two-tab search screen: a ViewPager whose adapter creates the id-search page at
 * position 0 and the advanced-search page at position 1, with a TabLayout that takes its tab
 * labels from the adapter's page titles.
 */
package itsm.tata.com.itsm.view.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.view.fragments.CustomerAdvancedSearchFragment;
import itsm.tata.com.itsm.view.fragments.CustomerSearchByIdFragment;

/**
 * Customer search, started from the incident and request lists: one tab searches by ticket id,
 * the other by type, dates, status and sort order.
 */
public class CustomerAdvancedSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_advanced_search);
        setTitle("Search");
        ViewPager viewPager = findViewById(R.id.search_view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, so a
        // resumed fragment is the visible tab; CustomerListsTest.searchPage finds the current page
        // this way.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the advanced page; getCount keeps positions to
                // 0 and 1.
                return position == 0 ? new CustomerSearchByIdFragment() : new CustomerAdvancedSearchFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Search By ID" : "Advanced Search";
            }
        });
        TabLayout tabLayout = findViewById(R.id.search_tab_layout);
        // Called after setAdapter, so one tab is created per page with getPageTitle's label, and
        // taps and swipes stay in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
