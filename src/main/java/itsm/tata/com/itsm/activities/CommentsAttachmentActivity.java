/*
 * Shows a list of attachment details handed over by the launching intent under the key
 * "commentsAttachments". onCreate sets the layout and binds the toolbar, then initialize sets up
 * the RecyclerView, enables the up arrow and attaches an adapter only when the list has entries.
 */
package itsm.tata.com.itsm.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.CommentsAttachmentAdapter;
import itsm.tata.com.itsm.models.AttachmentDetails;

import java.util.ArrayList;
import java.util.Objects;

public class CommentsAttachmentActivity extends AppCompatActivity {
    private RecyclerView RvAttachmentList;
    /**
     * Starts empty so the field is non-null when the intent has no extras. The cast from
     * getSerializableExtra can still replace it with null when extras exist but this key is
     * absent, which is why the size check below also tests for null.
     */
    ArrayList<AttachmentDetails> AttachmentList = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_attachment);
        // Binding has to follow setContentView and come before initialize, because initialize
        // hands the bound toolbar to setSupportActionBar.
        ButterKnife.bind(this);
        initialize();

    }

    public void initialize() {
        RvAttachmentList = findViewById(R.id.attachment_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        RvAttachmentList.setLayoutManager(layoutManager);
        RvAttachmentList.setItemAnimator(new DefaultItemAnimator());
        setTitle("Attachments");
        setSupportActionBar(toolbar);
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT){
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }

        if (getIntent().getExtras() != null) {
            AttachmentList = (ArrayList<AttachmentDetails>) getIntent().getSerializableExtra("commentsAttachments");
        }
        // With no extras, a missing key or an empty list, no adapter is set and the RecyclerView
        // stays blank.
        if (AttachmentList != null && AttachmentList.size() > 0) {
            CommentsAttachmentAdapter commentsAttachmentAdapter = new CommentsAttachmentAdapter(this, AttachmentList);
            RvAttachmentList.setAdapter(commentsAttachmentAdapter);
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in initialize arrives as android.R.id.home and is handled as a
            // back press.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
