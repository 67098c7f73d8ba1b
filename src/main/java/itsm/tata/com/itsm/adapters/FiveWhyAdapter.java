/*
 * Shows an editable, numbered list of up to five "why" answers, backed by the string list the
 * caller passes in, which getFiveWhyList hands back as the same object. Each row's text watcher
 * writes edits straight into that list at the row's current adapter position, and sets the row's
 * next button and error from the text length. Next appends an empty answer, but only from the last
 * row. Remove drops a row together with all rows after it. The canEdit flag, fixed at
 * construction, locks text fields and buttons for read-only viewing.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.fragments.RcaInfoFragment;

import java.util.ArrayList;

public class FiveWhyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> fiveWhyList;
    RcaInfoFragment rcaInfoFragment;
    /**
     * When false, each bound row gets an unfocusable text field and disabled buttons, and the text
     * watcher's valid-length branch also leaves next disabled.
     */
    boolean canEdit;

    Context context;

    public FiveWhyAdapter(Context context, ArrayList<String> fiveWhyList, RcaInfoFragment rcaInfoFragment, boolean canEdit) {
        this.context = context;
        this.fiveWhyList = fiveWhyList;
        this.rcaInfoFragment = rcaInfoFragment;
        this.canEdit = canEdit;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_why_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder fiveWhyVH = (ViewHolder) holder;
        fiveWhyVH.fiveWhyNo.setText(String.valueOf(position + 1));
        if (!canEdit) {
            fiveWhyVH.fiveWhyText.setFocusable(false);
            fiveWhyVH.fiveWhyText.setBackgroundResource(R.drawable.edit_text_disabled_background);
            fiveWhyVH.fiveWhyNext.setEnabled(false);
            fiveWhyVH.fiveWhyRemove.setEnabled(false);
        }
        // Visibility depends only on position. Row 0 cannot be removed, and INVISIBLE keeps the
        // button's space. Row 4, the fifth, has no next because getItemCount never shows more than
        // five rows. Middle rows show both buttons.
        switch (position) {
            case 0:
                fiveWhyVH.fiveWhyNext.setVisibility(View.VISIBLE);
                fiveWhyVH.fiveWhyRemove.setVisibility(View.INVISIBLE);
                break;
            case 4:
                fiveWhyVH.fiveWhyNext.setVisibility(View.GONE);
                fiveWhyVH.fiveWhyRemove.setVisibility(View.VISIBLE);
                break;
            default:
                fiveWhyVH.fiveWhyNext.setVisibility(View.VISIBLE);
                fiveWhyVH.fiveWhyRemove.setVisibility(View.VISIBLE);
        }

        // A null entry shows as empty text. Setting the text fires this holder's watcher, which
        // writes the same value back into the list and updates next and the error for this row.
        fiveWhyVH.fiveWhyText.setText(fiveWhyList.get(position) != null ? fiveWhyList.get(position) : "");

    }

    public ArrayList<String> getFiveWhyList() {
        return fiveWhyList;
    }

    /**
     * Appends an empty answer and notifies at the new last index; for example, a list of size 2
     * grows to 3 and item 2 is inserted.
     */
    public void addViews(int position) {
        fiveWhyList.add("");
        notifyItemInserted(fiveWhyList.size() - 1);
    }

    // Removes the given why together with every why after it.
    private void removeViews(int position) {
        // Each removal shifts later items down to the same index; with a list of 4 and position 1
        // the loop runs three times, leaving one item.
        while (position < fiveWhyList.size()) {
            fiveWhyList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        // Sizes one to five show that many rows. An empty list or one longer than five shows a
        // single row; for example, size 3 gives 3 and size 6 gives 1.
        if (fiveWhyList.size() > 5 || fiveWhyList.size() <= 0) {
            return 1;
        } else {
            return fiveWhyList.size();
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.five_why_no)
        TextView fiveWhyNo;
        @BindView(R.id.five_why_text)
        EditText fiveWhyText;
        @BindView(R.id.five_why_remove)
        ImageButton fiveWhyRemove;
        @BindView(R.id.five_why_next)
        ImageButton fiveWhyNext;
        @BindView(R.id.five_why_skeleton)
        ConstraintLayout fiveWhySkeleton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            fiveWhyText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // getAdapterPosition gives the row's current place after inserts or removals,
                    // so the edit lands on the matching list entry.
                    fiveWhyList.set(getAdapterPosition(), charSequence.toString());
                    // Lengths 1–99 and over 300 show an error and disable next. Empty text or
                    // 100–300 characters enable it when editing is on; for example, 150 characters
                    // enables next.
                    if (charSequence.length() > 0 && charSequence.length() < 100) {
                        fiveWhyText.setError("Minimum 100 characters required!");
                        fiveWhyNext.setEnabled(false);
                    } else {
                        if (charSequence.length() > 300) {
                            fiveWhyText.setError("Maximum 300 characters only!");
                            fiveWhyNext.setEnabled(false);
                        } else {
                            fiveWhyNext.setEnabled(canEdit);

                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

            });

            fiveWhyNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the last row may add a why, and only when its text is non-empty; this
                    // checks emptiness alone, while the 100–300 rule decides whether next is
                    // enabled.
                    if (getAdapterPosition() == fiveWhyList.size() - 1) {

                        if (!fiveWhyText.getText().toString().isEmpty()) {
                            addViews(getAdapterPosition());

                        } else {
                            Toast.makeText(context, "Fill the current 'Why' to proceed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Click on Last Why to go to next Why", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            fiveWhyRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row 0 is never removed, so this button always leaves at least one entry.
                    if (getAdapterPosition() != 0) {
                        removeViews(getAdapterPosition());
                    }
                }
            });
        }
    }

}
