/*
 * Shows a list of Cart entries as read-only rows built from item_cart_result_recy, each with the
 * item's name, image, quantity and line price. Unlike the editable cart adapter, it has no
 * quantity buttons and no CartListener. The only interaction is a tap on the row, which is
 * forwarded to an optional OnItemClickListener with the bound Cart and position.
 */
package com.vallavio.digiliftiran.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallavio.digiliftiran.R;
import com.vallavio.digiliftiran.classes.Cart;
import com.vallavio.digiliftiran.classes.setting;

import java.util.List;

public class AdapterCartResultList extends RecyclerView.Adapter<AdapterCartResultList.OriginalViewHolder> {

    private Context mContext;
    private List<Cart> items;

    public void setOnItemClickListener(AdapterCartResultList.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private AdapterCartResultList.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Cart obj, int position);
    }

    /**
     * Keeps the given list itself. The list must be non-null because getItemCount reads its size
     * directly.
     */
    public AdapterCartResultList(Context context, List<Cart> objects) {
        this.items = objects;
        this.mContext = context;
    }

    @Override
    public AdapterCartResultList.OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_result_recy, parent, false);
        OriginalViewHolder vh = new AdapterCartResultList.OriginalViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AdapterCartResultList.OriginalViewHolder holder, final int position ) {
        final Cart o = items.get(position);
        holder.txt_name.setText(o.name);
        // Line price is price times number. For example, price 5000 with number 4 gives 20000,
        // which setting.splitDigits formats before the toman suffix is added.
        holder.txt_price.setText(setting.splitDigits(o.price*o.number) +" تومان ");
        // The quantity goes into an EditText, but nothing in this adapter reads edits back into
        // the Cart.
        holder.edt_number.setText(o.number+"");
        Glide.with(mContext).load(setting.url_products_image+o.image).into(holder.img);
        // The handler keeps the Cart and position from this bind. Taps do nothing until
        // setOnItemClickListener has been called.
        holder.li_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, o, position);
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name, txt_price;
        private EditText edt_number;
        public ImageView img;
        public RelativeLayout li_parent;

        public OriginalViewHolder(View v) {
            super(v);
            txt_name = (TextView) v.findViewById(R.id.txt_name);
            txt_price = (TextView) v.findViewById(R.id.txt_price);
            edt_number = (EditText) v.findViewById(R.id.edt_number);
            img = (ImageView) v.findViewById(R.id.img_news);
            li_parent = (RelativeLayout) v.findViewById(R.id.li_parent);

        }
    }
}
