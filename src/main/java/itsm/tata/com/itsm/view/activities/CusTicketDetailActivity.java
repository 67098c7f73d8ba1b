package itsm.tata.com.itsm.view.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import itsm.tata.com.itsm.R;

/**
 * Detail screen of one customer ticket. It is started with TICKET_ID and "Incident" (lists,
 * notifications), with "incidentDetailsData" or "requestDetailsData" (search by id), and from a
 * notification also with "fromNotification" and "fromNotificationTray".
 */
public class CusTicketDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_ticket_detail);
    }
}
