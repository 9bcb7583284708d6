/*
 * Shows one news item by loading its detail page into a WebView. define reads the news id passed
 * by the list screen, then initial starts GetNewsRequest when online. The task only builds the
 * page address from that id, and onPostExecute hands the address to the WebView. The LoadToast is
 * shown before that and marked as succeeded once loading is requested.
 */
package com.vallavio.digiliftiran;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.vallavio.digiliftiran.classes.setting;

import net.steamcrafted.loadtoast.LoadToast;

public class NewsActivity extends AppCompatActivity {


    private WebView web_news;
    private LoadToast loading;
    private String id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // define must run before initial, because GetNewsRequest builds its route from id when the
        // task is constructed.
        define();
        initial();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id==android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void define(){
        // The starting intent must carry a string extra named "Id". NewsListActivity puts one
        // there.
        id=getIntent().getExtras().getString("Id");

        loading=new LoadToast(NewsActivity.this);
        loading.setText(getResources().getString(R.string.waiting));

        web_news=(WebView)findViewById(R.id.web_news);
    }
    private void initial(){
        if(setting.isConnected(NewsActivity.this)) {
            new GetNewsRequest().execute();
        }
        else{
            Toast.makeText(getBaseContext(),getResources().getString(R.string.internet_error),Toast.LENGTH_LONG).show();
        }
    }


    public class GetNewsRequest extends AsyncTask<String, Void, String> {
        /**
         * This field initializer runs when initial constructs the task, so an id of "7" gives
         * "getNewsDetail?newsId=7".
         */
        String route="getNewsDetail?newsId="+id;
        @Override
        protected void onPreExecute() {
            loading.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            // No network call happens here. The method returns the full address for onPostExecute
            // to load.
            return setting.url_main+route;
        }
        @Override
        protected void onPostExecute(String s) {
            ParsNews(s);
        }
    }

    private void ParsNews(String result){
        try {
            web_news.loadUrl(result);

            // Success is marked as soon as loadUrl returns, which starts the page load rather than
            // waiting for it to finish.
            loading.success();
        }
        catch (Exception e){
            loading.error();
        }
    }
}
