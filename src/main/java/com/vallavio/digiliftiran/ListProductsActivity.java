/*
 * Shows the products of one collection in a two-column grid, with a navigation drawer that links
 * to the app's other screens. define reads the cat extra, sets up the drawer toggle, and builds
 * the grid adapter over a shared list. initial starts GetItemRequest when online and registers the
 * item click handler. The request shows the loading toast, fetches the collection's products in
 * the background, and passes the body to ParsProduct, which refills the list and ends the toast.
 * Tapping a product opens ProductActivity with the product's Id as the pID extra.
 */
package com.vallavio.digiliftiran;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.vallavio.digiliftiran.adapters.AdapterProductList;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.models.product_list;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListProductsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private RecyclerView list_recy;
    private LoadToast loading;
    private AdapterProductList mAdapterProduct;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Replaced in define by the cat extra; it is the collection id sent to getSubProducts.
     */
    private String cat = "0";
    private List<product_list> items_list_Products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_products);

        define();
        initial();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each case opens one screen on top of this one; only home also finishes this activity,
        // and exit uses finishAffinity to close this activity and the ones below it in the task.
        switch (item.getItemId()) {
            case R.id.basket: {
                Intent intent = new Intent(this, CartActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.about: {
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.profile: {
                Intent intent = new Intent(this, ProfileActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.motor: {
                Intent intent = new Intent(this, MotorActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.exit: {
                finishAffinity();
                break;
            }
            case R.id.search: {
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.products: {
                Intent intent = new Intent(this, CategoryActivity.class);
                intent.putExtra("cat", "0");
                startActivity(intent);
                break;
            }
            case R.id.news: {
                Intent intent = new Intent(this, NewsListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.gallery: {
                Intent intent = new Intent(this, GalleryCategoryActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.dictionary: {
                Intent intent = new Intent(this, DictionaryActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.home: {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // Finishing here keeps this list from staying under the new MainActivity in the
                // back stack.
                finish();
                break;
            }
        }
        // Runs for every item, including ids with no case, so the drawer closes whatever was
        // picked; returning true shows the item as selected.
        mDrawerLayout.closeDrawers();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press to open or close the drawer; other items fall
        // through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void define() {
        // getExtras returns null when the Intent has no extras, and this call then throws; a
        // missing cat key leaves cat null, which string concatenation turns into the text null in
        // the request URL.
        cat = getIntent().getExtras().getString("cat");
        mDrawerLayout = (DrawerLayout) findViewById(R.id.draw_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // The null check lets the layout omit the navigation view without a crash; the drawer
        // toggle is still set up.
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Calling syncState after adding the listener makes the toggle's indicator match the
        // drawer's current open or closed state.
        mDrawerToggle.syncState();
        loading = new LoadToast(this);
        loading.setText(getResources().getString(R.string.waiting));
        list_recy = (RecyclerView) findViewById(R.id.list_recy);
        // Two columns, filled left to right: items 0 and 1 share the first row, and items 2 and 3
        // the second.
        GridLayoutManager manager = new GridLayoutManager(getBaseContext(), 2);
        list_recy.setLayoutManager(manager);
        items_list_Products = new ArrayList<>();
        // The adapter and the click handler read the same list object, so ParsProduct must change
        // it in place rather than assign a new list.
        mAdapterProduct = new AdapterProductList(getBaseContext(), items_list_Products);
        list_recy.setAdapter(mAdapterProduct);
    }

    private void initial() {
        if (setting.isConnected(this)) {
            new GetItemRequest().execute();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
        }
        mAdapterProduct.setOnItemClickListener(new AdapterProductList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, product_list obj, int position) {
                Intent intent = new Intent(ListProductsActivity.this, ProductActivity.class);
                // The Id is read from the list by position rather than from obj, and concatenation
                // sends it as a string, so Id 42 becomes "42".
                intent.putExtra("pID", "" + items_list_Products.get(position).Id);
                startActivity(intent);
            }
        });
    }

    public class GetItemRequest extends AsyncTask<String, Void, String> {
        String route = "";
        String result = "";

        @Override
        protected void onPreExecute() {
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // cat is placed into the query unencoded, so cat "5" gives
            // getSubProducts?collectionId=5 after url_main.
            route = "getSubProducts?collectionId=" + cat;
            result = setting.getRequest(setting.url_main + route);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            ParsProduct(result);
        }
    }

    /**
     * Each product object must carry all thirteen keys. Id, TypeId, CollectionId, SaleStatusId,
     * Rate and Cost must be numbers or numeric strings, or getInt throws. One bad item aborts the
     * whole list and shows the error state, while the items parsed before it stay in the list and
     * are shown.
     */
    private void ParsProduct(String result) {
        // Clearing first means an empty or non-array body ends with an empty grid and the error
        // state.
        items_list_Products.clear();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                final product_list Model = new product_list();
                Model.Id = object.getInt("Id");
                Model.TypeId = object.getInt("TypeId");
                Model.Name = object.getString("Name");
                Model.CollectionId = object.getInt("CollectionId");
                Model.CollectionName = object.getString("CollectionName");
                Model.SaleStatusId = object.getInt("SaleStatusId");
                Model.SaleStatusName = object.getString("SaleStatusName");
                Model.Rate = object.getInt("Rate");
                Model.Code = object.getString("Code");
                Model.Description = object.getString("Description");
                Model.Comment = object.getString("Comment");
                Model.Cost = object.getInt("Cost");
                Model.ImageName = object.getString("ImageName");
                items_list_Products.add(Model);
            }
            // An empty array still reaches success, so the grid is empty but the toast reports
            // success.
            loading.success();
            mAdapterProduct.notifyDataSetChanged();
        } catch (Exception ex) {
            loading.error();
            mAdapterProduct.notifyDataSetChanged();
        }
    }
}
