/*
 * Collects the buyer's contact details for an order, prefilled from DigiliftApp.pref under the
 * same keys the profile screen reads. Save checks the six contact fields in order and marks the
 * first one that is blank after trimming. If all six are filled, it writes them and the
 * description back to pref and replaces this screen with ConfirmPurchaseActivity. Edit replaces it
 * with CartActivity instead.
 */
package com.vallavio.digiliftiran;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vallavio.digiliftiran.classes.DigiliftApp;
import com.vallavio.digiliftiran.databases.DB;

public class PurchaseActivity extends AppCompatActivity {
    private Button btn_save,btn_edit;
    private EditText edt_name, edt_codemeli, edt_number, edt_email, edt_company, edt_address, edt_desc;
    private DB mDB;
    String productIdCount = "", specialOfferIdCount = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mDB = new DB(getBaseContext());
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_codemeli = (EditText) findViewById(R.id.edt_codemeli);
        edt_number = (EditText) findViewById(R.id.edt_number);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_company = (EditText) findViewById(R.id.edt_company);
        edt_address = (EditText) findViewById(R.id.edt_address);
        edt_desc = (EditText) findViewById(R.id.edt_desc);
        // The six contact fields start from the stored profile; edt_desc starts empty even though
        // save stores it under desc.
        edt_name.setText(DigiliftApp.pref.getPref("name", ""));
        edt_codemeli.setText(DigiliftApp.pref.getPref("codemeli", ""));
        edt_number.setText(DigiliftApp.pref.getPref("number", ""));
        edt_email.setText(DigiliftApp.pref.getPref("email", ""));
        edt_company.setText(DigiliftApp.pref.getPref("company", ""));
        edt_address.setText(DigiliftApp.pref.getPref("address", ""));
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first blank field gets an error on each click. For example, with name
                // and email both blank, only name is marked, and email is marked on the next click
                // once name is filled. A field holding only spaces counts as blank, and the
                // description is never checked.
                if (TextUtils.isEmpty(edt_name.getText().toString().trim()))
                    edt_name.setError("نمی تواند خالی باشد");
                else if (TextUtils.isEmpty(edt_codemeli.getText().toString().trim()))
                    edt_codemeli.setError("نمی تواند خالی باشد");
                else if (TextUtils.isEmpty(edt_number.getText().toString().trim()))
                    edt_number.setError("نمی تواند خالی باشد");
                else if (TextUtils.isEmpty(edt_email.getText().toString().trim()))
                    edt_email.setError("نمی تواند خالی باشد");
                else if (TextUtils.isEmpty(edt_company.getText().toString().trim()))
                    edt_company.setError("نمی تواند خالی باشد");
                else if (TextUtils.isEmpty(edt_address.getText().toString().trim()))
                    edt_address.setError("نمی تواند خالی باشد");
                else {
                    // The trim applies only to the blank test, so values are stored as typed, with
                    // any surrounding spaces. They overwrite the profile values that the profile
                    // screen and later purchases show.
                    DigiliftApp.pref.setPref("name", edt_name.getText().toString());
                    DigiliftApp.pref.setPref("codemeli", edt_codemeli.getText().toString());
                    DigiliftApp.pref.setPref("number", edt_number.getText().toString());
                    DigiliftApp.pref.setPref("email", edt_email.getText().toString());
                    DigiliftApp.pref.setPref("company", edt_company.getText().toString());
                    DigiliftApp.pref.setPref("address", edt_address.getText().toString());
                    // desc is stored even when empty, replacing any earlier description.
                    DigiliftApp.pref.setPref("desc", edt_desc.getText().toString());
                    Intent i = new Intent(PurchaseActivity.this, ConfirmPurchaseActivity.class);
                    startActivity(i);
                    // finish() takes this screen off the back stack, so back from the confirmation
                    // screen skips it.
                    finish();
                }
            }
        });
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart opens the same way, and finish() keeps this form from staying under it.
                Intent i = new Intent(PurchaseActivity.this, CartActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts as back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
