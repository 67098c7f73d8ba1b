/*
 * Lets the user write and post a comment on an incident or a request ticket. onCreate binds the
 * views, sets slide transitions, sets up the toolbar and view model, reads the ticket id, kind and
 * status from the intent, and subscribes to two result LiveData objects, one for each ticket kind.
 * A text watcher rebuilds the options menu on every edit, so the done item is enabled only when
 * there is text. Tapping it opens a review dialog whose Confirm button calls submitComment, which
 * builds the payload and calls the incident or request update. A valid response sets RESULT_OK and
 * closes the screen; any other response shows a toast.
 */
package itsm.tata.com.itsm.view.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.CustomerCommentsPayloadModel;
import itsm.tata.com.itsm.utils.Constants;
import itsm.tata.com.itsm.utils.SharedPrefUtil;
import itsm.tata.com.itsm.viewmodel.CusCommentsViewModel;

import java.util.Objects;

public class CusAddCommentsActivity extends AppCompatActivity {

    @BindView(R.id.comment_box)
    EditText commentBox;
    @BindView(R.id.external_switch)
    Switch mExternalSwitch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Context context;
    private String ticketId, ticketStatus;
    private String comment;
    private String createdBy;
    /**
     * Defaults to true, so without intent extras a comment goes through the incident path.
     */
    private boolean mIsIncident = true;
    private CusCommentsViewModel mCusCommentsViewModel;
    /* TextWatcher that refreshes the options menu whenever the comment text changes */
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rebuilding the menu reruns onCreateOptionsMenu, which chooses the done item's
            // enabled state and icon from whether the box is empty.
            invalidateOptionsMenu();
        }

        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        ButterKnife.bind(this);
        setupTransition();
        initialise();

        // Extras are read only when TICKET_ID is present; otherwise ticketId and ticketStatus stay
        // null and the incident flag stays true.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("TICKET_ID") != null) {
                ticketId = getIntent().getStringExtra("TICKET_ID");
                mIsIncident = getIntent().getBooleanExtra("Is_Incident", true);
                ticketStatus = getIntent().getStringExtra(Constants.STATUS);
            }
        }
        //if the user is customer or tam hide the switch.
        if (Constants.userType.equals("CUS") || Constants.userType.equals("TAM")) {
            mExternalSwitch.setVisibility(View.GONE);
        }
        // Both observers are registered regardless of ticket kind, and each reacts only to its own
        // LiveData, which is fed by the matching invoke call in submitComment.
        observeUpdateIncidentComments();
        observeUpdateRequestComments();
    }

    private void observeUpdateIncidentComments() {
        mCusCommentsViewModel.getUpdateIncCommentsLiveData().observe(this, model -> {
            // Success needs every step down to the message to be non-null and the message not to
            // equal the invalid-ticket string, ignoring case; a null anywhere, or that message,
            // leads to the error toast.
            if (model != null && model.getData() != null && model.getData().getMessage() != null &&
                    !model.getData().getMessage().equalsIgnoreCase(context.getResources().getString(R.string.ticket_id_not_valid))) {
                setResult(RESULT_OK);
                this.finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.error_posting_comments),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void observeUpdateRequestComments() {
        mCusCommentsViewModel.getUpdateReqCommentsLiveData().observe(this, model -> {
            if (model != null && model.getData() != null && model.getData().getMessage() != null &&
                    !model.getData().getMessage().equalsIgnoreCase(context.getResources().getString(R.string.invalid_ticket_id))) {
                setResult(RESULT_OK);
                this.finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.error_posting_comments),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * setUpTransition()
     * Sets the transition for opening and closing of activity
     */

    private void setupTransition() {
        // Transitions are set only on API 21 and above; older devices keep the default window
        // animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide enterSlide = new Slide();
            enterSlide.setInterpolator(new AccelerateDecelerateInterpolator());
            getWindow().setEnterTransition(enterSlide);

            Slide slide = new Slide();
            // The exit transition slides toward the start edge, while the enter slide keeps
            // Slide's default edge.
            slide.setSlideEdge(Gravity.START);
            getWindow().setExitTransition(slide);
        }
    }

    /**
     * initialise()
     * Initializes all UI and set all UI listeners
     */

    private void initialise() {
        context = this;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar exists after setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // A close icon replaces the usual up arrow; tapping it goes through onOptionsItemSelected
        // to onBackPressed.
        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        setTitle("Your Comment");
        mCusCommentsViewModel = ViewModelProviders.of(this).get(CusCommentsViewModel.class);
        commentBox.addTextChangedListener(mTextEditorWatcher);
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation; YES finishes without calling setResult, so the caller
        // gets the default cancelled result, and NO only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Cancel adding comment?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Submits the comment for the incident or the request
     */

    private void submitComment() {
        comment = commentBox.getText().toString();
        SharedPrefUtil sharedPrefUtil = new SharedPrefUtil(getBaseContext());
        // The author name comes from the stored USERNAME preference and falls back to "system"
        // when it is not set.
        createdBy = sharedPrefUtil.getString("USERNAME", "system");
        // Only an empty string is rejected; text made only of spaces still gets submitted.
        if (!comment.isEmpty()) {
            final CustomerCommentsPayloadModel commentsPayload = mCusCommentsViewModel.getCommentsPayload(mIsIncident,
                    comment, createdBy, ticketStatus);
            // The same incident flag chooses the payload shape and the endpoint, and the matching
            // observer then handles the response.
            if (mIsIncident) {
                mCusCommentsViewModel.invokeUpdateIncComments(context, ticketId, commentsPayload);
            } else {
                mCusCommentsViewModel.invokeUpdateReqComments(context, ticketId, commentsPayload);
            }
        } else {
            Toast.makeText(this, "Please Fill the comment field and try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.add_comment_menu:
                // Guards the review dialog even though the menu item is disabled while the box is
                // empty.
                if (!commentBox.getText().toString().isEmpty()) {
                    showReviewDialog();
                } else {
                    Toast.makeText(this, "Please Fill the comment field and try again", Toast.LENGTH_SHORT).show();
                }

                // After break, the super call's return value is returned for this item, while the
                // home case returns true on its own.
                break;


        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_comment_menu, menu);

        // The attachment item is always hidden on this screen.
        MenuItem item = menu.findItem(R.id.menu_attachment_comment);
        item.setVisible(false);
        MenuItem doneMenuItem = menu.findItem(R.id.add_comment_menu);


        // An empty box gives a disabled item with a grey icon; any text gives an enabled item with
        // a white icon.
        if (commentBox.getText().toString().isEmpty()) {
            doneMenuItem.setEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_done_grey_24dp);
            doneMenuItem.setIcon(drawable);
        } else {
            doneMenuItem.setEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_done_white_24dp);
            doneMenuItem.setIcon(drawable);
        }
        return true;
    }

    void showReviewDialog() {
        // Inflating against a throwaway LinearLayout with attach set to false supplies layout
        // params without attaching the view to any parent.
        View view = LayoutInflater.from(this).inflate(R.layout.comment_review,
                (new LinearLayout(context)), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        TextView reviewInternalTv = view.findViewById(R.id.review_comment_internal);
        TextView reviewCommentTv = view.findViewById(R.id.review_comment);
        TextView attachmentTitleTv = view.findViewById(R.id.attachment_title);
        TextView reviewAttachmentTv = view.findViewById(R.id.review_comment_attachment);
        // The review layout's attachment and internal-comment rows are hidden, so only the comment
        // text is shown.
        attachmentTitleTv.setVisibility(View.GONE);
        reviewAttachmentTv.setVisibility(View.GONE);
        reviewInternalTv.setVisibility(View.GONE);

        reviewCommentTv.setText(commentBox.getText().toString());

        builder.setTitle("Post this Comment?")
                .setCancelable(false)
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // submitComment only starts the request; the result arrives later through
                        // the observers registered in onCreate.
                        submitComment();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
