/*
 * Shows the about-us text fetched from the server. onCreate builds the views and the LoadToast in
 * define(), then initial() starts GetAboutRequest only when setting.isConnected reports a
 * connection, and shows an error toast otherwise. The task shows the waiting toast on the UI
 * thread and fetches setting.url_main plus "getAboutUs" in the background. It then hands the reply
 * to ParsAbout, which fills txt_string and ends the toast as success or error.
 */
package com.vallavio.digiliftiran;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavio.digiliftiran.classes.setting;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity {

    // about us

    private LoadToast loading;

    private TextView txt_string;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_about );
        // Enables the up arrow; its clicks arrive as android.R.id.home in onOptionsItemSelected
        // and act as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setHomeButtonEnabled( true );

        // define must run before initial, because the request started there uses loading and
        // txt_string.
        define();

        initial();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected( item );
        }
    }

    private void define() {

        loading = new LoadToast( this );
        loading.setText( getResources().getString( R.string.waiting ) );

        txt_string = findViewById( R.id.txt_string );

    }

    private void initial() {

        if (setting.isConnected( this )) {
            new GetAboutRequest().execute();
        } else {
            Toast.makeText( getBaseContext(), getResources().getString( R.string.internet_error ), Toast.LENGTH_LONG ).show();
        }

    }

    private void ParsAbout(String response) {
        try {

            JSONArray jsonArray = new JSONArray( response );
            // Each element overwrites the text, so with several elements only the last "txt" stays
            // shown; an empty array leaves the view unchanged but still reports success.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject( i );

                txt_string.setText( jsonObject.getString( "txt" ) );

            }


            loading.success();

        } catch (Exception e) {
            // Any reply that is not a JSON array of objects with a "txt" string ends here, in the
            // toast's error state.
            loading.error();
        }
    }

    public class GetAboutRequest extends AsyncTask<String, Void, String> {

        String route = "getAboutUs";
        String result = "";

        @Override
        protected void onPreExecute() {
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the UI thread; the reply string is passed unchanged to onPostExecute.
            result = setting.getRequest( setting.url_main + route );

            return result;
        }

        @Override
        protected void onPostExecute(String json) {
            ParsAbout( json );
        }
    }
}
