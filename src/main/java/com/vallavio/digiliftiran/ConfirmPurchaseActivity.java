/*
 * Shows the order for a final check, with buyer details read from Preference and cart rows from
 * DB, and sends it with FactorConfirm when btn_save is pressed. The save handler resets
 * productIdCount and specialOfferIdCount and rebuilds them in calculateActions from the stored
 * cart. Only then does it create GetFactorConfirmRequest, whose field initializers copy those
 * strings and the shown buyer texts into the query. ParsFactorConfirm reads the reply: a non-zero
 * docNumber shows a dialog whose OK clears the stored cart and returns to MainActivity, while zero
 * shows the server message in a toast. btn_edit returns to CartActivity and finishes this screen.
 */
package com.vallavio.digiliftiran;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavio.digiliftiran.adapters.AdapterCartResultList;
import com.vallavio.digiliftiran.classes.Cart;
import com.vallavio.digiliftiran.classes.DigiliftApp;
import com.vallavio.digiliftiran.classes.Preference;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.databases.DB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfirmPurchaseActivity extends AppCompatActivity {

    private RecyclerView list_recy;
    private List<Cart> items_list_Cart;
    private AdapterCartResultList mAdapterCart;
    private DB mDB;

    private Button btn_save, btn_edit;

    private TextView txt_name, txt_codemeli, txt_number, txt_email, txt_company, txt_address, txt_desc;

    /**
     * Comma-separated code,number pairs for cart rows of type 0 and type 1; they are filled by
     * calculateActions and copied when GetFactorConfirmRequest is constructed.
     */
    String productIdCount = "";
    String specialOfferIdCount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_confirm_purchase );

        define();

        initial();
    }

    private void define() {

        mDB = new DB( getBaseContext() );

        btn_save = findViewById( R.id.btn_save );
        btn_edit = findViewById( R.id.btn_edit );

        list_recy = findViewById( R.id.list_recy );
        list_recy.setNestedScrollingEnabled( false );

        txt_name = findViewById( R.id.txt_name );
        txt_codemeli = findViewById( R.id.txt_codemeli );
        txt_number = findViewById( R.id.txt_number );
        txt_email = findViewById( R.id.txt_email );
        txt_company = findViewById( R.id.txt_company );
        txt_address = findViewById( R.id.txt_address );
        txt_desc = findViewById( R.id.txt_desc );

        items_list_Cart = new ArrayList<>();
        mAdapterCart = new AdapterCartResultList( getBaseContext(), items_list_Cart );
        list_recy.setAdapter( mAdapterCart );

    }

    private void initial() {


        txt_name.setText( Preference.getPref( "name", "" ) );
        txt_codemeli.setText( Preference.getPref( "codemeli", "" ) );
        txt_number.setText( Preference.getPref( "number", "" ) );
        txt_email.setText( Preference.getPref( "email", "" ) );
        txt_company.setText( Preference.getPref( "company", "" ) );
        txt_address.setText( Preference.getPref( "address", "" ) );

        // An empty or unset "desc" shows a fixed placeholder instead, and because the request
        // reads txt_desc, that placeholder is what gets sent as the comment.
        if (Preference.getPref( "desc", "" ).equals( "" )) {
            txt_desc.setText( "فاقد توضیحات" );
        } else {
            txt_desc.setText( Preference.getPref( "desc", "" ) );
        }

        // The rows are shown only when connected; calculateActions reads the database directly, so
        // the request carries the stored cart even when this list was left empty.
        if (setting.isConnected( this )) {

            items_list_Cart.clear();
            items_list_Cart.addAll( mDB.getAllCart() );

            mAdapterCart.notifyDataSetChanged();

        } else {
            Toast.makeText( getBaseContext(), getResources().getString( R.string.internet_error ), Toast.LENGTH_LONG ).show();
        }

        btn_save.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // calculateActions appends to these strings, so without this reset a second press
                // would send every pair twice.
                productIdCount = "";
                specialOfferIdCount = "";

                calculateActions();


                // The task must be created after calculateActions, since its fields copy the two
                // strings at construction.
                new GetFactorConfirmRequest().execute();
            }
        } );

        btn_edit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent( ConfirmPurchaseActivity.this, CartActivity.class );
                startActivity( intent );
                // Finishing here means going back from CartActivity does not return to this stale
                // summary.
                finish();


            }
        } );

    }

    private void ParsFactorConfirm(String response) {
        try {

            JSONArray jsonArray = new JSONArray( response );
            // Each element of the reply is handled on its own; for example
            // [{"docNumber":0,"message":"..."}] shows only a toast with that message.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject( i );

                if (jsonObject.getInt( "docNumber" ) != 0) {

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:

                                    // The stored cart is cleared only after the user accepts the
                                    // success dialog, and the dialog cannot be cancelled, so
                                    // accepting is the only way out.
                                    mDB.deleteAllCart();

                                    Intent intent = new Intent( ConfirmPurchaseActivity.this, MainActivity.class );
                                    startActivity( intent );
                                    finish();

                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder( ConfirmPurchaseActivity.this );
                    builder.setCancelable( false );
                    builder.setMessage( jsonObject.getString( "message" ) ).
                            setPositiveButton( "قبول", dialogClickListener )
                            .show();

                } else {

                    Toast.makeText( getBaseContext(), jsonObject.getString( "message" ), Toast.LENGTH_LONG ).show();

                }


            }

        } catch (Exception e) {
            Toast.makeText( getBaseContext(), getResources().getString( R.string.internet_error ), Toast.LENGTH_LONG ).show();
        }
    }

    private void calculateActions() {


        // Reads the database, not items_list_Cart, so the strings do not depend on the list shown.
        ArrayList<Cart> models = mDB.getAllCart();

        int offerCount = 0;
        int productCount = 0;

        for (int i = 0; i < models.size(); i++) {

            Cart obj = models.get( i );

            if (obj.getType() == 0) {
                // productCount counts appended type 0 rows and offerCount counts type 1 rows, so a
                // separating comma is written only after the first entry.
                if (productCount == 0) {
                    // For example, type 0 rows with code 5, number 2 and code 9, number 1 give
                    // "5,2,9,1"; type 1 rows build specialOfferIdCount the same way, and rows of
                    // other types go in neither string.
                    productIdCount = productIdCount + obj.getCode() + "," + obj.getNumber();
                } else {
                    productIdCount = productIdCount + "," + obj.getCode() + "," + obj.getNumber();
                }
                productCount++;
            }

        }

        for (int i = 0; i < models.size(); i++) {

            Cart obj = models.get( i );

            if (obj.getType() == 1) {
                if (offerCount == 0) {
                    specialOfferIdCount = specialOfferIdCount + obj.getCode() + "," + obj.getNumber();
                } else {
                    specialOfferIdCount = specialOfferIdCount + "," + obj.getCode() + "," + obj.getNumber();
                }
                offerCount++;
            }

        }

    }

    public class GetFactorConfirmRequest extends AsyncTask<String, Void, String> {

        /**
         * These initializers read the TextViews on the UI thread when the task is created. Each
         * value is percent-encoded, so spaces, Persian letters, "&" or "=" reach the server as typed.
         */
        String route = "FactorConfirm?";
        /**
         * Reading txt_name and the other views here means GetFactorConfirmRequest must be created
         * on the UI thread after initial has filled them.
         */
        String name = "customername=" + Uri.encode( txt_name.getText().toString() );
        String nationalcode = "&nationalcode=" + Uri.encode( txt_codemeli.getText().toString() );
        String phone = "&phone=" + Uri.encode( txt_number.getText().toString() );
        String email = "&email=" + Uri.encode( txt_email.getText().toString() );
        String companyName = "&companyName=" + Uri.encode( txt_company.getText().toString() );
        String address = "&address=" + Uri.encode( txt_address.getText().toString() );
        String comment = "&comment=" + Uri.encode( txt_desc.getText().toString() );
        /**
         * The product and offer strings are appended without Uri.encode; they contain only the
         * codes, numbers and commas built by calculateActions.
         */
        String product = "&productIdCount=" + productIdCount;
        String specialOffer = "&specialOfferIdCount=" + specialOfferIdCount;

        String result = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            // The query is assembled in the background from values fixed at creation, so later
            // changes to the views or the two strings do not alter this request.
            route = route + name + nationalcode + phone + email + companyName + address + comment + product + specialOffer;

            result = setting.getRequest( setting.url_main + route );

            return result;
        }

        @Override
        protected void onPostExecute(String json) {
            // The reply is parsed back on the UI thread, where the dialog and toasts can be shown.
            ParsFactorConfirm( json );
        }
    }
}
