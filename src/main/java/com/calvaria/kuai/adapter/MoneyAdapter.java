/*
 * Shows MoneyItem withdrawal options as item_money rows, deriving the title, the coin subtitle and
 * the check mark's visibility from amount, and highlighting the selected item. Taps pass the row
 * position to the listener set through setOnItemClickListener. The adapter never changes selected,
 * so moving the highlight means updating items and rebinding from outside.
 */
package com.calvaria.kuai.adapter;

import app.sport.core.bean.MoneyItem;
import app.main.core.widget.CheckableView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.kuai.R;

import java.util.List;

public class MoneyAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<MoneyItem> items;
    public MoneyItemClickListener listener;

    public MoneyAdapter(Context context, List<MoneyItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_money, parent, false);
        return new MoneyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, @SuppressLint("RecyclerView") int position) {
        MoneyViewHolder holder = (MoneyViewHolder) h;

        // Amount 6000 is a special entry with a fixed title; INVISIBLE hides subtitle and check
        // while keeping their space so rows stay aligned.
        if (items.get(position).amount == 6000) {
            holder.titleView.setText("智能手机");
            holder.subtitleView.setVisibility(View.INVISIBLE);
            holder.checkView.setVisibility(View.INVISIBLE);
        } else {
            // Made visible again here because a recycled holder may last have shown the 6000
            // entry, which hid it.
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(items.get(position).amount + "元");
            if (items.get(position).amount != 1000) {
                // Coins are amount times 100 less 50000, so amount 2000 shows 200000 − 50000 =
                // 150000.
                holder.subtitleView.setText((items.get(position).amount * 100 - 50000) + "金币");
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                // Amount 1000 shows its full amount times 100 with no deduction, 100000, and no
                // check mark.
                holder.subtitleView.setText((items.get(position).amount * 100) + "金币");
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        }
        // Both branches set a background so recycled rows don't keep a stale highlight.
        if (items.get(position).selected) {
            holder.layoutView.setBackgroundResource(R.drawable.shape_btn_pay);
        } else {
            holder.layoutView.setBackgroundResource(R.drawable.shape_btn_pay_no);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MoneyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, subtitleView;
        public LinearLayout layoutView;
        public CheckableView checkView;

        public MoneyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_money);
            subtitleView = itemView.findViewById(R.id.sub_title);
            layoutView = itemView.findViewById(R.id.layout);
            checkView = itemView.findViewById(R.id.cb);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes taps do nothing.
     */
    public void setOnItemClickListener(MoneyItemClickListener listener) {
        this.listener = listener;
    }

    public interface MoneyItemClickListener {
        void onItemClick(int position);
    }
}
