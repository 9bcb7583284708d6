/*
 * Shows a searchable list of dictionary entries fetched from the server by prefix. onCreate runs
 * define before initial, because initial uses the views and the adapter that define creates. Each
 * GetDictionaryRequest fetches on a background thread and passes the body to ParsDictionary on the
 * UI thread. ParsDictionary refills the list the adapter reads and notifies the adapter. Every
 * edit of the search box starts a new request built from the box's current text.
 */
package com.vallavio.digiliftiran;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.vallavio.digiliftiran.adapters.AdapterDictionaryList;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.models.dictionary_list;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class DictionaryActivity extends AppCompatActivity {

    private LoadToast loading;
    private RecyclerView list_recy;
    private List<dictionary_list> items_list_Dictionary;
    private AdapterDictionaryList mAdapterDictionary;
    private EditText edt_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        define();
        initial();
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

    private void define() {
        loading = new LoadToast(this);
        loading.setText(getResources().getString(R.string.waiting));

        edt_text = (EditText) findViewById(R.id.edt_text);
        list_recy = (RecyclerView) findViewById(R.id.list_recy);
        items_list_Dictionary = new ArrayList<>();
        // The adapter holds this same list object, so ParsDictionary updates the rows by changing
        // the list in place and calling notifyDataSetChanged rather than replacing the adapter.
        mAdapterDictionary = new AdapterDictionaryList(getBaseContext(), items_list_Dictionary);
        list_recy.setAdapter(mAdapterDictionary);
    }

    private void initial() {
        // Only this first load checks connectivity; with no connection a toast is shown and the
        // list stays empty until the user types.
        if (setting.isConnected(this)) {
            new GetDictionaryRequest().execute();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
        }
        edt_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A new task is created each time because an AsyncTask instance can be executed
                // only once; the callback fires after every change, including deletions, so typing
                // "ab" starts two requests, with Prefix=a and then Prefix=ab.
                new GetDictionaryRequest().execute();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

    }

    public class GetDictionaryRequest extends AsyncTask<String, Void, String> {
        // Prefix is taken from the text at the moment the request is created, percent-encoded
        String route = "AutoCompleteDictionary?Prefix=" + Uri.encode(edt_text.getText().toString());
        String result = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread; the full URL is url_main followed by the route, so the text
            // "a b" gives AutoCompleteDictionary?Prefix=a%20b.
            result = setting.getRequest(setting.url_main + route);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            ParsDictionary(result);
        }
    }

    /**
     * Replaces the rows with a JSON array of objects that have Id, English and Persian. A missing
     * key or a body that is not an array throws, and the parse stops silently, showing the rows
     * read before it.
     */
    private void ParsDictionary(String result) {
        // Clearing before parsing means a body that fails at the first step, such as an empty
        // string, leaves the list empty.
        items_list_Dictionary.clear();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                final dictionary_list Model = new dictionary_list();
                Model.Id = object.getInt("Id");
                Model.English = object.getString("English");
                Model.Persian = object.getString("Persian");
                items_list_Dictionary.add(Model);
            }
            mAdapterDictionary.notifyDataSetChanged();
        } catch (Exception ex) {
            mAdapterDictionary.notifyDataSetChanged();
        }
    }
}
