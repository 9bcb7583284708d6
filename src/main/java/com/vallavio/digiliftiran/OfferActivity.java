/*
 * Shows one special offer fetched from the server and lets the user add it to the cart. onCreate
 * binds the views in define() and then initial() starts GetOfferRequest, but only when
 * setting.isConnected reports a connection. ParsOfferProduct fills the name, prices, description
 * and image, and keeps the offer in mCart. It hides the add button once the offer's finish time
 * has passed, and starts GetProductRequest when the offer links to a product. ParsProduct then
 * reveals one specification row for each non-null value in the product JSON. The add button does
 * nothing until mCart has been set by a parsed offer.
 */
package com.vallavio.digiliftiran;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.vallavio.digiliftiran.classes.Cart;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.databases.DB;

import java.util.Calendar;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The two AsyncTask subclasses are inner (non-static) classes, so they read pID and the view
 * fields of this activity instance directly; only their doInBackground bodies run off the UI
 * thread.
 */
public class OfferActivity extends AppCompatActivity {

    private Button btn_save;
    private LoadToast loading;
    private TextView txt_name,txt_old_price, txt_new_price,txt_desc;
    private ImageView img_offer;
    /**
     * Offer id sent to the server; define() replaces the "0" default with the launching intent's
     * "pID" extra before any GetOfferRequest is constructed.
     */
    private String pID="0";
    /**
     * Cart store opened in define(); only the add button's click handler writes to it.
     */
    private DB mDB;
    /**
     * Snapshot of the parsed offer; it stays null until ParsOfferProduct runs, which keeps the add
     * button inert before then.
     */
    private Cart mCart;
    //-----top spec---------------
    private LinearLayout li_ertefa, li_arz, li_ghotr, li_zaviye, li_vazn, li_input_voltaj, li_output_voltaj, li_moqavemat, li_jaryan_nami, li_input_digitals, li_output_digitals, li_input_analogs, li_output_analogs, li_rellays_count, li_diyods_count, li_ups_type, li_resolution, li_encoder_type, li_tavan, li_kva, li_bazde, li_zarfiyat_min, li_zarfiyat_max, li_bar_nami, li_rpm, li_static_load, li_sorat_kabin, li_nahveye_nasb, li_rail_type, li_mode_harkati, li_model, li_karbari, li_sim_boksol_type, li_sim_boksol_count, li_system_taligh,li_nesbat_girbox;

    /**
     * Each txt_ view pairs with the li_ container of the same suffix; ParsProduct writes the text
     * and makes the container visible only when the product JSON has a non-null value for the
     * matching key.
     */
    private TextView txt_ertefa, txt_arz, txt_ghotr, txt_zaviye, txt_vazn, txt_input_voltaj, txt_output_voltaj, txt_moqavemat, txt_jaryan_nami, txt_input_digitals, txt_output_digitals, txt_input_analogs, txt_output_analogs, txt_rellays_count, txt_diyods_count, txt_ups_type, txt_resolution, txt_encoder_type, txt_tavan, txt_kva, txt_bazde, txt_zarfiyat_min, txt_zarfiyat_max, txt_bar_nami, txt_rpm, txt_static_load, txt_sorat_kabin, txt_nahveye_nasb, txt_rail_type, txt_mode_harkati, txt_model, txt_karbari, txt_sim_boksol_type, txt_sim_boksol_count, txt_system_taligh,txt_nesbat_girbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before define() runs, because findViewById returns nothing
        // for views that don't exist yet.
        setContentView(R.layout.activity_offer);
        // With the up arrow enabled, taps on it reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // define() has to run first: initial() depends on pID, loading and btn_save, which only
        // define() assigns.
        define();
        initial();

    }

    /**
     * Loads the offer detail. The route is built when the task object is created, so pID must
     * already hold the intent extra at that point. The raw response text is handed to
     * ParsOfferProduct on the UI thread. Execute parameters are ignored.
     */
    public class GetOfferRequest extends AsyncTask<String, Void, String> {
        String result = "";
        /**
         * Field initializers run at construction; for example, pID "12" gives
         * "getSpecialOfferDetail?offerId=12", which doInBackground appends to setting.url_main.
         */
        String route = "getSpecialOfferDetail?offerId="+pID;

        @Override
        protected void onPreExecute() {
            // The loading toast shown here is finished by ParsOfferProduct with either success()
            // or error().
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; whatever setting.getRequest returns is passed unchanged to
            // onPostExecute.
            result = setting.getRequest(setting.url_main + route);
            return result;
        }

        @Override
        protected void onPostExecute(String json) {
            ParsOfferProduct(json);
        }

    }

    /**
     * Loads the linked product's specifications for ParsProduct. It shows no loading toast of its
     * own, because the offer request's toast already covers the screen.
     */
    public class GetProductRequest extends AsyncTask<String, Void, String> {
        String result = "";
        /**
         * The id is appended at request time; for example, productId 5 gives
         * "getProductDetail?productId=5".
         */
        String route = "getProductDetail?productId=";
        int productId=0;

        public GetProductRequest(int productId) {
            this.productId = productId;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            result = setting.getRequest(setting.url_main + route+productId);
            return result;
        }

        @Override
        protected void onPostExecute(String json) {
            ParsProduct(json);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is routed to onBackPressed, so it acts exactly like the back key;
            // returning true marks the event as handled.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the offer id from the intent, prepares the loading toast and binds every view field.
     * Any field it skips would stay null and fail when later used.
     */
    private void define() {
        mDB=new DB(getBaseContext());
        Intent intent = getIntent();
        // The extras bundle is read without a null check, so this activity expects to be started
        // with a "pID" extra.
        Bundle bundle = intent.getExtras();
        pID = bundle.getString("pID");

        loading=new LoadToast(this);
        loading.setText(getResources().getString(R.string.waiting));
        txt_name=(TextView) findViewById(R.id.txt_name);
        txt_old_price=(TextView) findViewById(R.id.txt_old_price);
        // ORing in STRIKE_THRU_TEXT_FLAG keeps the view's existing paint flags and adds a line
        // through the old price.
        txt_old_price.setPaintFlags(txt_old_price.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        txt_new_price=(TextView) findViewById(R.id.txt_new_price);
        txt_desc=(TextView) findViewById(R.id.txt_desc);
        img_offer=(ImageView) findViewById(R.id.img_offer);
        btn_save=(Button) findViewById(R.id.btn_save);

        // -------top spec----------
        txt_ertefa=(TextView) findViewById(R.id.txt_ertefa);
        txt_arz=(TextView) findViewById(R.id.txt_arz);
        txt_ghotr=(TextView) findViewById(R.id.txt_ghotr);
        txt_zaviye=(TextView) findViewById(R.id.txt_zaviye);
        txt_vazn=(TextView) findViewById(R.id.txt_vazn);
        txt_input_voltaj=(TextView) findViewById(R.id.txt_input_voltaj);
        txt_output_voltaj=(TextView) findViewById(R.id.txt_output_voltaj);
        txt_moqavemat=(TextView) findViewById(R.id.txt_moqavemat);
        txt_jaryan_nami=(TextView) findViewById(R.id.txt_jaryan_nami);
        txt_input_digitals=(TextView) findViewById(R.id.txt_input_digitals);
        txt_output_digitals=(TextView) findViewById(R.id.txt_output_digitals);
        txt_input_analogs=(TextView) findViewById(R.id.txt_input_analogs);
        txt_output_analogs=(TextView) findViewById(R.id.txt_output_analogs);
        txt_rellays_count=(TextView) findViewById(R.id.txt_rellays_count);
        txt_diyods_count=(TextView) findViewById(R.id.txt_diyods_count);
        txt_ups_type=(TextView) findViewById(R.id.txt_ups_type);
        txt_resolution=(TextView) findViewById(R.id.txt_resolution);
        txt_encoder_type=(TextView) findViewById(R.id.txt_encoder_type);
        txt_tavan=(TextView) findViewById(R.id.txt_tavan);
        txt_kva=(TextView) findViewById(R.id.txt_kva);
        txt_bazde=(TextView) findViewById(R.id.txt_bazde);
        txt_zarfiyat_min=(TextView) findViewById(R.id.txt_zarfiyat_min);
        txt_zarfiyat_max=(TextView) findViewById(R.id.txt_zarfiyat_max);
        txt_bar_nami=(TextView) findViewById(R.id.txt_bar_nami);
        txt_rpm=(TextView) findViewById(R.id.txt_rpm);
        txt_static_load=(TextView) findViewById(R.id.txt_static_load);
        txt_sorat_kabin=(TextView) findViewById(R.id.txt_sorat_kabin);
        txt_nahveye_nasb=(TextView) findViewById(R.id.txt_nahveye_nasb);
        txt_rail_type=(TextView) findViewById(R.id.txt_rail_type);
        txt_mode_harkati=(TextView) findViewById(R.id.txt_mode_harkati);
        txt_model=(TextView) findViewById(R.id.txt_model);
        txt_karbari=(TextView) findViewById(R.id.txt_karbari);
        txt_sim_boksol_type=(TextView) findViewById(R.id.txt_sim_boksol_type);
        txt_sim_boksol_count=(TextView) findViewById(R.id.txt_sim_boksol_count);
        txt_system_taligh=(TextView) findViewById(R.id.txt_system_taligh);
        txt_nesbat_girbox=(TextView) findViewById(R.id.txt_nesbat_girbox);

        // The containers are looked up here, but their starting visibility comes from the layout;
        // ParsProduct only ever switches them to VISIBLE.
        li_ertefa = (LinearLayout) findViewById(R.id.li_ertefa);
        li_arz = (LinearLayout) findViewById(R.id.li_arz);
        li_ghotr = (LinearLayout) findViewById(R.id.li_ghotr);
        li_zaviye = (LinearLayout) findViewById(R.id.li_zaviye);
        li_vazn = (LinearLayout) findViewById(R.id.li_vazn);
        li_input_voltaj = (LinearLayout) findViewById(R.id.li_input_voltaj);
        li_output_voltaj = (LinearLayout) findViewById(R.id.li_output_voltaj);
        li_moqavemat = (LinearLayout) findViewById(R.id.li_moqavemat);
        li_jaryan_nami = (LinearLayout) findViewById(R.id.li_jaryan_nami);
        li_input_digitals = (LinearLayout) findViewById(R.id.li_input_digitals);
        li_output_digitals = (LinearLayout) findViewById(R.id.li_output_digitals);
        li_input_analogs = (LinearLayout) findViewById(R.id.li_input_analogs);
        li_output_analogs = (LinearLayout) findViewById(R.id.li_output_analogs);
        li_rellays_count = (LinearLayout) findViewById(R.id.li_rellays_count);
        li_diyods_count = (LinearLayout) findViewById(R.id.li_diyods_count);
        li_ups_type = (LinearLayout) findViewById(R.id.li_ups_type);
        li_resolution = (LinearLayout) findViewById(R.id.li_resolution);
        li_encoder_type = (LinearLayout) findViewById(R.id.li_encoder_type);
        li_tavan = (LinearLayout) findViewById(R.id.li_tavan);
        li_kva = (LinearLayout) findViewById(R.id.li_kva);
        li_bazde = (LinearLayout) findViewById(R.id.li_bazde);
        li_zarfiyat_min = (LinearLayout) findViewById(R.id.li_zarfiyat_min);
        li_zarfiyat_max = (LinearLayout) findViewById(R.id.li_zarfiyat_max);
        li_bar_nami = (LinearLayout) findViewById(R.id.li_bar_nami);
        li_rpm = (LinearLayout) findViewById(R.id.li_rpm);
        li_static_load = (LinearLayout) findViewById(R.id.li_static_load);
        li_sorat_kabin = (LinearLayout) findViewById(R.id.li_sorat_kabin);
        li_nahveye_nasb = (LinearLayout) findViewById(R.id.li_nahveye_nasb);
        li_rail_type = (LinearLayout) findViewById(R.id.li_rail_type);
        li_mode_harkati = (LinearLayout) findViewById(R.id.li_mode_harkati);
        li_model = (LinearLayout) findViewById(R.id.li_model);
        li_karbari = (LinearLayout) findViewById(R.id.li_karbari);
        li_sim_boksol_type = (LinearLayout) findViewById(R.id.li_sim_boksol_type);
        li_sim_boksol_count = (LinearLayout) findViewById(R.id.li_sim_boksol_count);
        li_system_taligh = (LinearLayout) findViewById(R.id.li_system_taligh);
        li_nesbat_girbox = (LinearLayout) findViewById(R.id.li_nesbat_girbox);

    }

    /**
     * Starts the offer download and wires the add button. The listener is attached even when
     * offline; in that case no request runs, mCart stays null and clicks do nothing.
     */
    private void initial() {
        if (setting.isConnected(this)) {
            new GetOfferRequest().execute();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing to add until the offer has been loaded
                if (mCart == null) {
                    return;
                }
                // A fresh Cart is built for each tap. It copies image, code, price and name from
                // mCart and sets a fixed quantity of 1 and type 1, then hands it to
                // UpdateOrInsertCart.
                Cart mCart1=new Cart();
                mCart1.setImage(mCart.getImage());
                mCart1.setCode(mCart.getCode());
                mCart1.setPrice(mCart.getPrice());
                mCart1.setName(mCart.getName());
                mCart1.setNumber(1);
                mCart1.setType(1);
                mDB.UpdateOrInsertCart(mCart1);
                // The confirmation toast is shown right after the DB call returns.
                Toast.makeText(getBaseContext(),"به سبد خرید اضافه شد.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Expects a JSON array of offer objects. Each element overwrites the views and mCart, so with
     * several elements the last one is what the user sees and adds. An empty array still ends in
     * success() with nothing filled in. Any exception, such as a null response, a missing key or a
     * non-numeric cost, ends in error(); views set before the failure keep their new values.
     */
    private void ParsOfferProduct(String json) {
        try {
            JSONArray j = new JSONArray(json);
            for (int i = 0; i < j.length(); i++) {
                JSONObject my = j.getJSONObject(i);

                txt_name.setText(my.getString("Name"));
                // OldCost and NewCost are read as ints, grouped by setting.splitDigits, and
                // followed by a currency label.
                txt_old_price.setText(setting.splitDigits(my.getInt("OldCost")) + " تومان ");
                txt_new_price.setText(setting.splitDigits(my.getInt("NewCost")) + " تومان ");
                txt_desc.setText(my.getString("Description"));

                // The image URL is setting.url_products_image followed by ImageName; Glide loads
                // it asynchronously into img_offer.
                Glide.with(getBaseContext()).load(setting.url_products_image + my.getString("ImageName")).into(img_offer);
                // mCart takes its price from NewCost, not OldCost, so the cart stores the
                // discounted price.
                mCart=new Cart();
                mCart.setName(my.getString("Name"));
                mCart.setCode(my.getInt("Id"));
                mCart.setPrice(my.getInt("NewCost"));
                mCart.setImage(my.getString("ImageName"));

                String networkMilliSeconds = my.getString("FinishTime");
                // Stripping the "/Date(" and ")/" wrappers leaves only the millisecond count; for
                // example, "/Date(1500)/" becomes "1500" and then 1500L.
                networkMilliSeconds = networkMilliSeconds.replace("/Date(", "").replace(")/", "");
                Long milSec = Long.valueOf(networkMilliSeconds);
                Calendar calendar = Calendar.getInstance();
                long timenow = calendar.getTimeInMillis();
                // The button is hidden only when the current time is strictly later than the
                // finish time; at an exact tie it stays visible.
                if (timenow > milSec) {
                    btn_save.setVisibility(View.GONE);
                } else {
                    btn_save.setVisibility(View.VISIBLE);
                }

                // isNull is true both for an absent key and for a JSON null, so a missing
                // ProductId skips the spec request and leaves the rows as the layout set them.
                if(!my.isNull("ProductId")) {
                    new GetProductRequest(my.getInt("ProductId")).execute();
                }
            }
            // success() is reported once the loop ends, even if the GetProductRequest started
            // above is still running.
            loading.success();
        } catch (Exception e) {
            loading.error();
        }
    }

    /**
     * Reveals one specification row for each non-null field of each product object in the array.
     * Values are shown through toString, so a number 2.5 appears as "2.5". Absent keys are
     * skipped, not thrown on, because isNull treats them as null. Any other exception is
     * swallowed; rows already revealed stay visible and the loading toast is not touched.
     */
    private void ParsProduct(String result) {
        try {
            JSONArray j = new JSONArray(result);
            for (int i = 0; i < j.length(); i++) {
                JSONObject my = j.getJSONObject(i);

                // Keys prefixed with D feed the first group of rows.
                if(!my.isNull("DErtefa")) {
                    li_ertefa.setVisibility(View.VISIBLE);
                    txt_ertefa.setText(my.get("DErtefa").toString());
                }
                if(!my.isNull("DArz")) {
                    li_arz.setVisibility(View.VISIBLE);
                    txt_arz.setText(my.get("DArz").toString());
                }
                if(!my.isNull("DGhotr")) {
                    li_ghotr.setVisibility(View.VISIBLE);
                    txt_ghotr.setText(my.get("DGhotr").toString());
                }
                if(!my.isNull("DZaviye")) {
                    li_zaviye.setVisibility(View.VISIBLE);
                    txt_zaviye.setText(my.get("DZaviye").toString());
                }
                if(!my.isNull("DVazn")) {
                    li_vazn.setVisibility(View.VISIBLE);
                    txt_vazn.setText(my.get("DVazn").toString());
                }

                // Keys prefixed with E feed the next group; the remaining keys have no prefix.
                if(!my.isNull("EInputVoltaj")) {
                    li_input_voltaj.setVisibility(View.VISIBLE);
                    txt_input_voltaj.setText(my.get("EInputVoltaj").toString());
                }
                if(!my.isNull("EOutputVoltaj")) {
                    li_output_voltaj.setVisibility(View.VISIBLE);
                    txt_output_voltaj.setText(my.get("EOutputVoltaj").toString());
                }
                if(!my.isNull("EMoqavemat")) {
                    li_moqavemat.setVisibility(View.VISIBLE);
                    txt_moqavemat.setText(my.get("EMoqavemat").toString());
                }
                if(!my.isNull("EJaryanNami")) {
                    li_jaryan_nami.setVisibility(View.VISIBLE);
                    txt_jaryan_nami.setText(my.get("EJaryanNami").toString());
                }
                if(!my.isNull("EInputDigitals")) {
                    li_input_digitals.setVisibility(View.VISIBLE);
                    txt_input_digitals.setText(my.get("EInputDigitals").toString());
                }
                if(!my.isNull("EOutputDigitals")) {
                    li_output_digitals.setVisibility(View.VISIBLE);
                    txt_output_digitals.setText(my.get("EOutputDigitals").toString());
                }
                if(!my.isNull("EInputAnalogs")) {
                    li_input_analogs.setVisibility(View.VISIBLE);
                    txt_input_analogs.setText(my.get("EInputAnalogs").toString());
                }
                if(!my.isNull("EOutputAnalogs")) {
                    li_output_analogs.setVisibility(View.VISIBLE);
                    txt_output_analogs.setText(my.get("EOutputAnalogs").toString());
                }
                if(!my.isNull("ERellaysCount")) {
                    li_rellays_count.setVisibility(View.VISIBLE);
                    txt_rellays_count.setText(my.get("ERellaysCount").toString());
                }
                if(!my.isNull("EDiyodsCount")) {
                    li_diyods_count.setVisibility(View.VISIBLE);
                    txt_diyods_count.setText(my.get("EDiyodsCount").toString());
                }
                if(!my.isNull("EUpsType")) {
                    li_ups_type.setVisibility(View.VISIBLE);
                    txt_ups_type.setText(my.get("EUpsType").toString());
                }
                if(!my.isNull("Resolution")) {
                    li_resolution.setVisibility(View.VISIBLE);
                    txt_resolution.setText(my.get("Resolution").toString());
                }
                if(!my.isNull("EncoderType")) {
                    li_encoder_type.setVisibility(View.VISIBLE);
                    txt_encoder_type.setText(my.get("EncoderType").toString());
                }
                if(!my.isNull("Tavan")) {
                    li_tavan.setVisibility(View.VISIBLE);
                    txt_tavan.setText(my.get("Tavan").toString());
                }
                if(!my.isNull("KVA")) {
                    li_kva.setVisibility(View.VISIBLE);
                    txt_kva.setText(my.get("KVA").toString());
                }
                if(!my.isNull("Bazde")) {
                    li_bazde.setVisibility(View.VISIBLE);
                    txt_bazde.setText(my.get("Bazde").toString());
                }
                if(!my.isNull("ZarfiyatMin")) {
                    li_zarfiyat_min.setVisibility(View.VISIBLE);
                    txt_zarfiyat_min.setText(my.get("ZarfiyatMin").toString());
                }
                if(!my.isNull("ZarfiyatMax")) {
                    li_zarfiyat_max.setVisibility(View.VISIBLE);
                    txt_zarfiyat_max.setText(my.get("ZarfiyatMax").toString());
                }
                if(!my.isNull("BarNami")) {
                    li_bar_nami.setVisibility(View.VISIBLE);
                    txt_bar_nami.setText(my.get("BarNami").toString());
                }
                if(!my.isNull("RPM")) {
                    li_rpm.setVisibility(View.VISIBLE);
                    txt_rpm.setText(my.get("RPM").toString());
                }
                if(!my.isNull("StaticLoad")) {
                    li_static_load.setVisibility(View.VISIBLE);
                    txt_static_load.setText(my.get("StaticLoad").toString());
                }
                if(!my.isNull("SoratKabin")) {
                    li_sorat_kabin.setVisibility(View.VISIBLE);
                    txt_sorat_kabin.setText(my.get("SoratKabin").toString());
                }
                if(!my.isNull("NahveyeNasb")) {
                    li_nahveye_nasb.setVisibility(View.VISIBLE);
                    txt_nahveye_nasb.setText(my.get("NahveyeNasb").toString());
                }
                if(!my.isNull("RailType")) {
                    li_rail_type.setVisibility(View.VISIBLE);
                    txt_rail_type.setText(my.get("RailType").toString());
                }
                // The JSON key is spelled "ModeHarekati" while the views use mode_harkati;
                // renaming either side breaks the match.
                if(!my.isNull("ModeHarekati")) {
                    li_mode_harkati.setVisibility(View.VISIBLE);
                    txt_mode_harkati.setText(my.get("ModeHarekati").toString());
                }
                if(!my.isNull("Model")) {
                    li_model.setVisibility(View.VISIBLE);
                    txt_model.setText(my.get("Model").toString());
                }
                if(!my.isNull("Karbari")) {
                    li_karbari.setVisibility(View.VISIBLE);
                    txt_karbari.setText(my.get("Karbari").toString());
                }
                if(!my.isNull("SimBoksolType")) {
                    li_sim_boksol_type.setVisibility(View.VISIBLE);
                    txt_sim_boksol_type.setText(my.get("SimBoksolType").toString());
                }
                if(!my.isNull("SimBoksolCount")) {
                    li_sim_boksol_count.setVisibility(View.VISIBLE);
                    txt_sim_boksol_count.setText(my.get("SimBoksolCount").toString());
                }
                if(!my.isNull("SystemTaligh")) {
                    li_system_taligh.setVisibility(View.VISIBLE);
                    txt_system_taligh.setText(my.get("SystemTaligh").toString());
                }
                // This is the last spec row; a new row needs a field, a lookup in define() and a
                // block like this one.
                if(!my.isNull("NesbatGirbox")) {
                    li_nesbat_girbox.setVisibility(View.VISIBLE);
                    txt_nesbat_girbox.setText(my.get("NesbatGirbox").toString());
                }

            }
        } catch (Exception e) {

        }

    }
}
