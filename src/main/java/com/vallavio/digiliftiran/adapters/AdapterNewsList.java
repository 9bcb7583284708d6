/*
 * Shows news_list items in a RecyclerView as rows with a date, headline, abstract and image.
 * Binding copies ShNTime, HeadLine and Abstract into three TextViews, and Glide loads the image
 * from setting.url_gallery_image plus ImageName. A tap on the row hands the news item and its
 * position to an optional OnItemClickListener.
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
import com.vallavio.digiliftiran.models.news_list;

import java.util.List;

public class AdapterNewsList extends RecyclerView.Adapter<AdapterNewsList.OriginalViewHolder> {

    private Context mContext;
    private List<news_list> items;

    public void setOnItemClickListener(AdapterNewsList.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private AdapterNewsList.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, news_list obj, int position);
    }

    /**
     * The caller's list is used directly and must be non-null. Its size sets the row count.
     */
    public AdapterNewsList(Context context, List<news_list> objects) {
        this.items = objects;
        this.mContext = context;
    }

    @Override
    public AdapterNewsList.OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_recy, parent, false);
        OriginalViewHolder vh = new AdapterNewsList.OriginalViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AdapterNewsList.OriginalViewHolder holder, final int position ) {
        final news_list o = items.get(position);
        // ShNTime is shown as stored, with no date formatting here.
        holder.date.setText(o.ShNTime);
        holder.title.setText(o.HeadLine);
        holder.desc.setText(o.Abstract);
        // News images use the gallery image base URL, not the product one.
        Glide.with(mContext).load(setting.url_gallery_image+o.ImageName).into(holder.img);
        holder.li_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so it can be set after rows are bound. If
                // none is set, taps are ignored.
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
     * Caches the row's three text views, its image and its container once per inflated layout.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView date, title, desc;
        public ImageView img;
        public RelativeLayout li_parent;

        public OriginalViewHolder(View v) {
            super(v);
            date = (TextView) v.findViewById(R.id.txt_date);
            title = (TextView) v.findViewById(R.id.txt_title);
            desc = (TextView) v.findViewById(R.id.txt_desc);
            img = (ImageView) v.findViewById(R.id.img_news);
            li_parent = (RelativeLayout) v.findViewById(R.id.li_parent);

        }
    }
}
