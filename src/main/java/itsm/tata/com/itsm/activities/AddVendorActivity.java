package itsm.tata.com.itsm.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import itsm.tata.com.itsm.R;

/**
 * Adds a vendor docket to a ticket. VendorDocketActivity starts it for a result with TICKET_ID,
 * Is_Incident, vendormap and vendorList, and reloads its dockets when the result code is 12.
 */
public class AddVendorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vendor);
        setTitle("Add Vendor");
    }
}
