/*
 * Shows two tabs, pending and approved, above a frame that holds one of two fragment instances
 * created with the activity. The initial fragment is placed directly by setupTabLayout; after
 * that, the tab-selected listener swaps fragments by tab position through a replace transaction.
 */
package itsm.tata.com.itsm.view.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.view.fragments.ApprovedRcaFragment;
import itsm.tata.com.itsm.view.fragments.PendingRcaFragment;

public class RcaListingActivity extends AppCompatActivity {

    @BindView(R.id.tab_id)
    TabLayout tabId;
    @BindView(R.id.frame_container)
    FrameLayout frameLayout;
    Unbinder unbinder;
    private Boolean mDoRefresh = false;
    private Boolean mPending = false;

    ApprovedRcaFragment approvedRcaFragment = new ApprovedRcaFragment();
    PendingRcaFragment pendingRcaFragment = new PendingRcaFragment();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rca_listing);

        unbinder = ButterKnife.bind(this);

        getSupportActionBar().setTitle(getResources().getString(R.string.rca_summary));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupTabLayout();

        bindWidgetsWithAnEvent();
    }

    /**
     * Adding the first tab to an empty TabLayout selects it before any listener exists, so the
     * matching fragment is placed explicitly. When mPending is true, the approved fragment is
     * shown and its tab is added already selected.
     */
    public void setupTabLayout() {
        tabId.addTab(tabId.newTab().setText(R.string.PendingRca));
        if (!mPending) {
            setCurrentTabFragment(0);
            tabId.addTab(tabId.newTab().setText(R.string.ApprovedRca));
        } else {
            setCurrentTabFragment(1);
            tabId.addTab(tabId.newTab().setText(R.string.ApprovedRca), true);
        }
    }

    /**
     * Registered after setupTabLayout, so the initial selections do not reach this listener.
     * Reselecting the current tab does nothing.
     */
    private void bindWidgetsWithAnEvent() {
        tabId.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Position 1 shows approved RCAs; position 0 and any other value fall back to the pending
     * fragment.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(pendingRcaFragment);
                break;
            case 1:
                replaceFragment(approvedRcaFragment);
                break;


            default:
                replaceFragment(pendingRcaFragment);
                break;
        }
    }

    /**
     * Reuses the same fragment instance on every switch. The commit is asynchronous, so the swap
     * happens on a later pass of the main thread.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
