/*
 * Shows the caller's Cart list as editable rows in a RecyclerView, each built from the
 * item_cart_recy layout. The adapter keeps the list reference it was given and changes quantities
 * directly on those Cart objects, so the caller's own data reflects every plus or minus press.
 * After each quantity change it refreshes that row's text in place and calls the CartListener's
 * total(). A delete press only hands the row position to the listener's delete(), which must
 * change the list and refresh the view. Taps on the row body go to an optional
 * OnItemClickListener.
 */
package com.vallavio.digiliftiran.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallavio.digiliftiran.R;
import com.vallavio.digiliftiran.classes.Cart;
import com.vallavio.digiliftiran.classes.CartListener;
import com.vallavio.digiliftiran.classes.setting;

import java.util.List;

/**
 * Editable cart rows. Each row shows a Cart item with its line price and lets the user change the
 * quantity or ask for removal; these changes are passed to the CartListener.
 */
public class AdapterCartList extends RecyclerView.Adapter<AdapterCartList.OriginalViewHolder> {

    private Context mContext;
    private List<Cart> items;
    /**
     * Called without a null check from the minus, plus and delete handlers, so the constructor
     * must receive a non-null listener.
     */
    private CartListener listener;

    public void setOnItemClickListener(AdapterCartList.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Optional. It is checked for null on every tap, so it may be set or replaced after rows are
     * bound.
     */
    private AdapterCartList.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Cart obj, int position);
    }

    public AdapterCartList(Context context, List<Cart> objects,CartListener listener) {
        this.items = objects;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public AdapterCartList.OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_recy, parent, false);
        OriginalViewHolder vh = new AdapterCartList.OriginalViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AdapterCartList.OriginalViewHolder holder, final int position ) {
        // The click handlers below close over this Cart and this position, so they act on the
        // values from the row's most recent bind.
        final Cart o = items.get(position);
        holder.txt_name.setText(o.name);
        // Line price is unit price times quantity. For example, price 12000 with number 3 sends
        // 36000 to setting.splitDigits, and the toman suffix is added after it.
        holder.txt_price.setText(setting.splitDigits(o.price*o.number) +" تومان ");
        holder.edt_number.setText(o.number+"");
        Glide.with(mContext).load(setting.url_products_image+o.image).into(holder.img);
        holder.li_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, o, position);
                }
            }
        });
        holder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity stops at 1. Pressing minus at 2 gives 1, and a further press does
                // nothing, so an item can only be removed through the delete button.
                if (o.number > 1){
                    o.setNumber(o.number - 1);
                    // Only this row's views are rewritten, with no adapter notify call; total()
                    // then lets the listener recompute the cart sum.
                    holder.edt_number.setText(o.number+"");
                    holder.txt_price.setText(setting.splitDigits(o.price*o.number) +" تومان ");
                    listener.total();
                }
            }
        });
        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus has no upper limit on the quantity.
                o.setNumber(o.number + 1);
                holder.edt_number.setText(o.number+"");
                holder.txt_price.setText(setting.splitDigits(o.price*o.number) +" تومان ");
                listener.total();
            }
        });
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter does not remove the item or notify itself here; that is left to the
                // listener.
                listener.delete(position);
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
        private Button btn_plus, btn_minus, btn_delete;
        public ImageView img;
        public RelativeLayout li_parent;
        public OriginalViewHolder(View v) {
            super(v);
            txt_name = (TextView) v.findViewById(R.id.txt_name);
            txt_price = (TextView) v.findViewById(R.id.txt_price);
            edt_number = (EditText) v.findViewById(R.id.edt_number);
            btn_plus = (Button) v.findViewById(R.id.btn_plus);
            btn_minus = (Button) v.findViewById(R.id.btn_minus);
            btn_delete = (Button) v.findViewById(R.id.btn_delete);
            img = (ImageView) v.findViewById(R.id.img_news);
            li_parent = (RelativeLayout) v.findViewById(R.id.li_parent);

        }
    }

}
