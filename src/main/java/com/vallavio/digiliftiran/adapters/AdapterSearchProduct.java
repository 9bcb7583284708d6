/*
 * Binds search results, held as product models, into RecyclerView rows inflated from
 * item_product_full_recy, each with a name, an image loaded through Glide, and a status line. If
 * the sale status id is 1, the status line shows the formatted cost in dark text; otherwise it
 * shows the status name in red. A tap on a row's parent layout goes to the listener given to
 * setOnItemClickListener, if one has been set.
 */
package com.vallavio.digiliftiran.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallavio.digiliftiran.R;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.models.product;

import java.util.List;

public class AdapterSearchProduct extends RecyclerView.Adapter<AdapterSearchProduct.OriginalViewHolder> {

    /**
     * The list is held by reference, so getItemCount and every bind read the caller's list as it
     * stands at that moment.
     */
    private List<product> items;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the tapped view, the bound product, and the position captured when the row was
         * bound.
         */
        void onItemClick(View view, product obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterSearchProduct(Context context, List<product> items) {
        this.items = items;
        mContext = context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView status;
        public ImageView img;
        public RelativeLayout li_parent;

        public OriginalViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.txt_name);
            status = (TextView) v.findViewById(R.id.txt_status);
            img = (ImageView) v.findViewById(R.id.img_product);
            li_parent = (RelativeLayout) v.findViewById(R.id.li_parent);
        }
    }

    @Override
    public AdapterSearchProduct.OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_full_recy, parent, false);
        AdapterSearchProduct.OriginalViewHolder vh = new AdapterSearchProduct.OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AdapterSearchProduct.OriginalViewHolder holder, final int position) {
        final product item = items.get(position);
        holder.name.setText(item.Name);
        // The image address is the shared base URL from setting plus the product's ImageName.
        Glide.with(mContext).load(setting.url_products_image+item.ImageName).into(holder.img);

        // Both branches set the color as well as the text, so a recycled row never keeps the
        // previous result's styling. For example, id 1 shows the digit-split Cost with the
        // currency suffix, and any other id shows SaleStatusName in red.
        if (item.SaleStatusId == 1){
            holder.status.setTextColor(mContext.getResources().getColor(R.color.text_dark));
            holder.status.setText(setting.splitDigits(item.Cost)+" تومان ");
        }else{
            holder.status.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.status.setText(item.SaleStatusName);
        }

        // A new listener is attached on every bind, so a tap reports the product and position from
        // the latest bind. Nothing happens while no listener is set.
        holder.li_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the size of the held list each time RecyclerView asks.
        return items.size();
    }
}
