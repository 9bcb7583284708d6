/*
 * Shows a fixed web page in a WebView with JavaScript enabled, loaded once in onCreate. The action
 * bar's home button acts as back.
 */
package com.vallavio.digiliftiran;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

public class MotorActivity extends AppCompatActivity {

    private WebView mWebview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motor);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        define();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home/up button calls onBackPressed, so it behaves like the back key.
        if(id==android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void define(){
        mWebview = (WebView) findViewById(R.id.wv);
        // JavaScript is enabled before loadUrl, so the page's scripts run from its first load.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.loadUrl("https://lift-calc.example/Home/CalculationApp");
    }
}
