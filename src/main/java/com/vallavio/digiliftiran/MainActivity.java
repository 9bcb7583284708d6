/*
 * Builds the home screen: a navigation drawer, an image slider and two product lists. onCreate
 * runs define, which looks up views and gives each list to its adapter, then initial, which starts
 * three background requests when a connection is available and wires row clicks to detail screens.
 * Each request's onPostExecute parses a JSON array into its list on the UI thread, then refreshes
 * the adapter or builds the slider. One shared LoadToast is shown only by the top-products request
 * and is set to success or error by the top-product and slider parsers.
 */
package com.vallavio.digiliftiran;

import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.glide.slider.library.Animations.DescriptionAnimation;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.SliderTypes.TextSliderView;
import com.glide.slider.library.Tricks.ViewPagerEx;
import com.vallavio.digiliftiran.adapters.AdapterOfferProduct;
import com.vallavio.digiliftiran.adapters.AdapterProduct;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.items.SliderItems;
import com.vallavio.digiliftiran.models.offer_product;
import com.vallavio.digiliftiran.models.product;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the three listener interfaces so that this activity can register itself for drawer
 * item selection, slide taps and slider page changes.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    private SliderLayout mSlider;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private RecyclerView list_recy_top,list_recy_offer;
    private List<product> items_list_Products;
    private List<offer_product> items_list_Offer_products;
    private List<SliderItems> items_slider;
    private AdapterProduct mAdapterProduct;
    private AdapterOfferProduct mAdapterOfferProduct;
    /**
     * Shown in GetTopProductRequest.onPreExecute and settled by ParsTopProduct, or set to error by
     * a failing ParsSlider.
     */
    private LoadToast loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // define must run first, because initial sets listeners on the adapters and starts tasks
        // whose results go into the lists that define creates.
        define();
        initial();
    }

    private void define() {
        mSlider = (SliderLayout) findViewById(R.id.slider);
        items_slider=new ArrayList<SliderItems>();

        loading=new LoadToast(MainActivity.this);
        loading.setText(getResources().getString(R.string.waiting));

        mDrawerLayout = (DrawerLayout) findViewById(R.id.draw_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NavigationView nv = (NavigationView) findViewById(R.id.navigation_view);
        if(nv!=null) nv.setNavigationItemSelectedListener(this);
        // The open and close overrides only call super. The toggle ties the drawer to the
        // home-as-up icon, and syncState after addDrawerListener makes the icon match the drawer's
        // current state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close){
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
        mDrawerToggle.syncState();

        list_recy_top = (RecyclerView) findViewById(R.id.list_recy_top);
        list_recy_offer = (RecyclerView) findViewById(R.id.list_recy_offer);

        items_list_Products=new ArrayList<product>();
        // Each adapter starts with an empty list. The Pars methods later fill these same list
        // fields and call notifyDataSetChanged.
        mAdapterProduct=new AdapterProduct(getBaseContext(),items_list_Products);
        list_recy_top.setAdapter(mAdapterProduct);

        items_list_Offer_products=new ArrayList<offer_product>();
        mAdapterOfferProduct=new AdapterOfferProduct(getBaseContext(),items_list_Offer_products);
        list_recy_offer.setAdapter(mAdapterOfferProduct);

    }

    private void initial(){
        // Connectivity is checked only once. When offline, no request is started and nothing is
        // retried, but the click listeners below are still set.
        if(setting.isConnected(MainActivity.this)) {
            // execute() uses AsyncTask's default serial executor, so the three requests run one
            // after another in this order.
            new GetSliderRequest().execute();
            new GetOfferProductRequest().execute();
            new GetTopProductRequest().execute();
        }
        else{
            Toast.makeText(getBaseContext(),getResources().getString(R.string.internet_error),Toast.LENGTH_LONG).show();
        }

        mAdapterProduct.setOnItemClickListener(new AdapterProduct.OnItemClickListener() {
            @Override
            public void onItemClick(View view, product obj, int position) {
                Intent i = new Intent(MainActivity.this, ProductActivity.class);
                // The row position indexes items_list_Products rather than using obj. The Id is
                // sent as a decimal string under "pID", so Id 42 becomes "42".
                i.putExtra("pID", ""+items_list_Products.get(position).Id);
                startActivity(i);
            }
        });
        mAdapterOfferProduct.setOnItemClickListener(new AdapterOfferProduct.OnItemClickListener() {
            @Override
            public void onItemClick(View view, offer_product obj, int position) {
                // Offer rows open OfferActivity with the same "pID" string key.
                Intent i = new Intent(MainActivity.this, OfferActivity.class);
                i.putExtra("pID", ""+items_list_Offer_products.get(position).Id);
                startActivity(i);
            }
        });

    }

    public void ShowSlider(){
        // Called only from ParsSlider after every entry parsed. An empty array hides the slider.
        if(items_slider.size()>0) {
            mSlider.setVisibility(View.VISIBLE);
            ArrayList<String> listUrl = new ArrayList<>();

            //*Convert to url list
            for (int i = 0; i < items_slider.size(); i++) {
                // Each image address is the fixed prefix followed directly by the item's file
                // name, with no separator added here.
                listUrl.add(setting.url_sliders_image+items_slider.get(i).getFile());
            }
            RequestOptions requestOptions = new RequestOptions();
            // centerInside fits each image inside the slide without cropping it.
            requestOptions.centerInside();

            for (int i = 0; i < listUrl.size(); i++) {

                TextSliderView sliderView = new TextSliderView(MainActivity.this);

                sliderView
                        .image(listUrl.get(i))
                        .setRequestOption(requestOptions)
                        .setOnSliderClickListener(MainActivity.this);

                // Slides are appended to mSlider, and existing slides are not removed here.
                mSlider.addSlider(sliderView);
            }
            mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mSlider.setCustomAnimation(new DescriptionAnimation());
            // Pages change automatically every 4000 ms.
            mSlider.setDuration(4000);
            mSlider.addOnPageChangeListener(this);

            // The slider height comes from the screen width at a 1.9:1 ratio. For a 1080 px width,
            // 1080 / 1.9 = 568.4, which the cast truncates to 568 px.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;

            ViewGroup.LayoutParams params1 = mSlider.getLayoutParams();
            params1.width=width;
            params1.height=(int)(width/1.9);
            mSlider.setLayoutParams(params1);
        }
        else{
            mSlider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page changes are only logged.
        Log.d("Slider Demo", "Page Changed: " + position);
    }
    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Products opens CategoryActivity with "cat" set to "0". Exit calls finishAffinity, which
        // closes this activity and the ones below it in the same task.
        switch (item.getItemId()){
            case R.id.products:
                Intent i = new Intent(MainActivity.this,CategoryActivity.class);
                i.putExtra("cat","0");
                startActivity(i);
                break;
            case R.id.profile:
                startActivity(new Intent(MainActivity.this,ProfileActivity.class));
                break;
            case R.id.basket:
                startActivity(new Intent(MainActivity.this,CartActivity.class));
                break;
            case R.id.search:
                startActivity(new Intent(MainActivity.this,SearchActivity.class));
                break;
            case R.id.news:
                startActivity(new Intent(MainActivity.this,NewsListActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(MainActivity.this,AboutActivity.class));
                break;
            case R.id.gallery:
                startActivity(new Intent(MainActivity.this,GalleryCategoryActivity.class));
                break;
            case R.id.dictionary:
                startActivity(new Intent(MainActivity.this,DictionaryActivity.class));
                break;
            case R.id.motor:
                startActivity(new Intent(MainActivity.this,MotorActivity.class));
                break;
            case R.id.exit:
                finishAffinity();
                break;
        }
        // The drawer closes after any item, including ids no case matches, and returning true
        // marks the item as handled.
        mDrawerLayout.closeDrawers();
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer. Other items go to
        // super.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only a later press leaves the screen.
        if(mDrawerLayout.isDrawerOpen(GravityCompat.START)){
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
        else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onStop() {
        // Stops automatic paging while the screen is not visible. onRestart resumes it.
        mSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pages the slider again when the screen comes back.
        mSlider.startAutoCycle();
    }

    @Override
    protected void onDestroy() {
        // Recycling the offer rows stops their countdowns, which would otherwise keep this screen.
        list_recy_offer.setAdapter(null);
        super.onDestroy();
    }


    /**
     * doInBackground makes a blocking GET on a worker thread. The returned string reaches
     * onPostExecute on the UI thread, where the list is changed.
     */
    public class GetTopProductRequest extends AsyncTask<String, Void, String> {
        String result="";
        String route="getTopProducts";
        @Override
        protected void onPreExecute() {
            loading.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            result=setting.getRequest(setting.url_main+route);
            return result;
        }
        @Override
        protected void onPostExecute(String s) {
            ParsTopProduct(s);
        }
    }
    /**
     * Its onPreExecute is empty, so the offer request shows no loading state of its own.
     */
    public class GetOfferProductRequest extends AsyncTask<String, Void, String> {
        String result="";
        String route="getSpecialOffers";
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected String doInBackground(String... strings) {
            result=setting.getRequest(setting.url_main+route);
            return result;
        }
        @Override
        protected void onPostExecute(String s) {
            ParsOfferProduct(s);
        }
    }
    /**
     * Fetches the slider image entries. ParsSlider builds the slider from the response.
     */
    public class GetSliderRequest extends AsyncTask<String, Void, String> {
        String result="";
        String route="getHeadSliderImages";
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected String doInBackground(String... strings) {
            result=setting.getRequest(setting.url_main+route);
            return result;
        }
        @Override
        protected void onPostExecute(String s) {
            ParsSlider(s);
        }
    }


    /**
     * On any exception, entries parsed before it stay in the list and are shown, and the toast
     * switches to its error state.
     */
    private void ParsTopProduct(String result){
        // Clearing first means a repeated run replaces the earlier entries instead of adding to
        // them.
        items_list_Products.clear();
        Log.i("result1",result);
        try {
            JSONArray jsonArray=new JSONArray(result);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject obj=jsonArray.getJSONObject(i);
                product ob=new product();
                ob.Id=obj.getInt("Id");
                // JSONObject.isNull is true for both a JSON null and a missing key, so TypeId
                // keeps the model's default in either case. Every other getX call throws when its
                // key is missing; for example, a missing "Rate" in the third entry leaves only the
                // first two entries.
                if(!obj.isNull("TypeId")) {
                    ob.TypeId = obj.getInt("TypeId");
                }
                ob.Name=obj.getString("Name");
                ob.CollectionId=obj.getInt("CollectionId");
                ob.CollectionName=obj.getString("CollectionName");
                ob.SaleStatusId=obj.getInt("SaleStatusId");
                ob.SaleStatusName=obj.getString("SaleStatusName");
                ob.Rate=obj.getInt("Rate");
                ob.Code=obj.getString("Code");
                ob.Description=obj.getString("Description");
                ob.Comment=obj.getString("Comment");
                // getInt also converts numeric strings and truncates decimals, so "1500" gives
                // 1500 and 12.7 gives 12.
                ob.Cost=obj.getInt("Cost");
                ob.ImageName=obj.getString("ImageName");
                items_list_Products.add(ob);
            }
            loading.success();
            mAdapterProduct.notifyDataSetChanged();
        }
        catch (Exception e){
            loading.error();
            mAdapterProduct.notifyDataSetChanged();
        }
    }
    /**
     * Exceptions are swallowed. Entries parsed before a failure stay in the list and are shown.
     */
    private void ParsOfferProduct(String result){
        items_list_Offer_products.clear();
        try {
            JSONArray jsonArray=new JSONArray(result);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject obj=jsonArray.getJSONObject(i);
                offer_product ob=new offer_product();
                // Every key here is read with a throwing getter, so one missing field ends parsing
                // at that entry.
                ob.Id=obj.getInt("Id");
                ob.ImageName=obj.getString("ImageName");
                ob.Name=obj.getString("Name");
                ob.Description=obj.getString("Description");
                // FinishTime, ShFinishTime and StartTime are stored as the raw strings received
                // and are not parsed here.
                ob.FinishTime=obj.getString("FinishTime");
                ob.NewCost=obj.getInt("NewCost");
                ob.OldCost=obj.getInt("OldCost");
                ob.ShFinishTime=obj.getString("ShFinishTime");
                ob.StartTime=obj.getString("StartTime");
                items_list_Offer_products.add(ob);
            }
            // The shared loading toast is not touched by the offer parse.
            mAdapterOfferProduct.notifyDataSetChanged();
        }
        catch (Exception e){
            mAdapterOfferProduct.notifyDataSetChanged();
        }
    }
    private void ParsSlider(String result){
        items_slider.clear();
        try {
            JSONArray jsonArray=new JSONArray(result);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject obj=jsonArray.getJSONObject(i);
                SliderItems ob=new SliderItems();
                // "FileName" is stored in file, which ShowSlider reads through getFile.
                ob.file=obj.getString("FileName");
                ob.id=obj.getInt("Id");
                items_slider.add(ob);
            }
            // ShowSlider is reached only when every entry parsed. After a failure the slider is
            // not built, even though some entries were already added.
            ShowSlider();
        }
        catch (Exception e){
            loading.error();
        }
    }

}
