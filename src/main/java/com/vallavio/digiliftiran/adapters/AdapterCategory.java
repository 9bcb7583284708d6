/*
 * Shows category models as tappable tiles in a RecyclerView, each with its Name and a cover image
 * loaded by Glide. Rows reuse the item_category_gallery_recy layout shared with the
 * gallery-category adapter, but here the image URL is built from setting.url_products_image rather
 * than the gallery base. A tap on a tile passes the category and its position to an optional
 * OnItemClickListener.
 */
package com.vallavio.digiliftiran.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallavio.digiliftiran.R;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.models.category;

import java.util.List;

public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.OriginalViewHolder> {

    private Context mContext;
    private List<category> items;


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, category obj, int position);
    }

    /**
     * Stores the list reference as given. It must be non-null, since getItemCount and
     * onBindViewHolder use it directly.
     */
    public AdapterCategory(Context context, List<category> objects) {
        this.items = objects;
        this.mContext = context;
    }

    @Override
    public OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_gallery_recy, parent, false);
        OriginalViewHolder vh = new OriginalViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AdapterCategory.OriginalViewHolder holder, final int position ) {
        final category o = items.get(position);
        holder.name.setText(o.Name);
        // The image URL is the product image base followed by CoverImageName, with no separator
        // added here.
        Glide.with(mContext).load(setting.url_products_image+o.CoverImageName).into(holder.img);
        holder.li_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setting it after binding still takes
                // effect.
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
        public TextView name;
        public ImageView img;
        public LinearLayout li_parent;

        public OriginalViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.txt_name);
            img = (ImageView) v.findViewById(R.id.img_gallery);
            li_parent = (LinearLayout) v.findViewById(R.id.li_parent);

        }
    }
}
