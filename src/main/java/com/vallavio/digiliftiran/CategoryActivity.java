/*
 * Lists the sub-collections of the collection id passed in the "cat" extra and lets the user drill
 * down through them. GetCategoryRequest fetches getSubCollections for cat, and ParsCategory fills
 * items_list_Category, which AdapterCategory shows. Tapping an item stores its Id in sub_cat and
 * runs GetCheckRequest, which asks for that item's own sub-collections. ParsCheckCategory then
 * opens another CategoryActivity when the reply has entries, or ListProductsActivity when it is
 * empty. A navigation drawer, driven by mDrawerToggle with this class as its item listener, opens
 * the app's other screens.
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
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.vallavio.digiliftiran.adapters.AdapterCategory;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.models.category;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // list category

    private LoadToast loading;
    private RecyclerView list_recy;

    private List<category> items_list_Category;
    private AdapterCategory mAdapterCategory;

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;

    /**
     * cat is replaced from the intent in define(); sub_cat holds the last tapped item's Id.
     */
    private String cat = "0", sub_cat = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_category );

        define();

        initial();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the home button first and opens or closes the drawer; other items
        // fall through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected( item )) {
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.dictionary: {

                Intent a = new Intent( CategoryActivity.this, DictionaryActivity.class );
                startActivity( a );

                break;
            }

            case R.id.news: {

                Intent a = new Intent( CategoryActivity.this, NewsListActivity.class );
                startActivity( a );

                break;
            }

            // Products starts a new instance of this screen at the top level with cat "0", stacked
            // on the current one.
            case R.id.products: {

                Intent a = new Intent( CategoryActivity.this, CategoryActivity.class );
                a.putExtra( "cat", "0" );
                startActivity( a );
                break;
            }
            case R.id.search: {

                Intent a = new Intent( CategoryActivity.this, SearchActivity.class );
                startActivity( a );
                break;
            }
            case R.id.about: {

                Intent a = new Intent( CategoryActivity.this, AboutActivity.class );
                startActivity( a );
                break;
            }

            case R.id.gallery: {
                Intent a = new Intent( CategoryActivity.this, GalleryCategoryActivity.class );
                startActivity( a );
                break;
            }

            case R.id.basket: {
                Intent a = new Intent( CategoryActivity.this, CartActivity.class );
                startActivity( a );
                break;
            }

            case R.id.motor: {
                Intent a = new Intent( CategoryActivity.this, MotorActivity.class );
                startActivity( a );
                break;
            }

            case R.id.profile: {
                Intent a = new Intent( CategoryActivity.this, ProfileActivity.class );
                startActivity( a );
                break;
            }

            // Home opens MainActivity and finishes this screen, unlike the other entries, which
            // leave it in the back stack.
            case R.id.home: {
                Intent a = new Intent( CategoryActivity.this, MainActivity.class );
                startActivity( a );
                finish();
                break;
            }

            case R.id.exit: {
                // finishAffinity closes this activity and the ones below it in the same task.
                finishAffinity();
                break;
            }

            default:
                break;
        }

        // The drawer closes after any choice, including ids not listed above, and returning true
        // marks the item as handled.
        mDrawerLayout.closeDrawers();
        return true;

    }


    private void define() {

        // The "cat" extra is required: getExtras() returns null when the intent carries no extras,
        // and the next call then throws.
        Bundle extra = getIntent().getExtras();
        cat = extra.getString( "cat" );

        mDrawerLayout = findViewById( R.id.draw_layout );

        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        NavigationView navigation_view = findViewById( R.id.navigation_view );
        if (navigation_view != null) {
            navigation_view.setNavigationItemSelectedListener( this );
        }

        mDrawerToggle = new ActionBarDrawerToggle( this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed( drawerView );
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened( drawerView );
            }
        };

        mDrawerLayout.addDrawerListener( mDrawerToggle );

        // syncState matches the toggle's icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();

        loading = new LoadToast( this );
        loading.setText( getResources().getString( R.string.waiting ) );

        list_recy = findViewById( R.id.list_recy );

        items_list_Category = new ArrayList<>();
        // The adapter holds this same list, so ParsCategory only needs to change it and call
        // notifyDataSetChanged.
        mAdapterCategory = new AdapterCategory( getBaseContext(), items_list_Category );
        list_recy.setAdapter( mAdapterCategory );

    }

    private void initial() {

        if (setting.isConnected( this )) {
            // Sub-collections load only when connected; offline the list stays empty, though tap
            // handling is still attached below.
            new GetCategoryRequest().execute();
        } else {
            Toast.makeText( getBaseContext(), getResources().getString( R.string.internet_error ), Toast.LENGTH_LONG ).show();
        }

        mAdapterCategory.setOnItemClickListener( new AdapterCategory.OnItemClickListener() {
            @Override
            public void onItemClick(View view, category obj, int position) {

                // sub_cat must be set before GetCheckRequest is constructed, because its route
                // and id fields read sub_cat at construction. The reply opens the screen for that
                // id, so quick repeated taps each open their own collection.
                sub_cat = "" + items_list_Category.get( position ).Id;

                new GetCheckRequest().execute();
            }
        } );

    }

    private void ParsCategory(String response) {
        try {

            // The list is cleared first. If parsing fails part-way, the list keeps the items
            // parsed so far, and they are shown.
            items_list_Category.clear();
            JSONArray jsonArray = new JSONArray( response );
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject( i );

                category item = new category();
                // Id, Name and CoverImageName must be present; a missing key throws and stops
                // parsing at that element.
                item.Id = jsonObject.getInt( "Id" );
                item.Name = jsonObject.getString( "Name" );
                item.CoverImageName = jsonObject.getString( "CoverImageName" );

                // isNull is true for both a missing key and JSON null, so ParentId is set only
                // when a real value is given, and otherwise keeps its default.
                if (!jsonObject.isNull( "ParentId" )) {
                    item.ParentId = jsonObject.getInt( "ParentId" );
                }

                items_list_Category.add( item );
            }

            // The adapter is refreshed once after the whole array is read, then the waiting toast
            // ends as success.
            mAdapterCategory.notifyDataSetChanged();
            loading.success();

        } catch (Exception e) {
            // The waiting toast ends in its error state.
            loading.error();
            mAdapterCategory.notifyDataSetChanged();
        }
    }


    private void ParsCheckCategory(String response, String id) {
        try {

            JSONArray jsonArray = new JSONArray( response );
            // Any non-empty reply means the tapped collection has children; for example a reply
            // "[]" for id 12 opens ListProductsActivity with cat "12".
            if (jsonArray.length() > 0) {

                Intent intent = new Intent( CategoryActivity.this, CategoryActivity.class );
                intent.putExtra( "cat", id );
                startActivity( intent );

            } else {

                Intent intent = new Intent( CategoryActivity.this, ListProductsActivity.class );
                intent.putExtra( "cat", id );
                startActivity( intent );


            }

        } catch (Exception e) {
            // A reply that is not a JSON array only shows the connection-error toast, and no
            // screen opens.
            Toast.makeText( getBaseContext(), getResources().getString( R.string.internet_error ), Toast.LENGTH_LONG ).show();
        }
    }


    public class GetCheckRequest extends AsyncTask<String, Void, String> {

        /**
         * The route and id are taken when the task object is created, not when it runs.
         */
        String route = "getSubCollections?collectionId=" + sub_cat;
        /**
         * id keeps the tapped Id so the reply opens the screen for that same collection.
         */
        String id = sub_cat;
        String result = "";

        /**
         * No loading toast is shown for this check.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            result = setting.getRequest( setting.url_main + route );

            return result;
        }

        @Override
        protected void onPostExecute(String json) {

            ParsCheckCategory( json, id );

        }
    }

    public class GetCategoryRequest extends AsyncTask<String, Void, String> {

        /**
         * cat is read when the task is created in initial(), after define has set it from the
         * extra.
         */
        String route = "getSubCollections?collectionId=" + cat;
        String result = "";

        @Override
        protected void onPreExecute() {
            // The waiting toast shown here is ended by ParsCategory as success or error.
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {

            result = setting.getRequest( setting.url_main + route );

            return result;
        }

        @Override
        protected void onPostExecute(String json) {
            // Parsing runs back on the UI thread, where the list and adapter may be changed.
            ParsCategory( json );
        }
    }
}
