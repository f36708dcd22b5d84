/*
 * Shows a list of DaKaItem entries in a RecyclerView, one item_daka row per entry, with the row's
 * single TextView set to the item's text. The constructor stores the context and list, and
 * RecyclerView then calls getItemCount to size the list, onCreateViewHolder to inflate rows and
 * onBindViewHolder to fill them.
 */
package com.calvaria.kuai.adapter;

import app.sport.core.bean.DaKaItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.kuai.R;

import java.util.List;

public class DaKaAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference, so changes made to this list elsewhere show up only after the adapter is
     * notified and rows are rebound.
     */
    public List<DaKaItem> items;

    public DaKaAdapter(Context context, List<DaKaItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent's layout
        // params still apply to the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_daka, parent, false);
        return new DaKaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DaKaViewHolder vh = (DaKaViewHolder) holder;
        vh.textView.setText(items.get(position).text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DaKaViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public DaKaViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }
}
