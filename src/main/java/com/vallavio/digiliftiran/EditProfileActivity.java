/*
 * Lets the user view and edit six profile fields kept in the app's preference store. onCreate
 * fills each EditText from DigiliftApp.pref using one key per field, or an empty string when the
 * key is absent. The save button writes every field back under the same key and then closes the
 * screen. Because reading and writing use the same six keys, a value saved here is shown again the
 * next time the screen opens.
 */
package com.vallavio.digiliftiran;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.vallavio.digiliftiran.classes.DigiliftApp;
import com.vallavio.digiliftiran.classes.Preference;

public class EditProfileActivity extends AppCompatActivity {

    private EditText edt_company,
            edt_address,
            edt_number,
            edt_name,
            edt_codemeli,
            edt_email;
    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        btn_save = (Button) findViewById(R.id.btn_save);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_codemeli = (EditText) findViewById(R.id.edt_codemeli);
        edt_number = (EditText) findViewById(R.id.edt_number);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_company = (EditText) findViewById(R.id.edt_company);
        edt_address = (EditText) findViewById(R.id.edt_address);


        // Each field is prefilled from the store, so saving without edits writes the same values
        // back unchanged.
        edt_name.setText(DigiliftApp.pref.getPref("name", ""));
        edt_codemeli.setText(DigiliftApp.pref.getPref("codemeli", ""));
        edt_number.setText(DigiliftApp.pref.getPref("number", ""));
        edt_email.setText(DigiliftApp.pref.getPref("email", ""));
        edt_company.setText(DigiliftApp.pref.getPref("company", ""));
        edt_address.setText(DigiliftApp.pref.getPref("address", ""));

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is stored as typed; an empty field is stored as an empty string, which
                // reads back the same as a missing key because of the empty default above.
                DigiliftApp.pref.setPref("name", edt_name.getText().toString());
                DigiliftApp.pref.setPref("codemeli", edt_codemeli.getText().toString());
                DigiliftApp.pref.setPref("number", edt_number.getText().toString());
                DigiliftApp.pref.setPref("email", edt_email.getText().toString());
                DigiliftApp.pref.setPref("company", edt_company.getText().toString());
                DigiliftApp.pref.setPref("address", edt_address.getText().toString());
                Toast.makeText(getBaseContext(), "با موفقیت ذخیره شد.", Toast.LENGTH_LONG).show();
                // finish closes the screen right after the writes and returns to whatever started
                // it.
                finish();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
