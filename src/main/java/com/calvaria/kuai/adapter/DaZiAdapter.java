/*
 * Lists DaZiItem titles as item_dazi rows and, when a row is tapped, starts DaZiActivity with that
 * item's title in the "title" extra. There is no constructor, so callers must assign the public
 * context and items fields before the adapter is attached, or inflating and counting will
 * dereference null.
 */
package com.calvaria.kuai.adapter;

import app.main.core.bean.DaZiItem;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.kuai.R;
import com.calvaria.kuai.activity.DaZiActivity;

import java.util.List;

public class DaZiAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<DaZiItem> items;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dazi, parent, false);
        return new DaZiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DaZiViewHolder vh = (DaZiViewHolder) holder;


        vh.textView.setText(items.get(position).title);
        // A new listener is set on every bind, replacing the one from the holder's previous item,
        // so a recycled row always opens its current item.
        vh.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, DaZiActivity.class);
            // The title is looked up again from the list at click time by the bind-time position,
            // not read back from the TextView.
            intent.putExtra("title", items.get(position).title);
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DaZiViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public DaZiViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.title);
        }
    }
}
