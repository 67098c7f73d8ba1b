/*
 * Shows a fixed list of open-source libraries used by the app, each with a name, version, license
 * link and project link, in a vertical RecyclerView with dividers. The list is built in code
 * inside onCreate and handed to an OssAdapter; nothing is loaded from resources or the network.
 * The up button shows a close icon and behaves like back.
 */
package itsm.tata.com.itsm.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.OssAdapter;
import itsm.tata.com.itsm.models.Oss;

import java.util.ArrayList;
import java.util.Objects;

public class OssActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind and null until then; it is not private because
     * OssActivity_ViewBinding assigns it directly from the same package.
     */
    @BindView(R.id.oss_recycler_view)
    RecyclerView ossRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oss);

        // Must come after setContentView, because binding looks the view up in the content that
        // was just set.
        ButterKnife.bind(this);

        ossRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ossRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Each entry gets a new Oss object and the variable is reassigned, so entries already
        // added to the list are not changed.
        ArrayList<Oss> ossArrayList = new ArrayList<>();

        Oss oss = new Oss();
        oss.setName("Searchable Spinner");
        oss.setVersion("1.7");
        oss.setOssLicense("https://github.com/MdFarhanRaja/SearchableSpinner/blob/master/LICENSE");
        oss.setOssLink("https://github.com/MdFarhanRaja/SearchableSpinner");
        ossArrayList.add(oss);

        oss = new Oss();
        oss.setName("Okhttp");
        oss.setVersion("2.5.0");
        oss.setOssLicense("https://github.com/square/okhttp/blob/master/LICENSE.txt");
        oss.setOssLink("https://github.com/square/okhttp");
        ossArrayList.add(oss);

        oss = new Oss();
        oss.setName("Butterknife");
        oss.setVersion("8.8.1");
        oss.setOssLicense("https://github.com/JakeWharton/butterknife/blob/master/LICENSE.txt");
        oss.setOssLink("https://github.com/JakeWharton/butterknife");
        ossArrayList.add(oss);

        oss = new Oss();
        oss.setName("Zxing");
        oss.setVersion("3.5.0");
        oss.setOssLicense("https://github.com/journeyapps/zxing-android-embedded");
        oss.setOssLink("https://github.com/journeyapps/zxing-android-embedded");
        ossArrayList.add(oss);

        OssAdapter ossAdapter = new OssAdapter(this, ossArrayList);
        ossRecyclerView.setAdapter(ossAdapter);

        // Both calls need an action bar, since requireNonNull throws without one; the second call
        // replaces the default up arrow with a close icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        setTitle("Open Source Software");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
