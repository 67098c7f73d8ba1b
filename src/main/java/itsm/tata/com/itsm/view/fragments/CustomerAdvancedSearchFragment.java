/*
 * Provides a ticket search form for customers with two switches, incident and request, which are
 * kept opposite to each other. It also holds a created-date range that defaults to yesterday
 * through today, and status and sort-by choices picked from SpinnerDialog lists. The icon next to
 * status and sort-by carries state: the search drawable opens the picker, and the close drawable
 * clears the choice. On search the range is checked for 90 days or less and for from not after to;
 * then the sort label is mapped to field and direction, and the incident or request list activity
 * starts with the criteria as Intent extras.
 */
package itsm.tata.com.itsm.view.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import in.galaxyofandroid.spinerdialog.OnSpinerItemClick;
import in.galaxyofandroid.spinerdialog.SpinnerDialog;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.utils.AppUtils;
import itsm.tata.com.itsm.view.activities.CustomerIncidentListActivity;
import itsm.tata.com.itsm.view.activities.CustomerRequestListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CustomerAdvancedSearchFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {
    Unbinder unbinder;
    @BindView(R.id.incident)
    Switch incident;
    @BindView(R.id.request)
    Switch request;
    @BindView(R.id.created_date_from)
    TextView createdDateFrom;
    @BindView(R.id.created_date_to)
    TextView createdDateTo;
    @BindView(R.id.ticket_status)
    TextView ticketStatus;
    @BindView(R.id.search_ticket_button)
    Button searchTicketButton;
    @BindView(R.id.ImStatusClear)
    ImageView ImStatusClear;
    @BindView(R.id.ImSortByClear)
    ImageView ImSortByClear;
    @BindView(R.id.sort_by)
    TextView sortBy;
    Context context;
    /**
     * Holds the view id of the date field that opened the picker, so the shared onDateSet callback
     * knows which field to fill.
     */
    int datePickerDecider;
    ArrayList<String> statusList, sortByList;
    /**
     * Hold plain yyyy-MM-dd text until a search; validation then overwrites them with the date
     * plus a start or end time of day.
     */
    String strStartdate = "", strEnddate = "";
    private String selectedStatus = "";
    private String selectedSortBy = "";
    /**
     * Sort field and direction sent with a search, derived from selectedSortBy, which keeps the
     * label shown to the user.
     */
    private String sortOrder = "";
    private String sortby = "";
    /**
     * Chooses the status list offered and the activity launched; only the switch being turned on
     * changes it.
     */
    private Boolean isIncident = true;
    /**
     * Shared pattern for showing and parsing dates; in this class the date fields are filled only
     * through it, so the text parses back.
     */
    public   SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public CustomerAdvancedSearchFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advanced_search_customer, container, false);
        initialize(view);
        return view;
    }

    private void initialize(View view) {
        initializeObject(view);
        setOnClickListener();
        setDefaultValueForDate();

    }

    /**
     * Sets the range to yesterday through today; Calendar.add rolls back the month or year when
     * today is the first of the month.
     */
    private void setDefaultValueForDate() {
        final Calendar cal = Calendar.getInstance();
        Date d1 = (cal.getTime());
        strEnddate = formatter.format(d1);
        createdDateTo.setText(strEnddate);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        d1 = (cal.getTime());
        strStartdate = formatter.format(d1);
        createdDateFrom.setText(strStartdate);
    }

    private void setOnClickListener() {
        searchTicketButton.setOnClickListener(this);
        incident.setOnCheckedChangeListener(this);
        request.setOnCheckedChangeListener(this);
        createdDateFrom.setOnClickListener(this);
        createdDateTo.setOnClickListener(this);
        ticketStatus.setOnClickListener(this);
        ImStatusClear.setOnClickListener(this);
        sortBy.setOnClickListener(this);
        ImSortByClear.setOnClickListener(this);
    }

    private void initializeObject(View view) {
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImSortByClear:
                // The search drawable means no sort is chosen, so a tap opens the dialog. The
                // close drawable, set after a pick, makes the tap clear the label and the derived
                // sort values.
                if (ImSortByClear.getBackground().getConstantState() == getResources().getDrawable(R.drawable.ic_search_grey_24dp).getConstantState()) {
                    openSortByDialog();
                } else {
                    sortBy.setText("");
                    selectedSortBy = "";
                    sortby = "";
                    sortOrder = "";
                    ImSortByClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_search_grey_24dp));
                }
                break;
            case R.id.ImStatusClear:
                // Same icon-as-state scheme as sort-by: open the dialog when nothing is chosen,
                // otherwise clear the status.
                if (ImStatusClear.getBackground().getConstantState() == getResources().getDrawable(R.drawable.ic_search_grey_24dp).getConstantState()) {
                    openTicketStatusDialog();
                } else {
                    ticketStatus.setText("");
                    selectedStatus = "";
                    ImStatusClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_search_grey_24dp));
                }
                break;
            case R.id.created_date_from:
                datePickerDecider = v.getId();
                // The picker starts on today and cannot go past today.
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, this,
                        Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
                datePickerDialog.show();

                break;
            case R.id.created_date_to:
                datePickerDecider = v.getId();
                datePickerDialog = new DatePickerDialog(context, this,
                        Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

                // The to-date cannot precede the current from-date; if the from text does not
                // parse, the error is only logged and no minimum is set.
                try {
                    Date mindate = formatter.parse(createdDateFrom.getText().toString());
                    datePickerDialog.getDatePicker().setMinDate(mindate.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                datePickerDialog.show();
                break;
            case R.id.search_ticket_button:
                validateCreatedDateFromAndTo();
                break;
            case R.id.sort_by:
                openSortByDialog();
                break;
            case R.id.ticket_status:
                openTicketStatusDialog();
                break;
        }
    }

    private void openSortByDialog() {
        getSortByList();
        // The list is rebuilt on each open. Choosing an item swaps the icon to the close drawable,
        // so the next tap on it clears the choice.
        SpinnerDialog spinnerDialog = new SpinnerDialog(getActivity(), sortByList, "Select Sort By");
        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                sortBy.setText(item);
                selectedSortBy = item;
                ImSortByClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_close_grey_24dp));
            }
        });
        spinnerDialog.showSpinerDialog();
    }

    private void openTicketStatusDialog() {
        // Incidents and requests use different status names, so the list follows the current
        // ticket type.
        if (isIncident) {
            getIncidentStatusList();
        } else {
            getRequestStatusList();
        }
        SpinnerDialog spinnerDialog = new SpinnerDialog(getActivity(), statusList, "Select Status");
        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(String item, int position) {
                ticketStatus.setText(item);
                selectedStatus = item;
                ImStatusClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_close_grey_24dp));
            }
        });
        spinnerDialog.showSpinerDialog();
    }

    private void getSortByList() {
        sortByList = new ArrayList<>();
        sortByList.add("Created Date ASC");
        sortByList.add("Created Date DESC");
        sortByList.add("Updated Date ASC");
        sortByList.add("Updated Date DESC");
    }

    private void getRequestStatusList() {
        statusList = new ArrayList<>();
        statusList.add("Open");
        statusList.add("Work in Progress");
        statusList.add("Closed Complete");
        statusList.add("Closed Incomplete");
        statusList.add("Closed Skipped");
        statusList.add("On Hold");
    }

    private void getIncidentStatusList() {
        statusList = new ArrayList<>();
        statusList.add("Suspended");
        statusList.add("Pending with customer");
        statusList.add("New");
        statusList.add("Work in Progress");
        statusList.add("Resolved");
        statusList.add("Closed");
        statusList.add("Cancelled");
    }

    private void validateCreatedDateFromAndTo() {
        try {
            // Any failure in this block, such as text that does not parse, is caught below and
            // only logged, so no message appears and nothing launches.
            Date d1 = formatter.parse(createdDateFrom.getText().toString());
            Date d2 = formatter.parse(createdDateTo.getText().toString());
            long diff = d2.getTime() - d1.getTime();
            // Counts whole days by integer division of milliseconds: equal dates give 0 and pass,
            // 90 days apart passes, 91 fails. A to-date before the from-date gives a negative
            // count, which passes this test and reaches the order check, which shows the
            // start-before-end message.
            long diffDays = diff / (24 * 60 * 60 * 1000);

            if (diffDays <= 90) {
                if (d2.after(d1) || d2.equals(d1)) {
                    strStartdate = createdDateFrom.getText().toString() + " " + AppUtils.getInstance().getStartTimeOfDay();
                    strEnddate = createdDateTo.getText().toString() + " " + AppUtils.getInstance().getEndTimeOfDay();
                    // With no sort label chosen, these return the stored field values, which the
                    // clear and switch paths reset to empty.
                    sortby = getSortBy(selectedSortBy);
                    sortOrder = getSortOrder(selectedSortBy);
                    navigateToSearchResultsList();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.start_date_should_be_lessthan_enddate), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.No_of_days_should_be_less_than_90_days),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ticket types send the same extras and differ only in the target activity; the keys are
     * literal strings, including the & and = characters, and readers must use them exactly.
     */
    private void navigateToSearchResultsList() {
        if (!isIncident) {
            Intent intent = new Intent(context, CustomerRequestListActivity.class);
            intent.putExtra("fromSearch", true);
            intent.putExtra("&creationDateFrom=", strStartdate);
            intent.putExtra("&creationDateTo=", strEnddate);
            intent.putExtra("ticketStatusCode", selectedStatus);
            intent.putExtra("&sortBy=", sortby);
            intent.putExtra("&sortOrder=", sortOrder);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, CustomerIncidentListActivity.class);
            intent.putExtra("fromSearch", true);
            intent.putExtra("&creationDateFrom=", strStartdate);
            intent.putExtra("&creationDateTo=", strEnddate);
            intent.putExtra("ticketStatusCode", selectedStatus);
            intent.putExtra("&sortBy=", sortby);
            intent.putExtra("&sortOrder=", sortOrder);
            startActivity(intent);
        }
    }

    /**
     * Maps the label to a sort field by ticket type: "Updated Date DESC" gives "UpdateDate" for
     * incidents and "Updated" for requests. The result is also stored in sortby, and an empty
     * label returns sortby unchanged.
     */
    private String getSortBy(String selectedSorBy) {
        if (!selectedSorBy.isEmpty()) {
            if (selectedSorBy.contains("Created Date") && isIncident) {
                sortby = "CreationDate";
            } else if (selectedSorBy.contains("Updated Date") && isIncident) {
                sortby = "UpdateDate";
            } else if (selectedSorBy.contains("Updated Date") && !isIncident) {
                sortby = "Updated";
            } else if (selectedSorBy.contains("Created Date") && !isIncident) {
                sortby = "Created";
            }
        }
        return sortby;
    }

    /**
     * "Created Date ASC" yields "Asc" and the DESC labels yield "Desc"; the result is stored in
     * sortOrder, and an empty label returns it unchanged.
     */
    private String getSortOrder(String selectedSorBy) {
        if (!selectedSorBy.isEmpty()) {
            if (selectedSorBy.contains("ASC")) {
                sortOrder = "Asc";
            } else if (selectedSorBy.contains("DESC")) {
                sortOrder = "Desc";
            }
        }
        return sortOrder;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based like Calendar.MONTH, so they pass straight through; the
        // time of day from Calendar.getInstance is dropped by the yyyy-MM-dd format.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date d = calendar.getTime();

        switch (datePickerDecider) {
            case R.id.created_date_from:
                String strDateFormat = formatter.format(d);
                createdDateFrom.setText(strDateFormat);
                break;
            case R.id.created_date_to:
                strDateFormat = formatter.format(d);
                createdDateTo.setText(strDateFormat);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Setting the other switch fires this listener for it, but its setChecked back on this
        // switch matches the current value, so no loop follows. Turning incident off checks
        // request, and the request callback sets isIncident to false. Every toggle resets status,
        // sort and dates to their defaults.
        if (buttonView.getId() == R.id.incident) {
            request.setChecked(!isChecked);
            selectedStatus = "";
            ticketStatus.setText("");
            sortBy.setText("");
            selectedSortBy = "";
            sortby = "";
            sortOrder = "";
            setDefaultValueForDate();
            sortBy.setHint(context.getResources().getString(R.string.sort_by));
            ImSortByClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_search_grey_24dp));
            ticketStatus.setHint(context.getResources().getString(R.string.ticket_status));
            ImStatusClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_search_grey_24dp));
            if (isChecked) {
                isIncident = true;
            }
        } else if (buttonView.getId() == R.id.request) {
            incident.setChecked(!isChecked);
            selectedStatus = "";
            ticketStatus.setText("");
            ticketStatus.setHint(context.getResources().getString(R.string.ticket_status));
            sortBy.setText("");
            selectedSortBy = "";
            sortby = "";
            sortOrder = "";
            setDefaultValueForDate();
            sortBy.setHint(context.getResources().getString(R.string.sort_by));
            ImSortByClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_search_grey_24dp));
            ImStatusClear.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ic_search_grey_24dp));
            if (isChecked) {
                isIncident = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is destroyed; a second unbind throws.
        unbinder.unbind();
    }
}
