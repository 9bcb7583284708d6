/*
 * Lists news headlines and opens the chosen one in NewsActivity. define gives an empty list to its
 * adapter, and initial starts GetNewsListRequest when online and sets the row click listener. The
 * task fetches a JSON array off the UI thread. ParsNewsList then fills the list and refreshes the
 * adapter on the UI thread, while the LoadToast goes from shown to success or error.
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

import com.vallavio.digiliftiran.adapters.AdapterNewsList;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.models.news_list;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListActivity extends AppCompatActivity {

    private RecyclerView list_recy;
    private List<news_list> items_list_News_lists;
    private AdapterNewsList mAdapterNewsList;
    private LoadToast loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // define must run first, because initial sets the listener on the adapter it creates.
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
        loading=new LoadToast(NewsListActivity.this);
        loading.setText(getResources().getString(R.string.waiting));

        list_recy=(RecyclerView)findViewById(R.id.list_recy);
        items_list_News_lists=new ArrayList<news_list>();
        // The adapter is given the empty list here. ParsNewsList fills this same field and then
        // calls notifyDataSetChanged.
        mAdapterNewsList=new AdapterNewsList(getBaseContext(),items_list_News_lists);
        list_recy.setAdapter(mAdapterNewsList);
    }
    private void initial(){
        // Connectivity is checked once. When offline, the list stays empty and nothing is retried,
        // but the click listener is still set.
        if(setting.isConnected(NewsListActivity.this)) {
            new GetNewsListRequest().execute();
        }
        else{
            Toast.makeText(getBaseContext(),getResources().getString(R.string.internet_error),Toast.LENGTH_LONG).show();
        }

        mAdapterNewsList.setOnItemClickListener(new AdapterNewsList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, news_list obj, int position) {
                Intent i=new Intent(NewsListActivity.this,NewsActivity.class);
                // The Id is sent as a string because NewsActivity reads it with getString, so Id
                // 15 becomes "15".
                i.putExtra("Id", Integer.toString(obj.Id));
                startActivity(i);
            }
        });

    }


    /**
     * Fetches the news list.
     */
    public class GetNewsListRequest extends AsyncTask<String, Void, String> {
        String result="";
        String route="getNewsList";
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the fetch starts, so the toast is visible for the whole
            // request.
            loading.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            // getRequest blocks on this worker thread. Its string is what onPostExecute receives.
            result=setting.getRequest(setting.url_main+route);
            return result;
        }
        @Override
        protected void onPostExecute(String s) {
            // Parsing runs on the UI thread, so the list is changed and the adapter notified on
            // the same thread that the RecyclerView reads from.
            ParsNewsList(s);
        }
    }

    /**
     * The list is cleared before parsing. On any exception, entries parsed so far remain and are
     * shown, and the toast shows its error state. Every key is required, so one
     * missing field aborts the whole list.
     */
    private void ParsNewsList(String result){
        items_list_News_lists.clear();

        try {
            JSONArray jsonArray=new JSONArray(result);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject obj=jsonArray.getJSONObject(i);
                news_list ob=new news_list();
                ob.Id=obj.getInt("Id");
                // NTime and ShNTime are kept as the strings received, with no date parsing here.
                ob.NTime=obj.getString("NTime");
                ob.ShNTime=obj.getString("ShNTime");
                ob.HeadLine=obj.getString("HeadLine");
                ob.Abstract=obj.getString("Abstract");
                ob.ImageName=obj.getString("ImageName");
                items_list_News_lists.add(ob);
            }
            // The toast is marked successful only after every entry parsed, and then the adapter
            // is refreshed.
            loading.success();
            mAdapterNewsList.notifyDataSetChanged();
        }
        catch (Exception e){
            loading.error();
            mAdapterNewsList.notifyDataSetChanged();
        }
    }
}
