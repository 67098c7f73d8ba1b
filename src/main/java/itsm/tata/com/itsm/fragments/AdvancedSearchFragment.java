/*
 * Builds an advanced ticket-search form with a date range (defaulting to yesterday through today),
 * a keyword, an incident/request toggle, a status picked from a server-fetched list and a
 * created-by user found through a name lookup dialog. Each time the fragment's visibility hint is
 * set, the form is reset, and when it becomes visible the statuses are fetched again after a token
 * is obtained. The choices live in the fields strCreatedBy, SelectedStatusId and IsIncident. The
 * search button checks that the range runs forward and spans at most 90 days, then passes
 * everything as extras to TicketsActivity.
 */
package itsm.tata.com.itsm.fragments;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.activities.TicketsActivity;
import itsm.tata.com.itsm.adapters.CreatedByAdapter;
import itsm.tata.com.itsm.models.Search;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.NetworkAvailability;
import itsm.tata.com.itsm.utils.NetworkManager;
import itsm.tata.com.itsm.utils.SharedPrefUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.openid.appauth.AuthorizationException;

/**
 * One onClick handles every tappable form view, dispatched by view id.
 */
public class AdvancedSearchFragment extends Fragment implements View.OnClickListener {

    EditText createdBy,mkeyword;
    TextView mCreatedDateFrom, mCreatedDateTo, mStatus, mCreatedBy,TvNoResult;
    Context context;
    Switch mIncidentSwitch, mRequestSwitch;
    AppCompatImageView ImClose;
    ImageView ImCreatedByClear, ImStatusClear;
    Button mSearch;
    NetworkAvailability networkAvailability;
    private SharedPrefUtil sharedPref;
    /**
     * Shared yyyy-MM-dd pattern for the default dates and the picker output; the search and the
     * "to" picker parse the date texts with the same pattern, so the texts must stay in this form.
     */
    public SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Keep the default range so checkVisibility can restore it after the user changes the dates.
     */
    String strStartdate = "", strEnddate = "";
    /**
     * Status ids sent with the search; an engineer's pick adds one id, while a customer's pick can
     * add several because several statuses may share one customer display name. An empty list
     * means no status filter.
     */
    ArrayList<String> SelectedStatusId = new ArrayList<>();
    String SelectedStatus = "";
    private int year;
    private int month;
    private int day;
    ProgressBar mProgressBar;
    String name;
    int editTextLen;
    AlertDialog alertDialog;
    RecyclerView mCreatedByRecycler;
    CreatedByAdapter CreatedByadapter;
    ImageButton mSearchCreatedBy;
    /**
     * Mirrors which switch is on; it starts true to match the reset state of the incident switch.
     */
    Boolean IsIncident = true;
    String strKeyword = "";
    String strFromDate = "";
    String strCreatedBy = "";
    /**
     * Either "from" or "to", set just before a picker is shown so the shared dateObject listener
     * knows which field to fill.
     */
    private String dateDecide;
    /**
     * Stays null until FetchStatus receives a list for user type ENG or CUS; until then a tap on
     * the status field does nothing.
     */
    SpinnerDialog statusSpinnerDialog;
    DatePickerDialog.OnDateSetListener dateObject = null;
    int count = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advanced_search, container, false);
        context = getActivity();
        // Hides any open keyboard using the container's window token, so a container must be
        // supplied.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(container.getWindowToken(), 0);
        sharedPref = new SharedPrefUtil(context);
        // The user type decides how FetchStatus builds the status list; the default "" matches
        // neither ENG nor CUS, so no status dialog is built.
        Constants.userType = sharedPref.getString("USERTYPE","");

        // initialize must run first, because onCheck attaches listeners to the switches it looks
        // up.
        initialize(view);
        onCheck();

        return view;
    }

    /**
     * Keeps the two switches mutually exclusive. Only the checked branch writes IsIncident, so the
     * cascaded uncheck cannot overwrite it. For example, checking request sets IsIncident false
     * and unchecks incident; the incident listener then gets b false and calls setChecked(true) on
     * request, which is already checked, so no further change event fires.
     */
    void onCheck() {
        mIncidentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mRequestSwitch.setChecked(!b);
                if(b){
                    IsIncident = true; }
            }
        });
        mRequestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mIncidentSwitch.setChecked(!b);
                if(b){  IsIncident = false; }
            }
        });
    }

    public void initialize(View view) {
        networkAvailability = new NetworkAvailability(getActivity());
        mCreatedDateFrom = (TextView) view.findViewById(R.id.created_date_from);
        mCreatedDateTo = (TextView) view.findViewById(R.id.created_date_to);
        mkeyword = (EditText) view.findViewById(R.id.search_keyword_text);
        mCreatedBy = (TextView) view.findViewById(R.id.created_by);
        mStatus = (TextView) view.findViewById(R.id.ticket_status);
        ImStatusClear=(ImageView)view.findViewById(R.id.ImStatusClear);
        ImCreatedByClear=(ImageView)view.findViewById(R.id.ImCreatedByClear);
        mSearch = (Button) view.findViewById(R.id.search_ticket_button);
        mIncidentSwitch = (Switch) view.findViewById(R.id.incident);
        mRequestSwitch = (Switch) view.findViewById(R.id.request);

        ImStatusClear.setOnClickListener(this);
        ImCreatedByClear.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mCreatedBy.setOnClickListener(this);
        mCreatedDateFrom.setOnClickListener(this);
        mCreatedDateTo.setOnClickListener(this);
        mStatus.setOnClickListener(this);

        // Default range: today goes in To, and the day before goes in From.
        final Calendar calendar = Calendar.getInstance();
        Date date1 = calendar.getTime();
        strEnddate = formatter.format(date1);
        mCreatedDateTo.setText(strEnddate);
        // This calendar is captured by dateObject below and reused for every picked date.
        calendar.add(Calendar.DATE, -1);
        date1 = calendar.getTime();
        strStartdate = formatter.format(date1);
        mCreatedDateFrom.setText(strStartdate);

        // Shared by both pickers. The month fields hold the picked month plus one, while
        // calendar.set takes the zero-based month, so the formatted text comes out right.
        dateObject = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedyear,
                                  int selectedmonth, int selectedday) {
                year = selectedyear;
                month = selectedmonth + 1;
                day = selectedday;
                Log.d("TAG","TIME:"+selectedmonth);
                calendar.set(selectedyear,selectedmonth,selectedday);
                Date date1 = calendar.getTime();
                String formatedDate = formatter.format(date1);
                // dateDecide is always assigned in onClick before a picker is shown, so this
                // string switch never sees null.
                switch (dateDecide) {
                    case "from":
                        mCreatedDateFrom.setText(formatedDate);
                        break;
                    case "to":
                        mCreatedDateTo.setText(formatedDate);
                        break;
                }
            }
        };
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on both show and hide, so the form is also reset when the page is hidden.
        checkVisibility(isVisibleToUser);
    }

    /**
     * Fetches statuses only when visible; the reset runs on every call once the views exist. The
     * null checks cover a hint that arrives before onCreateView. Setting the incident switch fires
     * its listener if it changes, which unchecks request and sets IsIncident true.
     */
    public void checkVisibility(Boolean isVisisble) {
        if (isVisisble) {
        invokeFetchStatus();
        }
        if(mkeyword  !=null && mIncidentSwitch != null && mCreatedDateFrom != null
                && mCreatedDateTo != null && mStatus != null && mCreatedBy != null
                && ImCreatedByClear != null && ImStatusClear != null) {
            mkeyword.getText().clear();
            mIncidentSwitch.setChecked(true);
            mCreatedDateFrom.setText(strStartdate);
            mCreatedDateTo.setText(strEnddate);
            strCreatedBy="";
            SelectedStatusId.clear();
            mStatus.setText(null);
            mCreatedBy.setText(null);
            ImCreatedByClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_search_grey_24dp));
            ImStatusClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_search_grey_24dp));
        }
    }
    /**
     * A token is fetched first, and the status download starts only from its callback.
     */
    private void invokeFetchStatus() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(), (String accessToken, String idToken, AuthorizationException ex) -> {
                fetchStatusMethod(accessToken, idToken, ex);
            });
        }
    }

    /**
     * The token values are not forwarded; FetchStatus asks NetworkManager.getStatus for the list
     * with only the activity.
     */
    private void fetchStatusMethod(String accessToken, String idToken, AuthorizationException ex) {
        new FetchStatus().execute();

    }
    /**
     * Each open inflates a new layout and rebinds the dialog fields (createdBy, mProgressBar,
     * TvNoResult, mCreatedByRecycler) to its views, which FetchCreatedBy and the watcher then
     * update.
     */
    @TargetApi(Build.VERSION_CODES.M)
    void showCreatedbyLayout() {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.select_created_by, null);
        createdBy = (EditText)layout.findViewById(R.id.created_by);
        ImClose = (AppCompatImageView) layout.findViewById(R.id.close);
        mSearchCreatedBy = (ImageButton)layout.findViewById(R.id.search_created_by);
        TvNoResult=layout.findViewById(R.id.TvNoResult);
        mCreatedByRecycler=layout.findViewById(R.id.createdby_recycler);
        mProgressBar=layout.findViewById(R.id.progress_bar);

        mSearchCreatedBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or space-only input starts no lookup.
                if(createdBy.getText().toString().trim().length()>0) {
                    invokeCreatedBy();
                }
            }
        });
        ImClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

        createdBy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change records the text and its length. With three characters such as
                // "abc", the list is hidden, an error is shown and the search button is disabled
                // and greyed; with four, the button is enabled and turns blue.
                name="";
                name=name+s;
                editTextLen=s.length();
                if(s.length()>=4){

                    mSearchCreatedBy.setEnabled(true);
                    mSearchCreatedBy.setImageResource(R.drawable.ic_search_blue_24dp);
                }
                else {
                    mCreatedByRecycler.setVisibility(View.GONE);
                    createdBy.setError(getResources().getString(R.string.enter_atleast_four_character));

                    mSearchCreatedBy.setEnabled(false);
                    mSearchCreatedBy.setImageResource(R.drawable.ic_search_grey_24dp);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        alertDialog = builder.create();
        // Not cancelable, so only the close icon or a pick through createdby dismisses it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    private void invokeCreatedBy() {
        if (!networkAvailability.isNetworkAvailable()) {
            networkAvailability.displayNoNetwork();
        } else {
            NetworkManager.getInstance().fetchToken(getActivity(), (String accessToken, String idToken, AuthorizationException ex) -> {
                fetchCreatedByMethod(accessToken, idToken, ex);
            });
        }
    }
    private void fetchCreatedByMethod(String accessToken, String idToken, AuthorizationException ex) {
        // The text is read when the token callback runs, not when the button was tapped.
        String name=createdBy.getText().toString().trim();
        new FetchCreatedBy(name).execute();
    }

    /**
     * Looks up users by name in the background and shows the matches in the open dialog's list, or
     * the no-result text when none are found.
     */
    public class FetchCreatedBy extends AsyncTask<Void, Void, ArrayList<Search>> {
        ProgressDialog progressDialog;
        String name="";
        private FetchCreatedBy(String name) {
            this.name=name;
        }

        @Override
        protected void onPreExecute() {
            // The progress bar belongs to the dialog layout, not to the form.
            mProgressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Search> doInBackground(Void... voids) {
            return NetworkManager.getInstance().getCreatedBy(getActivity(),name);
        }

        @Override
        protected void onPostExecute(ArrayList<Search> result) {
            super.onPostExecute(result);
            mProgressBar.setVisibility(View.GONE);
           // A non-empty result replaces the adapter with a fresh one built from this fragment and
           // the result list; an empty list shows the no-result text and hides the list.
           if (result.size() >0) {
                TvNoResult.setVisibility(View.GONE);
                mCreatedByRecycler.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                mCreatedByRecycler.setLayoutManager(layoutManager);
                mCreatedByRecycler.setItemAnimator(new DefaultItemAnimator());
                RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(
                      context, layoutManager.getOrientation());
                CreatedByadapter = new CreatedByAdapter(context,AdvancedSearchFragment.this, result);
                mCreatedByRecycler.setAdapter(CreatedByadapter);
            }
            else {
                TvNoResult.setVisibility(View.VISIBLE);
                mCreatedByRecycler.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Stores the picked id for the search extra, shows the name, swaps the clear icon to a close
     * icon and dismisses the dialog, so the dialog must have been shown first.
     */
    public void createdby(String m_name, String m_Id) {
        strCreatedBy=m_Id;
        ImCreatedByClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_close_grey_24dp));
        mCreatedBy.setText(m_name);
        alertDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The current time, used as each picker's initial date and upper limit, so no future date
        // can be picked.
        Calendar calendar = Calendar.getInstance();
        switch (view.getId()) {
            // Clears the created-by filter, both the stored id and the shown name, and restores
            // the search icon.
            case R.id.ImCreatedByClear:
                strCreatedBy="";
                mCreatedBy.setText("");
                ImCreatedByClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_search_grey_24dp));

                break;
            case R.id.ImStatusClear:
                // Empties the status ids so the search carries no status filter; SelectedStatus
                // keeps its last text.
                SelectedStatusId.clear();
                mStatus.setText("");
                ImStatusClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_search_grey_24dp));

                break;
            case R.id.created_by:
                showCreatedbyLayout();
                break;
            case R.id.created_date_from: {
                // On button click show datepicker dialog
                dateDecide = "from";

                DatePickerDialog dp = new DatePickerDialog(getActivity(),
                        dateObject, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH),
                        calendar.get(java.util.Calendar.DAY_OF_MONTH));
                dp.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                dp.show();
                break;
            }
            case R.id.created_date_to:
                // On button click show datepicker dialog

                if (mCreatedDateFrom.getText().toString().length() > 0) {
                    dateDecide = "to";
                    DatePickerDialog dp = new DatePickerDialog(getActivity(),
                            dateObject, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH),
                            calendar.get(java.util.Calendar.DAY_OF_MONTH));
                    dp.getDatePicker().setMaxDate(calendar.getTimeInMillis());

                    String myDate = mCreatedDateFrom.getText().toString();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = sdf.parse(myDate);
                        long minDate = date.getTime();
                        dp.getDatePicker().setMinDate(minDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    dp.show();
                }else {
                    Toast.makeText(getContext(),getResources().getString(R.string.Please_select_the_from_date), Toast.LENGTH_SHORT).show();
                }
                break;
            // Both date texts must be non-empty before the range is checked.
            case R.id.search_ticket_button:
                if (mCreatedDateFrom.getText().toString() != "null"
                        && !mCreatedDateFrom.getText().toString().equals("")) {
                    if (mCreatedDateTo.getText().toString() != "null"
                            && !mCreatedDateTo.getText().toString().equals("")) {

                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date date1 = sdf.parse(mCreatedDateFrom.getText().toString());
                            Date date2 = sdf.parse(mCreatedDateTo.getText().toString());
                            long difference = date2.getTime() - date1.getTime();
                            // Whole days come from integer division of the millisecond gap; for
                            // example, a one-day gap is 86,400,000 ms, which gives 1. A 90-day
                            // range passes and 91 fails. A reversed range gives a negative count,
                            // which passes this test and is then rejected by the after/equals
                            // check below.
                            long days = difference / (24 * 60 * 60 * 1000);
                            if (days <= 90){
                                if (date2.after(date1) || date2.equals(date1)) {
                                    strKeyword =   mkeyword.getText().toString();
                                    strFromDate =   mCreatedDateFrom.getText().toString();
                                    Intent intent = new Intent(getActivity(), TicketsActivity.class);
                                    intent.putExtra("fromSearch",true);
                                    intent.putExtra("searchKeyword", strKeyword);
                                    // The status id list travels as a Serializable extra;
                                    // strCreatedBy is "" when no user was picked.
                                    intent.putExtra(Constants.STATUS, SelectedStatusId);
                                    intent.putExtra("createdFromDate", mCreatedDateFrom.getText().toString());
                                    intent.putExtra("createdToDate", mCreatedDateTo.getText().toString());
                                    intent.putExtra("createdBy",strCreatedBy );
                                    intent.putExtra("Is_Incident", IsIncident);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(context, getResources().getString(R.string.start_date_should_be_lessthan_enddate), Toast.LENGTH_LONG).show();
                                }
                            }else {
                                Toast.makeText(getContext(),getResources().getString(R.string.No_of_days_should_be_less_than_90_days), Toast.LENGTH_SHORT).show();
                            }
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getContext(),getResources().getString(R.string.Please_select_the_to_date), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(),getResources().getString(R.string.Please_select_the_from_date), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ticket_status:
                // Does nothing until FetchStatus has built the dialog.
                if (statusSpinnerDialog != null) {
                    statusSpinnerDialog.showSpinerDialog();
                }
                break;

            default:
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Downloads the status list behind a non-cancelable progress dialog and rebuilds the status
     * picker from it.
     */
    private class FetchStatus extends AsyncTask<Void, Void, ArrayList<Search>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected ArrayList<Search> doInBackground(Void... voids) {
            return NetworkManager.getInstance().getStatus(getActivity());
        }

        @Override
        protected void onPostExecute(ArrayList<Search> result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // A null result leaves the previous picker and selection in place; otherwise the
            // current selection is cleared before the list is rebuilt.
            if (result != null) {
                final HashMap<String, String> statusHashMap = new HashMap<>();
                ArrayList<String> currStatusData = new ArrayList<>();
                SelectedStatusId.clear();

                if (Constants.userType.equals("ENG")) {
                    // Engineers see raw status names, and each pick maps a name to one id through
                    // statusHashMap; if two names are the same, the later id wins. The dialog is
                    // recreated with the growing list on each pass, so the final one holds every
                    // name.
                    for (int i = 0; i < result.size(); i++) {
                        statusHashMap.put(result.get(i).getName(), result.get(i).getId());
                        currStatusData.add(result.get(i).getName());
                        statusSpinnerDialog = new SpinnerDialog(getActivity(), currStatusData, "Select Status");

                        statusSpinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                            @Override
                            public void onClick(String item, int position) {
                                mStatus.setText(item);
                                ImStatusClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_close_grey_24dp));
                                SelectedStatusId.clear();
                                SelectedStatus = item;
                                SelectedStatusId.add(statusHashMap.get(item));
                            }
                        });
                    }
                } else if(Constants.userType.equalsIgnoreCase("CUS")) {
                    for (int i = 0; i < result.size(); i++) {

                        statusHashMap.put(result.get(i).getDisplayNameForCustomer(),result.get(i).getId());
                        if(!currStatusData.contains(result.get(i).getDisplayNameForCustomer())){
                            currStatusData.add(result.get(i).getDisplayNameForCustomer());

                            statusSpinnerDialog = new SpinnerDialog(getActivity(), currStatusData, "Select Status");

                            statusSpinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    mStatus.setText(item);
                                    SelectedStatus = item;

                                    ImStatusClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_close_grey_24dp));
                                    SelectedStatusId.clear();
                                    // Collects every id whose display name matches the pick,
                                    // ignoring case; for example, two statuses shown under the
                                    // same name add two ids.
                                    for (int j = 0; j < result.size(); j++) {
                                        if (SelectedStatus.equalsIgnoreCase(result.get(j).getDisplayNameForCustomer())) {
                                            SelectedStatusId.add(result.get(j).getId());
                                        }
                                    }
                                }
                            });

                        }
                    }
                }
            }
        }
    }
}
