/*
 * Shows the stored profile as read-only text, taking each field from DigiliftApp.pref under the
 * keys name, codemeli, number, email, company and address. onCreate binds the views and fills
 * them, and onResume fills them again, so values stored while another screen was on top show on
 * return. The edit button opens EditProfileActivity, and the action bar's home arrow acts as back.
 */
package com.vallavio.digiliftiran;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallavio.digiliftiran.classes.DigiliftApp;

public class ProfileActivity extends AppCompatActivity {
    private TextView txt_name, txt_codemeli, txt_number, txt_email, txt_company, txt_address;
    private Button btn_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_codemeli = (TextView) findViewById(R.id.txt_codemeli);
        txt_number = (TextView) findViewById(R.id.txt_number);
        txt_email = (TextView) findViewById(R.id.txt_email);
        txt_company = (TextView) findViewById(R.id.txt_company);
        txt_address = (TextView) findViewById(R.id.txt_address);
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, EditProfileActivity.class);
                startActivity(intent);
            }
        });
        // The "" default means a key never stored shows as an empty field rather than failing.
        txt_name.setText(DigiliftApp.pref.getPref("name", ""));
        txt_codemeli.setText(DigiliftApp.pref.getPref("codemeli", ""));
        txt_number.setText(DigiliftApp.pref.getPref("number", ""));
        txt_email.setText(DigiliftApp.pref.getPref("email", ""));
        txt_company.setText(DigiliftApp.pref.getPref("company", ""));
        txt_address.setText(DigiliftApp.pref.getPref("address", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on every return to this screen, so the text
        // always matches what pref holds at that moment.
        txt_name.setText(DigiliftApp.pref.getPref("name", ""));
        txt_codemeli.setText(DigiliftApp.pref.getPref("codemeli", ""));
        txt_number.setText(DigiliftApp.pref.getPref("number", ""));
        txt_email.setText(DigiliftApp.pref.getPref("email", ""));
        txt_company.setText(DigiliftApp.pref.getPref("company", ""));
        txt_address.setText(DigiliftApp.pref.getPref("address", ""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back button and returns to the previous screen; it
            // does not start a parent activity.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
