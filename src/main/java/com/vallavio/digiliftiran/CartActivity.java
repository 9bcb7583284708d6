/*
 * Shows the stored cart from DB, keeps the total price in txt_result_price, and on save rewrites
 * the stored cart from the in-memory list before opening PurchaseActivity. items_list_Cart is
 * shared with AdapterCartList, and after each change to it the adapter is notified and
 * showTotalPrice and showButton run again. The adapter calls total() and delete(position) back
 * through CartListener. Reloading happens in initial() and again in onResume, both only when
 * setting.isConnected is true.
 */
package com.vallavio.digiliftiran;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavio.digiliftiran.adapters.AdapterCartList;
import com.vallavio.digiliftiran.classes.Cart;
import com.vallavio.digiliftiran.classes.CartListener;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.databases.DB;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.loadtoast.LoadToast;

/**
 * Implements CartListener so the cart adapter can call back into total() and delete(position).
 */
public class CartActivity extends AppCompatActivity implements CartListener {

    // cart

    private RecyclerView list_recy;
    /**
     * Backing list handed to mAdapterCart; it is refilled in place with clear and addAll so the
     * adapter keeps the same reference.
     */
    private List<Cart> items_list_Cart;
    private AdapterCartList mAdapterCart;
    private LoadToast loading;
    private DB mDB;

    private TextView txt_result_price;
    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_cart );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setHomeButtonEnabled( true );

        define();
        initial();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected( item );
        }
    }

    private void define() {

        mDB = new DB( getBaseContext() );


        loading = new LoadToast( this );
        loading.setText( getResources().getString( R.string.waiting ) );

        list_recy = findViewById( R.id.list_recy );

        txt_result_price = findViewById( R.id.txt_result_price );

        btn_save = findViewById( R.id.btn_save );

        items_list_Cart = new ArrayList<>();
        // The activity itself is passed as the CartListener, so the adapter's callbacks land in
        // total() and delete().
        mAdapterCart = new AdapterCartList( getBaseContext(), items_list_Cart,CartActivity.this);
        list_recy.setAdapter( mAdapterCart );

    }

    private void initial() {

        // The cart comes from the local database but is loaded only when a connection is reported;
        // offline the list stays empty and btn_save keeps its layout visibility.
        if (setting.isConnected( this )) {
            items_list_Cart.clear();
            items_list_Cart.addAll( mDB.getAllCart() );
            mAdapterCart.notifyDataSetChanged();

            showButton();

        } else {
            Toast.makeText( getBaseContext(), getResources().getString( R.string.internet_error ), Toast.LENGTH_LONG ).show();
        }

        mAdapterCart.setOnItemClickListener( new AdapterCartList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Cart obj, int position) {


            }
        } );

        // Runs even offline; with an empty list the total shown is 0.
        showTotalPrice();

        btn_save.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored cart is cleared and then rewritten row by row from the list, so the
                // database holds exactly the rows shown before PurchaseActivity opens.
                mDB.deleteAllCart();

                for (int i = 0; i < items_list_Cart.size(); i++) {

                    Cart obj = items_list_Cart.get( i );

                    mDB.UpdateOrInsertCart( obj );
                }

                Intent intent = new Intent( CartActivity.this, PurchaseActivity.class );
                startActivity( intent );

            }
        } );

    }

    private void showTotalPrice() {
        int total_price = 0;

        for (int z = 0; z < items_list_Cart.size(); z++) {
            // Total is the sum of price times number over all rows; for example rows of 20000 × 2
            // and 5000 × 3 give 55000.
            total_price = total_price + items_list_Cart.get( z ).price * items_list_Cart.get( z ).number;
            // Each row is also written back with updateCart, so every recomputation of the total
            // persists the current rows.
            mDB.updateCart( items_list_Cart.get( z ) );
        }
        // The total goes through setting.splitDigits and is followed by a fixed label.
        txt_result_price.setText( setting.splitDigits( total_price ) + " " + "تومان " );
    }

    private void showButton() {

        // An empty cart hides the save button, so PurchaseActivity cannot be opened from here with
        // no rows.
        if (items_list_Cart.size() > 0) {
            btn_save.setVisibility( View.VISIBLE );
        }else {
            btn_save.setVisibility( View.GONE );
        }

    }

    /**
     * Called by the adapter; recomputes the total from the current list.
     */
    @Override
    public void total() {
        showTotalPrice();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first start the list is loaded twice; on
        // returning to this screen it picks up rows changed in the database meanwhile.
        super.onResume();

        if (setting.isConnected( this )) {

            items_list_Cart.clear();
            items_list_Cart.addAll( mDB.getAllCart() );

            mAdapterCart.notifyDataSetChanged();

            showTotalPrice();

            showButton();

        } else {
            Toast.makeText( getBaseContext(), getResources().getString( R.string.internet_error ), Toast.LENGTH_LONG ).show();
        }

    }

    @Override
    public void delete(final int position) {

        // position is captured when the dialog opens; on confirm, that row is removed first from
        // the database by its code and then from the list.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:

                        // The code must be read before the list entry is removed, since remove
                        // shifts the following rows down.
                        mDB.deleteCart( items_list_Cart.get( position ).code );

                        items_list_Cart.remove( position );
                        mAdapterCart.notifyDataSetChanged();

                        showTotalPrice();

                        showButton();

                        break;

                    // Choosing no leaves the cart and the total unchanged.
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder( CartActivity.this );
        builder.setMessage( "برای حذف از سبد خرید مطمئن هستید؟" ).
                setPositiveButton( "بله", dialogClickListener )
                .setNegativeButton( "خیر", dialogClickListener )
                .show();

    }
}
