/*
 * Shows cash amounts as selectable RecyclerView rows, each with a title, a coin price and an extra
 * view. onBindViewHolder picks one of three layouts by amount: 6000 shows a fixed title and hides
 * price and extra view, 1000 shows the full price with the extra view hidden, and any other amount
 * shows a reduced price with the extra view visible. Clicks pass the row position to the listener
 * set through setOnItemClickListener, and the selected flag only drives the background.
 */
package com.calvaria.new_stepn.adapter;

import app.sport.core.bean.MoneyItem;
import app.widget.ShimmerTextView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.new_stepn.R;

import java.util.List;

public class MoneyAdapter extends RecyclerView.Adapter {

    public List<MoneyItem> items;
    public Context context;


    public interface MoneyItemClickListener {
        public void onItemClick(int position);
    }

    public MoneyItemClickListener listener;

    public MoneyAdapter(Context context, List<MoneyItem> items) {
        this.context = context;
        this.items = items;

    }

    /**
     * Optional; with no listener, row clicks are ignored.
     */
    public void setOnItemClickListener(MoneyItemClickListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_money, parent, false);
        return new MoneyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        MoneyViewHolder holderView = (MoneyViewHolder) holder;


        // The 6000 entry is the phone prize and has no coin price
        if (items.get(position).amount == 6000) {
            holderView.titleText.setText("智能手机");
            // INVISIBLE rather than GONE keeps the views' space, so this row keeps the same layout
            // as priced rows.
            holderView.priceText.setVisibility(View.INVISIBLE);
            holderView.toggleView.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is restored here because a recycled view may come from a 6000 row that
            // hid it.
            holderView.priceText.setVisibility(View.VISIBLE);
            holderView.titleText.setText(items.get(position).amount + "元");
            if (items.get(position).amount != 1000) {
                // Price is amount times 100 less 50000 coins, e.g. 2000 gives 200000 - 50000 =
                // 150000; the arithmetic runs left to right before the string is appended.
                holderView.priceText.setText(items.get(position).amount * 100 - 50000 + "金币");
                holderView.toggleView.setVisibility(View.VISIBLE);
            } else {
                // For 1000 no reduction applies: 1000 * 100 gives 100000 coins.
                holderView.priceText.setText(items.get(position).amount * 100 + "金币");
                holderView.toggleView.setVisibility(View.INVISIBLE);
            }

        }

        if (items.get(position).selected) {
            holderView.container.setBackgroundResource(R.drawable.def_info_content);
        } else {
            holderView.container.setBackgroundResource(R.drawable.back);
        }

        holderView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        public TextView titleText;
        public TextView priceText;
        public LinearLayout container;
        public ShimmerTextView toggleView;

        public MoneyViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.amount_text);
            priceText = itemView.findViewById(R.id.daimu_text);
            container = itemView.findViewById(R.id.container);
            toggleView = itemView.findViewById(androidx.activity.R.id.view_tree_saved_state_registry_owner);

        }
    }

}
