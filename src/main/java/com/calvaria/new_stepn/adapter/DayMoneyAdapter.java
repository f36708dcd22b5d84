/*
 * Lists daily amounts in a RecyclerView; each row shows the amount in yuan, a sign-in streak or a
 * default label, a withdrawn marker, and a background chosen by the item's selected flag. A row
 * click forwards its position to the listener only when the amount has not been withdrawn;
 * otherwise a dialog is shown. There is no constructor, so context, items and listener are set
 * directly on the public fields, and context and items must be set before the list is attached.
 */
package com.calvaria.new_stepn.adapter;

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

import com.calvaria.new_stepn.R;

import java.util.List;

public class DayMoneyAdapter extends RecyclerView.Adapter {

    public List<DayMoneyItem> items;
    public Context context;


    public interface DayMoneyItemClickListener {
        void onItemClick(int position);
    }

    /**
     * May stay null; then clicks do nothing at all, not even the dialog.
     */
    public DayMoneyItemClickListener listener;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_income, parent, false);
        return new DayMoneyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because onCreateViewHolder only creates DayMoneyViewHolder. Dividing by
        // 100.0 keeps the fraction, so 150 shows as 1.5 followed by the currency sign.
        DayMoneyViewHolder holderView = (DayMoneyViewHolder) holder;
        // Amount is stored in cents
        holderView.amountText.setText(items.get(position).amount / 100.0 + "元");

        // Nothing in this adapter changes selected, so the background only changes when the caller
        // updates the item and rebinds.
        if (items.get(position).selected) {
            holderView.container.setBackgroundResource(R.drawable.def_info_content);
        } else {
            holderView.container.setBackgroundResource(R.drawable.back);
        }


        // A fresh listener replaces the old one on every bind, so a recycled row never keeps
        // another row's handler.
        holderView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only amounts not yet withdrawn in this cycle can be picked
                    if (items.get(position).withdrawState == 0) {
                        listener.onItemClick(position);
                    } else {
                        AppHelper.showDialog(context, "此金额本周起已经提现过，请等下个周期", "确认");
                    }
                }
            }
        });

        // A streak of zero falls back to the default label, so the day count only appears when it
        // is non-zero.
        if (items.get(position).signDays != 0) {
            holderView.actionText.setText("已连续签到" + items.get(position).signDays + "天");
        } else {
            holderView.actionText.setText("天天领");
        }

        // Only the withdrawn state writes this text; a recycled row's earlier text is cleared first.
        holderView.statusText.setText("");
        if (items.get(position).withdrawState != 0) {
            holderView.statusText.setText("已提现");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DayMoneyViewHolder extends RecyclerView.ViewHolder {
        public TextView amountText;
        public TextView actionText;
        public RelativeLayout container;
        public TextView statusText;

        public DayMoneyViewHolder(@NonNull View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.amount_text);
            actionText = itemView.findViewById(R.id.action_text);
            container = itemView.findViewById(R.id.container);
            statusText = itemView.findViewById(R.id.status_text);
        }
    }
}
