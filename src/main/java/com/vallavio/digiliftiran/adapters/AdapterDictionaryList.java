/*
 * Shows dictionary_list entries as rows of paired English and Persian text in a RecyclerView. It
 * has no click listener and no image loading, so binding only copies the two strings into the
 * row's TextViews.
 */
package com.vallavio.digiliftiran.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.digiliftiran.R;
import com.vallavio.digiliftiran.models.dictionary_list;

import java.util.List;

public class AdapterDictionaryList extends RecyclerView.Adapter<AdapterDictionaryList.OriginalViewHolder> {

    private Context mContext;
    private List<dictionary_list> items;

    /**
     * The list is stored as given and must be non-null. Its size is the row count.
     */
    public AdapterDictionaryList(Context context, List<dictionary_list> objects) {
        this.items = objects;
        this.mContext = context;
    }

    @Override
    public OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dictionary_recy, parent, false);
        OriginalViewHolder vh = new OriginalViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final OriginalViewHolder holder, final int position ) {
        // Both texts of a recycled row are overwritten on every bind, so no text from an earlier
        // entry remains.
        final dictionary_list o = items.get(position);
        holder.english.setText(o.English);
        holder.persian.setText(o.Persian);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView english, persian;
        public RelativeLayout li_parent;

        public OriginalViewHolder(View v) {
            super(v);
            english = (TextView) v.findViewById(R.id.txt_english);
            persian = (TextView) v.findViewById(R.id.txt_persian);
            li_parent = (RelativeLayout) v.findViewById(R.id.li_parent);

        }
    }
}
