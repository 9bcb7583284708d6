/*
 * Holds static helpers shared across the app: base addresses for the API and the image folders, a
 * blocking HTTP GET that returns the body as text, a connectivity check, and thousands grouping
 * for integers. getRequest does its network I/O on the calling thread, with read and connect
 * timeouts. It reports any failure by returning the literal text false instead of throwing, so
 * callers must check for that text before using the body.
 */
package com.vallavio.digiliftiran.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class setting {

    public static String url_main="https://shop.example/mobile/api/";
    public static String url_sliders_image="https://shop.example/images/slider/";
    public static String url_products_image="https://shop.example/images/products/";
    public static String url_gallery_image="https://shop.example/images/image/";


    public static String getRequest(String requestURL) {
        StringBuilder response  = null;
        String myurl = "false";
        HttpURLConnection conn = null;
        try {


            // Only spaces are percent-encoded and every other character reaches URL unchanged; for
            // example "a b" becomes "a%20b".
            myurl=requestURL.replace(" ","%20");


            URL url = new URL(myurl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setDoOutput(true);
            conn.connect();

            // The body is read from url.openStream(), a stream separate from conn. Each line is
            // appended with a trailing newline, so a two-line body comes back as two lines that
            // each end in a newline.
            try (BufferedReader r = new BufferedReader(new InputStreamReader(url.openStream()))) {

                String input;

                response = new StringBuilder();

                while ((input = r.readLine())!=null)
                {
                    response.append(input).append("\n");
                }
            }


            return response.toString();

        } catch (Exception e) {
            // Any exception, whether from a malformed address, a timeout or a read error,
            // collapses to the same false string.
            return "false";
        } finally {
            // The connection opened by connect() is never read, so it is released here.
            if (conn != null) conn.disconnect();
        }
    }

    public static boolean isConnected(Context context){
        // get Connectivity Manager object to check the connection
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo yields null when no network is active, so that case counts as
        // offline.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Uses the default-locale pattern with a comma as the grouping separator; with Latin digits,
     * 1234567 becomes 1,234,567. If formatting throws, the plain digits are returned.
     */
    public static String splitDigits(int num) {
        try {
            DecimalFormat formatter = new DecimalFormat();
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(',');
            formatter.setDecimalFormatSymbols(symbols);
            return formatter.format(num);

        } catch (Exception e) {
            return String.valueOf(num);
        }
    }
}
