/*
 * Shows the images of one gallery, chosen by an id passed in the launching Intent. define reads
 * the cat and title extras and connects the adapter to a list. initial then shows the title and,
 * when online, starts GetGalleryRequest. The task shows the loading toast and fetches that
 * gallery's image list in the background. ParsGallery then refills the list on the UI thread and
 * ends the toast with success or error.
 */
package com.vallavio.digiliftiran;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavio.digiliftiran.adapters.AdapterGallery;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.models.gallery;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryActivity extends AppCompatActivity {

    private LoadToast loading;
    private RecyclerView list_recy;
    private List<gallery> items_list_Gallery;
    private AdapterGallery mAdapterGallery;
    /**
     * These defaults are replaced in define by the extras; cat is the gallery id placed into the
     * request URL.
     */
    private String cat = "0",title = "";
    private TextView txt_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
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
        // The Intent must carry extras, because getExtras returns null otherwise and this call
        // throws; GalleryCategoryActivity passes cat as the decimal string of the category Id and
        // title as its Name.
        cat = getIntent().getExtras().getString("cat");
        title = getIntent().getExtras().getString("title");
        txt_name = (TextView) findViewById(R.id.txt_name);
        loading = new LoadToast(this);
        loading.setText(getResources().getString(R.string.waiting));
        list_recy=(RecyclerView) findViewById(R.id.list_recy);
        items_list_Gallery = new ArrayList<>();
        mAdapterGallery = new AdapterGallery(getBaseContext(),items_list_Gallery);
        list_recy.setAdapter(mAdapterGallery);
    }
    private void initial() {
        txt_name.setText(title);
        // With no connection the loading toast is never shown, so no success or error call is
        // needed to close it.
        if(setting.isConnected(this))
        {
            new GetGalleryRequest().execute();
        }
        else
        {
            Toast.makeText(getBaseContext(),getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
        }
        mAdapterGallery.setOnItemClickListener(new AdapterGallery.OnItemClickListener() {
            @Override
            public void onItemClick(View view, gallery obj, int position) {

            }
        });
    }

    public class GetGalleryRequest extends AsyncTask<String, Void, String> {
        String route = "";
        String result = "";

        /**
         * This show() is paired with success() or error() in ParsGallery.
         */
        @Override
        protected void onPreExecute() {
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // cat is inserted as given, so cat "12" gives getGalleryImages?galleryId=12 after
            // url_main.
            route = "getGalleryImages?galleryId=" + cat;
            result = setting.getRequest(setting.url_main + route);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            ParsGallery(result);
        }
    }
    private void ParsGallery(String result) {
        // Cleared before parsing, so an unparseable body shows an empty list, and a failure
        // partway through the array keeps the images read before it.
        items_list_Gallery.clear();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                final gallery Model = new gallery();
                Model.Id = object.getInt("Id");
                Model.Name = object.getString("Name");
                Model.FileName = object.getString("FileName");
                items_list_Gallery.add(Model);
            }
            loading.success();
            mAdapterGallery.notifyDataSetChanged();
        } catch (Exception ex) {
            loading.error();
            mAdapterGallery.notifyDataSetChanged();
        }
    }
}
