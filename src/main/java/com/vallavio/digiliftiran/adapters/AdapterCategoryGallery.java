/*
 * Shows gallery_category models as tappable tiles in a RecyclerView, each with a name and a cover
 * image loaded by Glide. It inflates the same item_category_gallery_recy layout and view ids as
 * AdapterCategory. It differs only in the model type and in building the cover URL from
 * setting.url_gallery_image. Taps are forwarded with the model and position to an optional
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
import com.vallavio.digiliftiran.models.gallery_category;

import java.util.List;

public class AdapterCategoryGallery extends RecyclerView.Adapter<AdapterCategoryGallery.OriginalViewHolder> {

    private Context mContext;
    private List<gallery_category> items;


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, gallery_category obj, int position);
    }

    /**
     * Keeps the caller's list, which must be non-null because its size and elements are read
     * without checks.
     */
    public AdapterCategoryGallery(Context context, List<gallery_category> objects) {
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
    public void onBindViewHolder(final OriginalViewHolder holder, final int position ) {
        final gallery_category o = items.get(position);
        holder.name.setText(o.Name);
        // The cover URL is url_gallery_image concatenated with CoverImageName. Glide loads it
        // asynchronously into the row's ImageView.
        Glide.with(mContext).load(setting.url_gallery_image+o.CoverImageName).into(holder.img);
        holder.li_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter be used without a click listener. When one is
                // set, it receives the bound gallery_category and its position.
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



    /**
     * Looks up the three row views once per inflated layout, so rebinding a recycled row only sets
     * values.
     */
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
