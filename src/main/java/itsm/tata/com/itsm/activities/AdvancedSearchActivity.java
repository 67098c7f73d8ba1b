package itsm.tata.com.itsm.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.fragments.AdvancedSearchFragment;

/**
 * Hosts AdvancedSearchFragment, which starts TicketsActivity with the search it builds.
 */
public class AdvancedSearchActivity extends AppCompatActivity {

    private AdvancedSearchFragment advancedSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_search);
        setTitle("Advanced Search");
        advancedSearchFragment = new AdvancedSearchFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.advanced_search_container, advancedSearchFragment).commitNow();
    }

    /**
     * The fragment loads its statuses only in setUserVisibleHint(true), and needs its view for
     * that. Its view exists once onStart has run, so the hint is given here, once per creation.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        advancedSearchFragment.setUserVisibleHint(true);
    }
}
