/*
 * Shows the help screen's contact options and starts the matching action when one is tapped: an
 * e-mail screen, the phone dialer or the FAQ screen. ButterKnife binds the fields and the
 * annotated click handler in onCreateView, and onDestroyView releases that binding. Each regional
 * button's tag serves twice: as the number shown after its label and as the number handed to the
 * dialer.
 */
package itsm.tata.com.itsm.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.FaqActivity;
import itsm.tata.com.itsm.activities.SendEmailActivity;

/**
 * Dashboard's Help & Support tab: e-mail, the regional help desks and the FAQ. Its views are
 * bound by HelpFragment_ViewBinding.
 */
public class HelpFragment extends Fragment {

    @BindView(R.id.email_button)
    TextView emailButton;
    @BindView(R.id.global_button)
    TextView globalButton;
    @BindView(R.id.india_button)
    TextView indiaButton;
    @BindView(R.id.singapore_button)
    TextView singaporeButton;
    @BindView(R.id.uk_button)
    TextView ukButton;
    @BindView(R.id.us_button)
    TextView usButton;
    @BindView(R.id.open_faq)
    TextView openFaq;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView, so the binding lives
     * exactly as long as the fragment's view.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // Must run before the loop below, because the bound fields are still null until the
        // binding fills them.
        unbinder = ButterKnife.bind(this, view);
        // Each region's button shows its desk's number, kept in its tag.
        for (TextView desk : new TextView[]{globalButton, indiaButton, singaporeButton, ukButton, usButton})
            desk.append("  " + desk.getTag());
        // The binding gives openFaq no listener.
        openFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FaqActivity.class));
            }
        });
        return view;
    }

    /**
     * One handler serves six ids: the e-mail button opens SendEmailActivity, and every other id is
     * a regional desk whose tag holds the number to dial.
     */
    @OnClick({R.id.email_button, R.id.global_button, R.id.india_button, R.id.singapore_button, R.id.uk_button, R.id.us_button})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.email_button) {
            startActivity(new Intent(getActivity(), SendEmailActivity.class));
        } else {
            // A regional help desk: the dialer opens with its number.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + view.getTag())));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is gone, so the fields stop pointing at views of a destroyed layout.
        unbinder.unbind();
    }

    /**
     * Declares no methods, and nothing in this fragment uses it.
     */
    public interface OnFragmentInteractionListener {
    }
}
