/*
 * Shows TuiItem entries as RecyclerView rows with title, description and an image loaded through
 * Glide, and opens each item's link through ShareHelper when a row is tapped. There is no
 * constructor; context and items are assigned to the public fields before the adapter is used, and
 * context serves both inflation and image loading.
 */
package com.calvaria.new_stepn.adapter;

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
import com.calvaria.new_stepn.R;

import java.util.List;

public class TuiAdapter extends RecyclerView.Adapter {

    public List<TuiItem> items;
    public Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tui_step, parent, false);
        return new TuiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TuiViewHolder holderView = (TuiViewHolder) holder;
        // Kept final so the click lambda opens the link of the item bound here.
        final TuiItem item = items.get(position);
        holderView.titleText.setText(item.title);
        holderView.descText.setText(item.desc);
        Glide.with(context).load(item.image).into(holderView.imageView);
        holderView.itemView.setOnClickListener(view -> {
            // The shared ShareHelper instance is created lazily on the first tap and reused after
            // that, so nothing needs setting up before the list is shown.
            if (ShareHelper.instance==null){
                ShareHelper.instance=new ShareHelper();
            }
            ShareHelper.instance.open(context,item.getLink());
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class TuiViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView descText;
        public ImageView imageView;

        public TuiViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            descText = itemView.findViewById(R.id.desc);
            imageView = itemView.findViewById(R.id.image);

        }
    }
}
