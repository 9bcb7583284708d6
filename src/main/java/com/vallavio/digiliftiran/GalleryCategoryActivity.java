/*
 * Lists gallery categories from the server and opens the chosen one in GalleryActivity. define
 * builds the adapter over a list that ParsGalleryCategory later refills in place. initial starts
 * GetGalleryCategoryRequest when online and registers the click handler. The request shows the
 * loading toast before fetching, and the parse step ends it with success or error on the UI
 * thread. A click passes the category's Id and Name as the cat and title extras that
 * GalleryActivity reads in its define.
 */
package com.vallavio.digiliftiran;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.vallavio.digiliftiran.adapters.AdapterCategoryGallery;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.models.gallery_category;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryCategoryActivity extends AppCompatActivity {

    private LoadToast loading;
    private RecyclerView list_recy;
    private List<gallery_category> items_list_Gallery_categories;
    private AdapterCategoryGallery mAdapterCategoryGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_category);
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
        list_recy = (RecyclerView) findViewById(R.id.list_recy);
        items_list_Gallery_categories = new ArrayList<>();
        mAdapterCategoryGallery = new AdapterCategoryGallery(getBaseContext(), items_list_Gallery_categories);
        list_recy.setAdapter(mAdapterCategoryGallery);
    }

    private void initial() {
        if (setting.isConnected(this)) {
            // Runs once from onCreate; with no connection the list stays empty and the loading
            // toast is not shown.
            new GetGalleryCategoryRequest().execute();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
        }
        mAdapterCategoryGallery.setOnItemClickListener(new AdapterCategoryGallery.OnItemClickListener() {
            @Override
            public void onItemClick(View view, gallery_category obj, int position) {
                Intent intent = new Intent(GalleryCategoryActivity.this, GalleryActivity.class);
                // The Id is sent as a string, so Id 7 becomes "7", because GalleryActivity reads
                // cat with getString and puts it straight into its query.
                intent.putExtra("cat",Integer.toString(obj.Id));
                intent.putExtra("title",obj.Name);
                startActivity(intent);
            }
        });
    }

    public class GetGalleryCategoryRequest extends AsyncTask<String, Void, String> {
        String route = "";
        String result = "";

        @Override
        protected void onPreExecute() {
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The route has no parameters, so the same URL, url_main followed by getGalleryList,
            // is requested each time.
            route = "getGalleryList";
            result = setting.getRequest(setting.url_main + route);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            ParsGalleryCategory(result);
        }
    }

    private void ParsGalleryCategory(String result) {
        // Each object needs Id, Name, CoverImageName and Description; a missing key or a
        // non-numeric Id throws, so the loop stops and the categories added before it stay in the
        // list.
        items_list_Gallery_categories.clear();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                final gallery_category Model = new gallery_category();
                Model.Id = object.getInt("Id");
                Model.Name = object.getString("Name");
                Model.CoverImageName = object.getString("CoverImageName");
                Model.Description = object.getString("Description");
                items_list_Gallery_categories.add(Model);
            }
            mAdapterCategoryGallery.notifyDataSetChanged();
            loading.success();
        } catch (Exception ex) {
            // The catch also notifies the adapter, because the list was already cleared or partly
            // refilled and the RecyclerView must see that change.
            loading.error();
            mAdapterCategoryGallery.notifyDataSetChanged();
        }
    }
}
