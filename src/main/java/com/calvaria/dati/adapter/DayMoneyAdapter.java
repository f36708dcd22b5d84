/*
 * Binds a withdrawal list into RecyclerView rows, reusing MoneyAdapter's Holder, row layout and
 * click interface. Each bind formats one ListBean's amount and status and takes the background
 * from its click flag. Taps are passed on as adapter positions. The adapter never changes click
 * itself, so the listener must update the beans and notify the adapter for the highlight to move.
 */
package com.calvaria.dati.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.dati.R;
import com.calvaria.dati.bean.TiXianListBean;

import java.util.List;

/** Withdraw-by-day amounts: "N元", the streak it needs, "已提现" once taken; the chosen one is highlighted. */
public class DayMoneyAdapter extends RecyclerView.Adapter<MoneyAdapter.Holder> {
    public final Context context;
    public final List<TiXianListBean.DataBean.ListBean> list;
    public final TiXianListBean.DataBean data;
    /**
     * Null until setOnItemClickListener is called; taps before then are ignored.
     */
    public MoneyAdapter.OnItemClickListener listener;

    public DayMoneyAdapter(Context context, List<TiXianListBean.DataBean.ListBean> list, TiXianListBean.DataBean data) {
        this.context = context;
        this.list = list;
        this.data = data;
    }

    public void setOnItemClickListener(MoneyAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MoneyAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoneyAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_quiz_money, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MoneyAdapter.Holder holder, int position) {
        TiXianListBean.DataBean.ListBean bean = list.get(position);
        // amount is in hundredths, so 150 shows "1.5元" and 30 shows "0.3元". A nonzero withdrawn
        // wins over the streak; otherwise getDay is concatenated, so a null day prints as "null".
        holder.text.setText(bean.amount / 100.0 + "元\n" + (bean.withdrawn != 0 ? "已提现" : "连续签到" + bean.getDay() + "天"));
        holder.text.setBackgroundResource(bean.click ? R.drawable.bg_option_right : R.drawable.bg_option);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not bind time, so it still matches after items
            // move; it is RecyclerView.NO_POSITION while the row is being removed.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
