/*
 * Searches products on the server by name. The auto-complete field asks the AutoCompleteProducts
 * route for name suggestions once at start and again on each typed change, then fills and opens
 * its dropdown. Picking a suggestion or pressing search sends that text to SearchProduct and fills
 * a two-column grid from the JSON array it returns. Tapping a grid item opens ProductActivity with
 * that product's Id. Requests run in AsyncTask background threads, and parsing and view updates
 * run in onPostExecute on the main thread. items_list_Products is the one list behind the grid
 * adapter, and each search clears and refills it.
 */
package com.vallavio.digiliftiran;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import com.vallavio.digiliftiran.adapters.AdapterSearchProduct;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.models.product;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {
    /**
     * Replaced as a whole by each parsed suggestion response.
     */
    String[] suggestions;
    AutoCompleteTextView actv;
    private RecyclerView list_recy;
    private Button btn_search;
    private LoadToast loading;
    private AdapterSearchProduct mAdapterProduct;
    /**
     * The adapter is built on this same list instance, so searches must change it in place and
     * then call notifyDataSetChanged; assigning a new list would leave the grid showing the old
     * one.
     */
    private List<product> items_list_Products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // define() must run first, because initial() attaches listeners to the views and the
        // adapter that define() creates.
        define();
        initial();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void define() {
        loading = new LoadToast(this);
        loading.setText(getResources().getString(R.string.waiting));
        actv = (AutoCompleteTextView) findViewById(R.id.languages);
        // With a threshold of 1, the dropdown can appear after a single character.
        actv.setThreshold(1);
        actv.setTextColor(Color.RED);
        list_recy = (RecyclerView) findViewById(R.id.list_recy);
        btn_search = (Button) findViewById(R.id.btn_search);
        // Lays the results out two per row.
        GridLayoutManager manager = new GridLayoutManager(getBaseContext(), 2);
        list_recy.setLayoutManager(manager);
        items_list_Products = new ArrayList<>();
        mAdapterProduct = new AdapterSearchProduct(getBaseContext(), items_list_Products);
        list_recy.setAdapter(mAdapterProduct);
    }

    private void initial() {
        actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The picked suggestion's text becomes the search term. Picking also fills the
                // field, and the text watcher skips that change because it happens during
                // completion.
                String s = (String) parent.getItemAtPosition(position);
                new GetItemRequest(s).execute();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever the field holds is sent, including an empty string.
                new GetItemRequest(actv.getText().toString()).execute();
            }
        });
        // Only this first suggestion request checks connectivity; requests started by typing do
        // not.
        if (setting.isConnected(this)) {
            new GetSuggestionRequest().execute();
        } else
            Toast.makeText(getBaseContext(), getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
        actv.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every typed change starts a new suggestion request. The change made when a
                // suggestion is picked, which also sets the field's text, starts none.
                if (!actv.isPerformingCompletion()) {
                    new GetSuggestionRequest().execute();
                }
            }
        });
        mAdapterProduct.setOnItemClickListener(new AdapterSearchProduct.OnItemClickListener() {
            @Override
            public void onItemClick(View view, product model, int position) {
                Intent i = new Intent(SearchActivity.this, ProductActivity.class);
                // position indexes the shared list, which is in the adapter's order. The "" +
                // turns the int Id into a String extra.
                i.putExtra("pID", "" + items_list_Products.get(position).Id);
                startActivity(i);
            }
        });
    }

    public class GetSuggestionRequest extends AsyncTask<String, Void, String> {
        String result = "";
        /**
         * Built when the task is constructed on the main thread, so each request carries the field
         * text as it was at that keystroke. Uri.encode escapes spaces and other reserved
         * characters for the query string.
         */
        String route =  "AutoCompleteProducts?Prefix=" + Uri.encode(actv.getText().toString());

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread, so the blocking request cannot freeze the UI.
            result = setting.getRequest(setting.url_main + route);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the parser may change the views.
            ParsSuggestion(result);
        }
    }

    private void ParsSuggestion(String result) {
        try {
            // Expects an array of objects that each have "Name". Any failure is ignored and the
            // field keeps its previous adapter.
            JSONArray ja = new JSONArray(result);
            suggestions = new String[ja.length()];
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                suggestions[i] = jo.getString("Name");
            }
            // For example, the response [{"Name":"A"},{"Name":"B"}] gives suggestions {"A","B"},
            // each shown in a dialog_item row.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>
                    (this, R.layout.dialog_item, suggestions);
            actv.setAdapter(adapter);
            // Opens the list at once, without waiting for the field's own filtering.
            actv.showDropDown();
        } catch (Exception e) {
        }
    }

    public class GetItemRequest extends AsyncTask<String, Void, String> {
        String result = "";
        String item = "";
        /**
         * The term is added, encoded, in doInBackground.
         */
        String route = "SearchProduct?term=";

        public GetItemRequest(String item) {
            this.item = item;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request; ParsProduct closes this toast with
            // success() or error().
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            result = setting.getRequest(setting.url_main + route + Uri.encode(item));
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            ParsProduct(result);
        }
    }

    private void ParsProduct(String result) {
        // Clearing first means a failed or empty response leaves no earlier results in the grid.
        items_list_Products.clear();
        try {
            JSONArray ja = new JSONArray(result);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                product item = new product();
                // Every key is required: getInt and getString throw if a key is missing or cannot
                // be converted.
                item.Id = jo.getInt("Id");
                item.TypeId = jo.getInt("TypeId");
                item.Name = jo.getString("Name");
                item.CollectionId = jo.getInt("CollectionId");
                item.CollectionName = jo.getString("CollectionName");
                item.SaleStatusId = jo.getInt("SaleStatusId");
                item.SaleStatusName = jo.getString("SaleStatusName");
                item.Rate = jo.getInt("Rate");
                item.Code = jo.getString("Code");
                item.Description = jo.getString("Description");
                item.Comment = jo.getString("Comment");
                item.Cost = jo.getInt("Cost");
                item.ImageName = jo.getString("ImageName");
                items_list_Products.add(item);
            }
            // This is reached only if every element parsed. A missing or wrongly typed key makes
            // getInt or getString throw, which leads to error() and shows the rows read before it.
            loading.success();
            mAdapterProduct.notifyDataSetChanged();
        } catch (Exception e) {
            // Also reached when the body is not a JSON array at all, which leaves the grid empty;
            // the notify call still redraws it with whatever the list now holds.
            loading.error();
            mAdapterProduct.notifyDataSetChanged();
        }
    }
}
