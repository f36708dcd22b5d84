/*
 * Binds MoneyBean amounts into RecyclerView rows inflated from item_quiz_money. Each row shows
 * money in whole yuan, with the right-option background when the bean's click flag is set. Its
 * Holder and OnItemClickListener are also used by DayMoneyAdapter. Selection is left to the
 * listener, which gets the tapped position and must flip the flags and notify.
 */
package com.calvaria.dati.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.dati.R;
import com.calvaria.dati.bean.MoneyBean;

import java.util.List;

/** Exchange amounts in a grid; the chosen one is highlighted. */
public class MoneyAdapter extends RecyclerView.Adapter<MoneyAdapter.Holder> {
    /**
     * Receives the row's adapter position as read at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final Context context;
    public final List<MoneyBean> list;
    /**
     * Null until set; taps before then do nothing.
     */
    public OnItemClickListener listener;

    public MoneyAdapter(Context context, List<MoneyBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_quiz_money, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MoneyBean bean = list.get(position);
        // Whole units with no decimals, so money 5 shows "5元".
        holder.text.setText(bean.getMoney() + "元");
        holder.text.setBackgroundResource(bean.isClick() ? R.drawable.bg_option_right : R.drawable.bg_option);
        // Each bind sets a new click listener, replacing the one left from the row's previous
        // item.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up tv_money_item once per inflated row, so binds need no view search.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_money_item);
        }
    }
}
