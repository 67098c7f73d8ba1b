package itsm.tata.com.itsm.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import itsm.tata.com.itsm.R;

/**
 * Work log of one ticket. Its views are bound by WorkLogActivity_ViewBinding.
 */
public class WorkLogActivity extends AppCompatActivity {

    @BindView(R.id.attachment_name)
    TextView attachmentName;
    @BindView(R.id.cancel_attachment)
    ImageView cancelAttachment;
    @BindView(R.id.attachment_chip)
    LinearLayout attachmentChip;
    @BindView(R.id.submit_work)
    Button submitWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_log);
        ButterKnife.bind(this);
        setTitle("Work Log");
    }

    @OnClick({R.id.cancel_attachment, R.id.submit_work})
    public void onViewClicked(View view) {
        // Cancelling drops the chosen attachment and hides its chip.
        if (view.getId() == R.id.cancel_attachment) {
            attachmentName.setText("");
            attachmentChip.setVisibility(View.GONE);
        }
    }
}
