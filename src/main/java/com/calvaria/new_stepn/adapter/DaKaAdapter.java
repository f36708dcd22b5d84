/*
 * Shows DaKaItem entries as RecyclerView rows, each inflated from item_daka and showing only the
 * item's text. The constructor keeps the caller's list itself, so later changes to that list
 * appear once the caller notifies the adapter.
 */
package com.calvaria.new_stepn.adapter;

import app.sport.core.bean.DaKaItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.new_stepn.R;

import java.util.List;

public class DaKaAdapter  extends RecyclerView.Adapter {

    public List<DaKaItem> items;
    public Context context;

    public DaKaAdapter(Context context, List<DaKaItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_daka, parent, false);
        return new DaKaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DaKaViewHolder.
        DaKaViewHolder holderView = (DaKaViewHolder) holder;
        DaKaItem item = items.get(position);
        holderView.title.setText(item.text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DaKaViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public DaKaViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
        }
    }
}
