/*
 * Shows gallery models as image-only tiles in a RecyclerView built from item_gallery_recy. Glide
 * fetches each tile's image from setting.url_gallery_image plus the model's FileName. A tap passes
 * the gallery model and its position to an optional OnItemClickListener.
 */
package com.vallavio.digiliftiran.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.vallavio.digiliftiran.R;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.models.gallery;

import java.util.List;

public class AdapterGallery extends RecyclerView.Adapter<AdapterGallery.OriginalViewHolder> {

    private Context mContext;
    private List<gallery> items;

    public void setOnItemClickListener(AdapterGallery.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private AdapterGallery.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, gallery obj, int position);
    }

    /**
     * The list is held by reference and must be non-null; getItemCount returns its size.
     */
    public AdapterGallery(Context context, List<gallery> objects) {
        this.items = objects;
        this.mContext = context;
    }

    @Override
    public OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_recy, parent, false);
        OriginalViewHolder vh = new OriginalViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AdapterGallery.OriginalViewHolder holder, final int position ) {
        final gallery o = items.get(position);
        // The URL is the gallery base string with FileName appended directly. No separator or
        // encoding is added here.
        Glide.with(mContext).load(setting.url_gallery_image+o.FileName).into(holder.img);
        // The handler captures the model and position from this bind, and it does nothing when no
        // listener is set.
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



    /**
     * Holds the image and the tappable container, found once per inflated row.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public LinearLayout li_parent;
        public OriginalViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img_gallery);
            li_parent = (LinearLayout) v.findViewById(R.id.li_parent);

        }
    }
}
