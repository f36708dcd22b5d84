/*
 * Renders DayMoneyItem amounts as item_daymoney rows, highlighting the selected entry, showing
 * either a sign-in streak or a default label, and marking entries already withdrawn. A tap reaches
 * the DayMoneyItemClickListener only when withdrawState is 0; otherwise a dialog is shown.
 * context, items and listener are public fields that callers assign before use; the adapter never
 * changes selected itself.
 */
package com.calvaria.kuai.adapter;

import app.common.AppHelper;
import app.sport.core.bean.DayMoneyItem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.kuai.R;

import java.util.List;

public class DayMoneyAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<DayMoneyItem> items;
    public DayMoneyItemClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daymoney, parent, false);
        return new DayMoneyViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, @SuppressLint("RecyclerView") int position) {
        DayMoneyViewHolder holder = (DayMoneyViewHolder) h;
        // amount holds hundredths of the displayed unit and is divided as a double, so 150 shows
        // as "1.5" and 100 as "1.0", since Java prints a whole double with ".0".
        holder.amountView.setText(((double) items.get(position).amount / 100) + "元");
        // Both branches set a background so a recycled row never keeps the previous item's
        // highlight.
        if (items.get(position).selected) {
            holder.backgroundView.setBackgroundResource(R.drawable.shape_btn_pay);
        } else {
            holder.backgroundView.setBackgroundResource(R.drawable.shape_btn_pay_no);
        }
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps do nothing at all, including the already-withdrawn
            // dialog.
            if (listener != null) {
                // Any nonzero withdrawState blocks selection and shows the dialog instead of
                // calling the listener.
                if (items.get(position).withdrawState == 0) {
                    listener.onItemClick(position);
                } else {
                    AppHelper.showDialog(context, "此金额本周起已经提现过，请等下个周期", "确认");
                }
            }
        });
        // For signDays 3 the label is the streak text with 3 between its two parts; 0 falls back
        // to the default label.
        if (items.get(position).signDays != 0) {
            holder.statusView.setText(new StringBuilder().append("已连续签到").append(items.get(position).signDays).append("天"));
        } else
        holder.statusView.setText("天天领");
        if (items.get(position).withdrawState != 0) {
        holder.actionView.setText("已提现");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DayMoneyViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView, statusView, actionView;
        public RelativeLayout backgroundView;

        public DayMoneyViewHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.tv_money);
            statusView = itemView.findViewById(R.id.tv_status);
            backgroundView = itemView.findViewById(R.id.layout);
            actionView = itemView.findViewById(R.id.tv_action);
        }
    }

    /**
     * Receives the adapter position of a tapped entry whose withdrawState is 0.
     */
    public interface DayMoneyItemClickListener {
        void onItemClick(int position);
    }
}
