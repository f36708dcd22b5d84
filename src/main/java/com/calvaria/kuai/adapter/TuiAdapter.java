/*
 * Lists TuiItem entries as item_tui rows with title, description and an image loaded by Glide, and
 * on tap opens the item's link through the shared ShareHelper instance. Callers assign the public
 * context and items fields before the adapter is attached.
 */
package com.calvaria.kuai.adapter;

import app.sport.core.bean.TuiItem;
import app.util.ShareHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvaria.kuai.R;

import java.util.List;

public class TuiAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TuiItem> items;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tui, parent, false);
        return new TuiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TuiViewHolder vh = (TuiViewHolder) holder;
        // The item object is captured here, so the click opens this item's link even if the list
        // later shifts.
        TuiItem item = items.get(position);

        vh.titleView.setText(item.title);
        vh.descView.setText(item.desc);
        // Glide ties the request to the context's lifecycle and cancels any earlier load on this
        // recycled ImageView before starting the new one.
        Glide.with(context).load(item.image).into(vh.iconView);

        vh.itemView.setOnClickListener(v -> {
            // Creates the shared ShareHelper on first tap if nothing else has set it yet.
            if (ShareHelper.instance == null) {
                ShareHelper.instance = new ShareHelper();
            }
            ShareHelper.instance.open(context, item.getLink());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TuiViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, descView;
        public ImageView iconView;

        public TuiViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            descView = itemView.findViewById(R.id.desc);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}
