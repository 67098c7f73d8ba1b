package itsm.tata.com.itsm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.adapters.IntroPagerAdapter;

/**
 * First-start introduction: the IntroPagerAdapter pages, then TermsActivity in its acceptance
 * mode (no "fromMenu"), which records "INTRODUCTION" and goes on to sign-in.
 */
public class IntroductionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        ViewPager introPager = findViewById(R.id.intro_pager);
        introPager.setAdapter(new IntroPagerAdapter(this));
        findViewById(R.id.intro_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroductionActivity.this, TermsActivity.class));
                finish();
            }
        });
    }
}
