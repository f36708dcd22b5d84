/*
 * Lists YQItem records in a RecyclerView, each row numbered from 1 and showing name, time, amount
 * and a withdrawal status. Withdrawn rows get a green status label with no click handler, while
 * unwithdrawn ones get a white label whose click sends the item's id, not its position, to the
 * listener. Context, items and listener are public fields with no constructor, so context and
 * items must be set before binding.
 */
package com.calvaria.new_stepn.adapter;

import app.sport.core.bean.YQItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.new_stepn.R;

import java.util.List;

public class YQAdapter extends RecyclerView.Adapter {

    public List<YQItem> items;
    public Context context;


    public interface YQItemClickListener {
        /**
         * Receives the item id, unlike the MoneyAdapter and DayMoneyAdapter listeners, which
         * receive positions.
         */
        void onItemClick(int id);
    }

    /**
     * May be null, in which case tapping an unwithdrawn label does nothing.
     */
    public YQItemClickListener listener;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_income_yq, parent, false);
        return new YQViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        YQViewHolder holderView = (YQViewHolder) holder;
        // Numbering adds 1 to the zero-based position, so the first row starts with 1 before the
        // name.
        holderView.titleText.setText((position + 1) + "：" + items.get(position).name);
        holderView.dateText.setText(items.get(position).time);

        if (items.get(position).isWithdrawn()) {
            holderView.statusText.setText("已提现");
            holderView.statusText.setBackgroundResource(R.drawable.def_info_name);
            holderView.statusText.setTextColor(Color.parseColor("#2FD96F"));
            // A recycled view may still carry the listener of an unwithdrawn row
            holderView.statusText.setOnClickListener(null);
        } else {
            holderView.statusText.setText("未提现");
            holderView.statusText.setBackgroundResource(R.drawable.def_info_name_false);
            holderView.statusText.setTextColor(Color.parseColor("#ffffff"));
            // Only the status label, not the whole row, responds to taps, and only while the item
            // is unwithdrawn.
            holderView.statusText.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(items.get(position).id);
                }
            });
        }
        // Amount is stored in cents
        holderView.amountText.setText(("+") + (items.get(position).amount / 100f) + "元");

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class YQViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView statusText;
        public TextView amountText;
        public TextView dateText;


        public YQViewHolder(@NonNull View itemView) {
            super(itemView);
            statusText = itemView.findViewById(com.anythink.sdk.core.R.id.view_main);
            titleText = itemView.findViewById(R.id.title);
            amountText = itemView.findViewById(R.id.tv_amount);
            dateText = itemView.findViewById(R.id.date_text);

        }
    }
}
