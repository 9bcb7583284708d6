/*
 * Binds a list of discounted offers into RecyclerView rows. Each row shows the name, the old price
 * struck through, the new price, an image loaded through Glide, and a live countdown to the
 * offer's finish time. onBindViewHolder first cancels any countdown left on a recycled holder,
 * then parses the finish time and starts a one-second CountDownTimer whose ticks rewrite that
 * row's timer text. onViewRecycled cancels the countdown again when the row is dropped. A tap on a
 * row's parent layout goes to the listener given to setOnItemClickListener, if one has been set.
 */
package com.vallavio.digiliftiran.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallavio.digiliftiran.R;
import com.vallavio.digiliftiran.classes.setting;
import com.vallavio.digiliftiran.models.offer_product;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterOfferProduct extends RecyclerView.Adapter<AdapterOfferProduct.OriginalViewHolder> {

    /**
     * The list is held by reference, so getItemCount and every bind read the caller's list as it
     * stands at that moment.
     */
    private List<offer_product> items;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    /**
     * These are scratch values for the tick being formatted. onTick recomputes all four before
     * reading them, and because they live on the adapter, every row's timer writes these same
     * fields in turn.
     */
    private int mDisplayDays;
    private int mDisplayHours;
    private int mDisplayMinutes;
    private int mDisplaySeconds;

    public interface OnItemClickListener {
        /**
         * Receives the tapped view, the item bound to that row, and the position captured when the
         * row was bound.
         */
        void onItemClick(View view, offer_product obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterOfferProduct(Context context, List<offer_product> items) {
        this.items = items;
        mContext = context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView old_price;
        public TextView new_price;
        public TextView txt_timer;
        public ImageView img;
        public RelativeLayout li_parent;
        public Time conferenceTime;
        public CountDownTimer countDownTimer;

        public OriginalViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.txt_name);
            old_price = (TextView) v.findViewById(R.id.txt_old_price);
            new_price = (TextView) v.findViewById(R.id.txt_new_price);
            txt_timer = (TextView) v.findViewById(R.id.txt_timer);
            img = (ImageView) v.findViewById(R.id.img_product);
            li_parent = (RelativeLayout) v.findViewById(R.id.li_parent);

            // The strike-through is set once per inflated view, so it stays on every item later
            // bound into this holder.
            old_price.setPaintFlags(old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            conferenceTime = new Time(Time.getCurrentTimezone());
        }
    }

    @Override
    public AdapterOfferProduct.OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_product_recy, parent, false);
        AdapterOfferProduct.OriginalViewHolder vh = new AdapterOfferProduct.OriginalViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AdapterOfferProduct.OriginalViewHolder holder, final int position) {
        final offer_product item = items.get(position);
        holder.name.setText(item.Name);
        holder.old_price.setText(setting.splitDigits(item.OldCost)+" تومان ");
        holder.new_price.setText(setting.splitDigits(item.NewCost)+" تومان ");
        // The image address is the shared base URL from setting plus the item's ImageName, and
        // loading into the ImageView replaces whatever image a previous item left there.
        Glide.with(mContext).load(setting.url_products_image+item.ImageName).into(holder.img);

        // a recycled holder must not keep the previous item's countdown running
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        try{
            // FinishTime arrives as "/Date(millis)/"
            Calendar calendar = Calendar.getInstance();
            // After the wrapper is stripped, only the digits may remain. A null FinishTime or
            // non-numeric text throws, and the catch below starts no timer for this row.
            calendar.setTimeInMillis(Long.valueOf(item.FinishTime
                    .replace("/Date(", "")
                    .replace(")/", "")));
            Date crtTime = calendar.getTime();
            Date nowTime = Calendar.getInstance().getTime();
            // Gives the milliseconds left until the finish time. For example, "/Date(5000)/"
            // becomes 5000 ms after the epoch. A time already passed gives zero or less, and
            // CountDownTimer then goes straight to onFinish, so the row shows the finished
            // message.
            long diff = crtTime.getTime() - nowTime.getTime();

            // Counts down diff milliseconds, ticking once per second.
            CountDownTimer mCountDownTimer = new CountDownTimer(diff, DateUtils.SECOND_IN_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the whole seconds left into days, hours, minutes and seconds. For
                    // 90061000 ms, totalSecs is 90061, days is 90061/86400 = 1, hours is
                    // (90061-86400)/3600 = 1, minutes is (90061-86400-3600)/60 = 1, and seconds is
                    // 90061 % 60 = 1.
                    long totalSecs = millisUntilFinished / DateUtils.SECOND_IN_MILLIS;

                    mDisplayDays = (int)(totalSecs / (DateUtils.DAY_IN_MILLIS / DateUtils.SECOND_IN_MILLIS));
                    mDisplayHours = (int)((totalSecs - (mDisplayDays * (DateUtils.DAY_IN_MILLIS / DateUtils.SECOND_IN_MILLIS))) / (DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS));
                    mDisplayMinutes = (int)((totalSecs - ((mDisplayDays * (DateUtils.DAY_IN_MILLIS / DateUtils.SECOND_IN_MILLIS)) + (mDisplayHours * (DateUtils.HOUR_IN_MILLIS / DateUtils.SECOND_IN_MILLIS)))) / (DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS));
                    mDisplaySeconds = (int)(totalSecs % (DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS));
                    holder.txt_timer.setText(String.valueOf(mDisplayDays)+" روز "+String.valueOf(mDisplayHours)+" ساعت "+String.valueOf(mDisplayMinutes)+" دقیقه "+String.valueOf(mDisplaySeconds)+" ثانیه ");
                }

                @Override
                public void onFinish() {
                    // Replaces the countdown with the finished message. The holder still keeps its
                    // reference until the next bind or recycle clears it.
                    holder.txt_timer.setText("زمان به اتمام رسیده!");
                }
            };
            // Kept on the holder so that the cancel at the top of the next bind, or at recycling,
            // can reach it.
            holder.countDownTimer = mCountDownTimer;
            mCountDownTimer.start();
        }catch (Exception e){
            // no countdown for this item, so none of the previous item's is left showing
            holder.txt_timer.setText("");
        }


        // A new listener is attached on every bind, so a tap reports the item and position from
        // the latest bind. Nothing happens if no listener has been set.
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
    public void onViewRecycled(AdapterOfferProduct.OriginalViewHolder holder) {
        // a row leaving the list, or the whole list when the screen closes, stops its countdown
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the size of the held list each time RecyclerView asks.
        return items.size();
    }

    private String getDate(long time_stamp){
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(time_stamp);

        String date = DateFormat.format("yyyy-mm-dd", cal).toString();
        return date;

    }
}
