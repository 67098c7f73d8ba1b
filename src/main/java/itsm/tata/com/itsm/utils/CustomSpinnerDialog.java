/*
 * Shows a searchable pick list of CustomerCIModel.Row entries in an AlertDialog and reports the
 * tapped row to a bound OnSpinerItemClick listener. The constructor copies the rows into two
 * lists: mList stays the full set, while mRefreshList holds what the list view shows. Typing in
 * the search box runs the adapter's Filter against mList and swaps the matches into mRefreshList.
 * Closing by any route refills mRefreshList from mList, so the next showing starts unfiltered.
 * Bind the listener before any row is tapped, and set cancellable and showKeyboard before
 * showSpinerDialog, which reads them while building the dialog.
 */
package itsm.tata.com.itsm.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.CustomerCIModel;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinnerDialog {
    Activity context;
    String dTitle,closeTitle="Close";
    OnSpinerItemClick onSpinerItemClick;
    AlertDialog alertDialog;
    /**
     * Index passed to the listener with the tapped row; set in onItemClick by matching displayed
     * text and kept between clicks.
     */
    int pos ;

    ListView listView = null;
    ArrayAdapter<CustomerCIModel.Row> adapter=null;
    /**
     * Full, unfiltered rows; the filter searches only this list, so both narrowing and widening a
     * search work from the complete set.
     */
    ArrayList<CustomerCIModel.Row> mList = new ArrayList<>();

    public CustomSpinnerDialog(Activity context, List<CustomerCIModel.Row> cs, String dialogTitle) {
        this.context = context;
        // Each list gets its own copy of cs, so clearing or refilling mRefreshList leaves mList
        // intact and later changes to cs do not reach the dialog.
        this.mList.addAll(cs);
        this.mRefreshList = new ArrayList<>();
        this.mRefreshList.addAll(cs);
        this.dTitle = dialogTitle;
    }


    public interface OnSpinerItemClick {
        void onClick(CustomerCIModel.Row item, int position);
    }
    boolean cancellable = false;
    boolean showKeyboard = false;
    /**
     * Rows currently shown; getCount and getView read this field, and each filter result replaces
     * it with a new list.
     */
    ArrayList<CustomerCIModel.Row> mRefreshList;
    /**
     * Window animation resource used in showSpinerDialog; nothing in this class assigns it, so
     * here it keeps the int default 0.
     */
    int style;

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick1) {
        onSpinerItemClick = onSpinerItemClick1;
    }


    /**
     * Builds a fresh adapter and dialog from dialog_layout on each call and shows it; the adapter
     * and alertDialog fields are replaced each time, so closeSpinerDialog acts on the latest ones.
     */
    public void showSpinerDialog() {

        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_layout, null);

        final TextView close = dialogView.findViewById(R.id.close);
        TextView spinerTitle = dialogView.findViewById(R.id.spinerTitle);
        close.setText(closeTitle);
        spinerTitle.setText(dTitle);
        listView = dialogView.findViewById(R.id.list);
        EditText searchBox = dialogView.findViewById(R.id.searchBox);

        // Focus and the delayed keyboard request are set before the dialog is shown; showKeyboard
        // explains the timing.
        if (isShowKeyboard())
            showKeyboard(searchBox);



        // ArrayAdapter keeps the list object given here as its own backing store; publishResults
        // later rebuilds that store with clear and add.
        adapter = new ArrayAdapter<CustomerCIModel.Row>(context, R.layout.items_view, mRefreshList ) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(R.id.text1);
                // Name on the first line at full size, service below it in smaller text
                String str = mRefreshList.get(position).getName()+"\n"+mRefreshList.get(position).getService();
                // The -1 limit keeps a trailing empty piece, so split[1] exists even when
                // getService returns an empty string: "Printer\n" gives {"Printer", ""} rather
                // than one element. For name "Printer" and service "Mail", s1 is "Printer" at full
                // size and s2 is "Mail" at 0.7 times.
                String [] split =  str.split("\n", -1);


                String s1  = split[0],s2 = split[1];

                SpannableString ss1=  new SpannableString(s1);
                ss1.setSpan(new RelativeSizeSpan(1f), 0,s1.length(), 0);

                SpannableString ss2=  new SpannableString(s2);
                ss2.setSpan(new RelativeSizeSpan(0.7f), 0,s2.length(), 0);

                textView.setText(TextUtils.concat(ss1,"\n",ss2), TextView.BufferType.SPANNABLE);
                return view;
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                return super.getDropDownView(position, convertView, parent);
            }

            Filter mFilter;

            @NonNull
            @Override
            public Filter getFilter() {
                // Created once and reused, so every keystroke goes through the same Filter
                // instance.
                if (mFilter != null) return mFilter;
                return mFilter = new Filter() {

                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        // Runs on a worker thread started by Filter.filter. A non-empty query
                        // keeps rows of mList whose name or service contains it as a
                        // case-sensitive substring: for "Mail", a service of "Mail Server" matches
                        // but "mail server" does not.
                        final CharSequence val = constraint.toString();
                        FilterResults results = new FilterResults();
                        ArrayList<CustomerCIModel.Row> filteredArrList = new ArrayList<>();
                        if (val != null && val.toString().length() > 0) {
                            int count = mList.size();
                            for (int i = 0; i < count; i++) {
                                CustomerCIModel.Row filterableString = mList.get(i);
                                if (filterableString.getName().contains(val) ||
                                        filterableString.getService().contains(val)) {
                                    filteredArrList.add(filterableString);
                                }
                            }
                            results.count = filteredArrList.size();
                            results.values = filteredArrList;
                        } else {
                                // An empty query returns a new copy of all of mList, so clearing
                                // the search box restores every row and later changes to the
                                // result do not touch mList.
                                synchronized (this) {
                                results.values = new ArrayList<>(mList);
                                results.count = mList.size();
                            }
                        } return results;
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    protected void publishResults(CharSequence contraint, FilterResults results) {
                        // Runs on the main thread. The field is pointed at the result first
                        // because getCount and getView read it; clear and add then rebuild the
                        // adapter's own backing list with the same rows.
                        mRefreshList = (ArrayList<CustomerCIModel.Row>) results.values;

                        notifyDataSetChanged();
                        clear();
                        int count = mRefreshList.size();
                        for (int i = 0; i < count; i++) {
                            CustomerCIModel.Row row = mRefreshList.get(i);
                            add(row);
                        }
                        notifyDataSetInvalidated();
                    }

                };
            }

            @Override
            public int getCount() {
                // Counts from the field rather than the adapter's backing list, so the shown size
                // follows each filter result; a null field gives an empty list.
                return (mRefreshList != null) ? mRefreshList.size() : 0;
            }

            @Override
            public int getPosition(@Nullable CustomerCIModel.Row item) {
                return super.getPosition(item);
            }

        };

        listView.setAdapter(adapter);
        adb.setView(dialogView);
        alertDialog = adb.create();
        alertDialog.getWindow().getAttributes().windowAnimations = style;

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
               TextView textView = view.findViewById(R.id.text1);

                // Finds the index by comparing the tapped view's text with each row's toString,
                // ignoring case; the last match wins, and with no match pos keeps its value from
                // an earlier click. The row itself is taken by list position i.
                for (int j = 0; j < mRefreshList.size(); j++) {
                    if (textView.getText().toString().equalsIgnoreCase(mRefreshList.get(j).toString())) {
                        pos = j;
                    }
                }
                onSpinerItemClick.onClick(mRefreshList.get(i), pos);
                // Closing right after the callback also clears the filter for the next showing.
                closeSpinerDialog();
            }

        });

        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a query of only spaces count as empty, which shows every row.
                adapter.getFilter().filter(searchBox.getText().toString().trim());
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSpinerDialog();

            }
        });
        // Both follow cancellable, which defaults to false, so by default the back key and outside
        // touches do nothing and only the close button dismisses.
        alertDialog.setCancelable(isCancellable());
        alertDialog.setCanceledOnTouchOutside(isCancellable());
        // When cancelling is allowed, back key and outside touch go through closeSpinerDialog, so
        // the list and keyboard reset as with the close button.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeSpinerDialog();
            }
        });
        alertDialog.show();

    }



    /**
     * Call only after showSpinerDialog, since adapter is used here. Refilling mRefreshList in
     * place from mList drops any filter before the dialog is dismissed.
     */
    public void closeSpinerDialog() {
        mRefreshList.clear();
        mRefreshList.addAll(mList);
        adapter.notifyDataSetChanged();
        hideKeyboard();
        if (alertDialog != null)
            alertDialog.dismiss();
    }


    private void hideKeyboard() {
        // Any exception, such as getCurrentFocus returning null when no view has focus, is caught,
        // so hiding the keyboard cannot stop the dialog from closing.
        try{
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
        }
    }
    private void showKeyboard(final EditText ettext) {
        ettext.requestFocus();
        // The 200 ms delay lets this run after showSpinerDialog has finished and called show, so
        // the keyboard request comes once the dialog window is up.
        ettext.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(ettext, 0);
            }
        }, 200);
    }

    private boolean isCancellable() {
        return cancellable;
    }

    /**
     * Applies to dialogs built by later showSpinerDialog calls; a dialog already shown keeps its
     * setting.
     */
    public void setCancellable(boolean clickable) {
        this.cancellable = clickable;
    }

    private boolean isShowKeyboard() {
        return showKeyboard;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }
}
