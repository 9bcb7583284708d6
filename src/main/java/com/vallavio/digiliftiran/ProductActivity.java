/*
 * Shows one product's details and lets the user add it to a local cart. onCreate binds every view
 * in define, then initial does one of two things: it starts GetProductRequest, which fetches the
 * product named by the pID intent extra off the main thread, or it shows a connection-error toast.
 * When the response arrives, ParsProduct fills the header fields and builds the mCart snapshot. It
 * also shows or hides the add button by sale status, loads the image with Glide and reveals each
 * specification row whose JSON key is non-null. The add button's listener copies mCart into a
 * fresh Cart and hands it to the DB helper, while the loading toast spans the request and ends as
 * success or error depending on whether parsing threw.
 */
package com.vallavio.digiliftiran;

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

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductActivity extends AppCompatActivity {

    /**
     * Product id sent in the request route; the "0" default is replaced in define from the "pID"
     * intent extra before any request is built.
     */
    private String pID = "0";
    /**
     * Database helper built from the base context in define; only the add button uses it, to store
     * a cart entry.
     */
    private DB mDB;
    /**
     * Value views for the specification rows plus the header fields for name, price, code,
     * description and status; each spec view pairs with the li_ row of the same suffix in
     * ParsProduct.
     */
    private TextView txt_arz, txt_bar_nami, txt_bazde, txt_code, txt_desc, txt_diyods_count, txt_encoder_type, txt_ertefa,
            txt_ghotr, txt_input_analogs, txt_input_digitals, txt_input_voltaj, txt_jaryan_nami, txt_karbari, txt_kva,
            txt_mode_harkati, txt_model, txt_moqavemat, txt_nahveye_nasb, txt_name, txt_nesbat_girbox, txt_output_analogs,
            txt_output_digitals, txt_output_voltaj, txt_price, txt_rail_type, txt_rellays_count, txt_resolution, txt_rpm,
            txt_sim_boksol_count, txt_sim_boksol_type, txt_sorat_kabin, txt_static_load, txt_status, txt_system_taligh,
            txt_tavan, txt_ups_type, txt_vazn, txt_zarfiyat_max, txt_zarfiyat_min, txt_zaviye;
    /**
     * Row containers for the spec values; ParsProduct only ever sets them to VISIBLE, so a row
     * whose key is null keeps whatever visibility the layout gives it.
     */
    private LinearLayout li_arz, li_bar_nami, li_bazde, li_diyods_count, li_encoder_type, li_ertefa, li_ghotr, li_input_analogs,
            li_input_digitals, li_input_voltaj, li_jaryan_nami, li_karbari, li_kva, li_mode_harkati, li_model, li_moqavemat,
            li_nahveye_nasb, li_nesbat_girbox, li_output_analogs, li_output_digitals, li_output_voltaj, li_rail_type,
            li_rellays_count, li_resolution, li_rpm, li_sim_boksol_count, li_sim_boksol_type, li_sorat_kabin,
            li_static_load, li_system_taligh, li_tavan, li_ups_type, li_vazn, li_zarfiyat_max, li_zarfiyat_min, li_zaviye;
    private Button btn_save;
    /**
     * Snapshot of the last parsed product, read by the add button; stays null until ParsProduct
     * reaches its assignment.
     */
    private Cart mCart;
    private ImageView img_product;
    /**
     * Progress toast shared by the request and the parser: shown in onPreExecute and finished with
     * success or error in ParsProduct.
     */
    private LoadToast loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        // Shows the up arrow; its clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // define must run first, because initial attaches a listener to btn_save and starts a task
        // whose constructor reads pID and whose onPreExecute uses loading, all of which are set in
        // define.
        define();
        initial();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like the back button; every other item falls through to the default
        // handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void define() {
        mDB = new DB(getBaseContext());
        // Read before any GetProductRequest is created, because the task captures pID in its route
        // field at construction.
        pID = getIntent().getExtras().getString("pID");

        // Created here but not shown until the request starts.
        loading = new LoadToast(this);
        loading.setText(getResources().getString(R.string.waiting));

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_code = (TextView) findViewById(R.id.txt_code);
        txt_desc = (TextView) findViewById(R.id.txt_desc);
        txt_status = (TextView) findViewById(R.id.txt_status);

        txt_ertefa = (TextView) findViewById(R.id.txt_ertefa);
        txt_arz = (TextView) findViewById(R.id.txt_arz);
        txt_ghotr = (TextView) findViewById(R.id.txt_ghotr);
        txt_zaviye = (TextView) findViewById(R.id.txt_zaviye);
        txt_vazn = (TextView) findViewById(R.id.txt_vazn);
        txt_input_voltaj = (TextView) findViewById(R.id.txt_input_voltaj);
        txt_output_voltaj = (TextView) findViewById(R.id.txt_output_voltaj);
        txt_moqavemat = (TextView) findViewById(R.id.txt_moqavemat);
        txt_jaryan_nami = (TextView) findViewById(R.id.txt_jaryan_nami);
        txt_input_digitals = (TextView) findViewById(R.id.txt_input_digitals);
        txt_output_digitals = (TextView) findViewById(R.id.txt_output_digitals);
        txt_input_analogs = (TextView) findViewById(R.id.txt_input_analogs);
        txt_output_analogs = (TextView) findViewById(R.id.txt_output_analogs);
        txt_rellays_count = (TextView) findViewById(R.id.txt_rellays_count);
        txt_diyods_count = (TextView) findViewById(R.id.txt_diyods_count);
        txt_ups_type = (TextView) findViewById(R.id.txt_ups_type);
        txt_resolution = (TextView) findViewById(R.id.txt_resolution);
        txt_encoder_type = (TextView) findViewById(R.id.txt_encoder_type);
        txt_tavan = (TextView) findViewById(R.id.txt_tavan);
        txt_kva = (TextView) findViewById(R.id.txt_kva);
        txt_bazde = (TextView) findViewById(R.id.txt_bazde);
        txt_zarfiyat_min = (TextView) findViewById(R.id.txt_zarfiyat_min);
        txt_zarfiyat_max = (TextView) findViewById(R.id.txt_zarfiyat_max);
        txt_bar_nami = (TextView) findViewById(R.id.txt_bar_nami);
        txt_rpm = (TextView) findViewById(R.id.txt_rpm);
        txt_static_load = (TextView) findViewById(R.id.txt_static_load);
        txt_sorat_kabin = (TextView) findViewById(R.id.txt_sorat_kabin);
        txt_nahveye_nasb = (TextView) findViewById(R.id.txt_nahveye_nasb);
        txt_rail_type = (TextView) findViewById(R.id.txt_rail_type);
        txt_mode_harkati = (TextView) findViewById(R.id.txt_mode_harkati);
        txt_model = (TextView) findViewById(R.id.txt_model);
        txt_karbari = (TextView) findViewById(R.id.txt_karbari);
        txt_sim_boksol_type = (TextView) findViewById(R.id.txt_sim_boksol_type);
        txt_sim_boksol_count = (TextView) findViewById(R.id.txt_sim_boksol_count);
        txt_system_taligh = (TextView) findViewById(R.id.txt_system_taligh);
        txt_nesbat_girbox = (TextView) findViewById(R.id.txt_nesbat_girbox);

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
        btn_save = (Button) findViewById(R.id.btn_save);
        img_product = (ImageView) findViewById(R.id.img_product);
    }

    private void initial() {
        // Without connectivity no request is made, so the loading toast never appears and mCart
        // stays null; the listener below is attached in either case.
        if (setting.isConnected(ProductActivity.this))
            new GetProductRequest().execute();
        else
            Toast.makeText(getBaseContext(), getResources().getString(R.string.internet_error), Toast.LENGTH_LONG).show();

        // The listener is set before any response arrives; ParsProduct later shows or hides the
        // button by sale status.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mCart, which is only assigned inside ParsProduct once a response has
                // been parsed.
                Cart mC = new Cart();
                // Copies only the image, code, price and name from the parsed snapshot into a new
                // Cart object, so the stored entry is a separate object from mCart.
                mC.setImage(mCart.getImage());
                mC.setCode(mCart.getCode());
                mC.setPrice(mCart.getPrice());
                mC.setName(mCart.getName());
                // Every click sends number 1 and type 0 to UpdateOrInsertCart, however many times
                // the button was pressed before.
                mC.setNumber(1);
                mC.setType(0);
                mDB.UpdateOrInsertCart(mC);
                // No value from UpdateOrInsertCart is checked before this fixed confirmation
                // message is shown.
                Toast.makeText(getBaseContext(), "به سبد خرید اضافه شد.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the product detail. doInBackground runs off the main thread, and onPostExecute runs
     * on it, so the parse below may touch views.
     */
    public class GetProductRequest extends AsyncTask<String, Void, String> {
        /**
         * Built when the task object is constructed; for example, pID "42" gives
         * "getProductDetail?productId=42", which is appended to setting.url_main. result also
         * keeps the raw response string.
         */
        String route = "getProductDetail?productId=" + pID, result = "";

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the toast is visible for the whole
            // request.
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // A blocking call is acceptable here because doInBackground runs on a worker thread;
            // the returned string goes unchanged to onPostExecute.
            result = setting.getRequest(setting.url_main + route);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The parameter shadows the result field but holds the same string that doInBackground
            // returned.
            ParsProduct(result);
        }
    }

    /**
     * Fills the screen from the response, which must parse as a JSON array of product objects.
     * Each element overwrites the same views and mCart, so with two elements only the second one's
     * values remain, while rows revealed by the first stay visible. An empty array skips the loop
     * and still reports success, leaving mCart null.
     */
    private void ParsProduct(String res) {
        try {
            // Any parse failure here, or a missing key read with getString or getInt below, jumps
            // to the catch and shows the error state; views already set before the failure keep
            // their new values.
            JSONArray jsonArray = new JSONArray(res);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);

                txt_name.setText(c.getString("Name"));
                txt_code.setText(c.getString("Code"));
                txt_desc.setText(c.getString("Comment"));
                // Cost must be numeric for getInt; it goes through setting.splitDigits and then
                // gets a currency suffix appended.
                txt_price.setText(setting.splitDigits(c.getInt("Cost")) + " تومان ");
                txt_status.setText(c.getString("Description"));
                // A new snapshot is made for each element, and the Id key, not Code, becomes the
                // cart code.
                mCart = new Cart();
                mCart.setName(c.getString("Name"));
                mCart.setCode(c.getInt("Id"));
                mCart.setPrice(c.getInt("Cost"));
                mCart.setImage(c.getString("ImageName"));
                // Only SaleStatusId 1 shows the add button; any other value, such as 2 or 0, hides
                // it with GONE so it takes no space.
                if (c.getInt("SaleStatusId") != 1)
                    btn_save.setVisibility(View.GONE);
                else
                    btn_save.setVisibility(View.VISIBLE);

                // The image URL is setting.url_products_image followed by the ImageName value;
                // Glide loads it asynchronously into img_product.
                Glide.with(getBaseContext())
                        .load(setting.url_products_image + c.getString("ImageName"))
                        .into(img_product);

                // Every spec row follows the same rule: a key that is absent or JSON null is
                // skipped; otherwise the row becomes visible and shows the value's toString, so a
                // number such as 2.5 appears as "2.5".
                if (!c.isNull("DErtefa")) {
                    li_ertefa.setVisibility(View.VISIBLE);
                    txt_ertefa.setText(c.get("DErtefa").toString());
                }
                if (!c.isNull("DArz")) {
                    li_arz.setVisibility(View.VISIBLE);
                    txt_arz.setText(c.get("DArz").toString());
                }
                if (!c.isNull("DGhotr")) {
                    li_ghotr.setVisibility(View.VISIBLE);
                    txt_ghotr.setText(c.get("DGhotr").toString());
                }
                if (!c.isNull("DZaviye")) {
                    li_zaviye.setVisibility(View.VISIBLE);
                    txt_zaviye.setText(c.get("DZaviye").toString());
                }
                if (!c.isNull("DVazn")) {
                    li_vazn.setVisibility(View.VISIBLE);
                    txt_vazn.setText(c.get("DVazn").toString());
                }
                if (!c.isNull("EInputVoltaj")) {
                    li_input_voltaj.setVisibility(View.VISIBLE);
                    txt_input_voltaj.setText(c.get("EInputVoltaj").toString());
                }
                if (!c.isNull("EOutputVoltaj")) {
                    li_output_voltaj.setVisibility(View.VISIBLE);
                    txt_output_voltaj.setText(c.get("EOutputVoltaj").toString());
                }
                if (!c.isNull("EMoqavemat")) {
                    li_moqavemat.setVisibility(View.VISIBLE);
                    txt_moqavemat.setText(c.get("EMoqavemat").toString());
                }
                if (!c.isNull("EJaryanNami")) {
                    li_jaryan_nami.setVisibility(View.VISIBLE);
                    txt_jaryan_nami.setText(c.get("EJaryanNami").toString());
                }
                if (!c.isNull("EInputDigitals")) {
                    li_input_digitals.setVisibility(View.VISIBLE);
                    txt_input_digitals.setText(c.get("EInputDigitals").toString());
                }
                if (!c.isNull("EOutputDigitals")) {
                    li_output_digitals.setVisibility(View.VISIBLE);
                    txt_output_digitals.setText(c.get("EOutputDigitals").toString());
                }
                if (!c.isNull("EInputAnalogs")) {
                    li_input_analogs.setVisibility(View.VISIBLE);
                    txt_input_analogs.setText(c.get("EInputAnalogs").toString());
                }
                if (!c.isNull("EOutputAnalogs")) {
                    li_output_analogs.setVisibility(View.VISIBLE);
                    txt_output_analogs.setText(c.get("EOutputAnalogs").toString());
                }
                if (!c.isNull("ERellaysCount")) {
                    li_rellays_count.setVisibility(View.VISIBLE);
                    txt_rellays_count.setText(c.get("ERellaysCount").toString());
                }
                if (!c.isNull("EDiyodsCount")) {
                    li_diyods_count.setVisibility(View.VISIBLE);
                    txt_diyods_count.setText(c.get("EDiyodsCount").toString());
                }
                if (!c.isNull("EUpsType")) {
                    li_ups_type.setVisibility(View.VISIBLE);
                    txt_ups_type.setText(c.get("EUpsType").toString());
                }
                // These keys lack the D or E prefix of the earlier ones but are handled the same
                // way.
                if (!c.isNull("Resolution")) {
                    li_resolution.setVisibility(View.VISIBLE);
                    txt_resolution.setText(c.get("Resolution").toString());
                }
                if (!c.isNull("EncoderType")) {
                    li_encoder_type.setVisibility(View.VISIBLE);
                    txt_encoder_type.setText(c.get("EncoderType").toString());
                }
                if (!c.isNull("Tavan")) {
                    li_tavan.setVisibility(View.VISIBLE);
                    txt_tavan.setText(c.get("Tavan").toString());
                }
                if (!c.isNull("KVA")) {
                    li_kva.setVisibility(View.VISIBLE);
                    txt_kva.setText(c.get("KVA").toString());
                }
                if (!c.isNull("Bazde")) {
                    li_bazde.setVisibility(View.VISIBLE);
                    txt_bazde.setText(c.get("Bazde").toString());
                }
                if (!c.isNull("ZarfiyatMin")) {
                    li_zarfiyat_min.setVisibility(View.VISIBLE);
                    txt_zarfiyat_min.setText(c.get("ZarfiyatMin").toString());
                }
                if (!c.isNull("ZarfiyatMax")) {
                    li_zarfiyat_max.setVisibility(View.VISIBLE);
                    txt_zarfiyat_max.setText(c.get("ZarfiyatMax").toString());
                }
                if (!c.isNull("BarNami")) {
                    li_bar_nami.setVisibility(View.VISIBLE);
                    txt_bar_nami.setText(c.get("BarNami").toString());
                }
                if (!c.isNull("RPM")) {
                    li_rpm.setVisibility(View.VISIBLE);
                    txt_rpm.setText(c.get("RPM").toString());
                }
                if (!c.isNull("StaticLoad")) {
                    li_static_load.setVisibility(View.VISIBLE);
                    txt_static_load.setText(c.get("StaticLoad").toString());
                }
                if (!c.isNull("SoratKabin")) {
                    li_sorat_kabin.setVisibility(View.VISIBLE);
                    txt_sorat_kabin.setText(c.get("SoratKabin").toString());
                }
                if (!c.isNull("NahveyeNasb")) {
                    li_nahveye_nasb.setVisibility(View.VISIBLE);
                    txt_nahveye_nasb.setText(c.get("NahveyeNasb").toString());
                }
                if (!c.isNull("RailType")) {
                    li_rail_type.setVisibility(View.VISIBLE);
                    txt_rail_type.setText(c.get("RailType").toString());
                }
                // The JSON key is ModeHarekati while the view fields use mode_harkati; renaming
                // the fields must leave this exact key string unchanged.
                if (!c.isNull("ModeHarekati")) {
                    li_mode_harkati.setVisibility(View.VISIBLE);
                    txt_mode_harkati.setText(c.get("ModeHarekati").toString());
                }
                if (!c.isNull("Model")) {
                    li_model.setVisibility(View.VISIBLE);
                    txt_model.setText(c.get("Model").toString());
                }
                if (!c.isNull("Karbari")) {
                    li_karbari.setVisibility(View.VISIBLE);
                    txt_karbari.setText(c.get("Karbari").toString());
                }
                if (!c.isNull("SimBoksolType")) {
                    li_sim_boksol_type.setVisibility(View.VISIBLE);
                    txt_sim_boksol_type.setText(c.get("SimBoksolType").toString());
                }
                if (!c.isNull("SimBoksolCount")) {
                    li_sim_boksol_count.setVisibility(View.VISIBLE);
                    txt_sim_boksol_count.setText(c.get("SimBoksolCount").toString());
                }
                if (!c.isNull("SystemTaligh")) {
                    li_system_taligh.setVisibility(View.VISIBLE);
                    txt_system_taligh.setText(c.get("SystemTaligh").toString());
                }
                if (!c.isNull("NesbatGirbox")) {
                    li_nesbat_girbox.setVisibility(View.VISIBLE);
                    txt_nesbat_girbox.setText(c.get("NesbatGirbox").toString());
                }
            }
            // Reached only after every element has been processed without throwing.
            loading.success();
        } catch (Exception e) {
            // Catches every exception type, including any thrown by the view updates or the Glide
            // call above, and only switches the toast to its error state; no message or retry
            // follows.
            loading.error();
        }
    }
}
