/*
 * Shows a fixed check-in list of ten daily-habit labels. onCreate builds ten DaKaItem objects and
 * sets each one's text from its position. It then hands the list to DaKaAdapter in a vertical
 * RecyclerView. Nothing is read from the network or from stored params.
 */
package com.calvaria.new_stepn.activity.ad;

import app.sport.core.bean.DaKaItem;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kwad.sdk.R;
import com.calvaria.new_stepn.adapter.DaKaAdapter;
import com.calvaria.new_stepn.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DaKaActivity extends BaseActivity {

    public LinearLayout backLayout;
    public RecyclerView recyclerView;
    /**
     * Filled once in onCreate; this same list object is passed to the adapter.
     */
    public List<DaKaItem> items = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        backLayout = this.findViewById(R.id.back_s);
        recyclerView = this.findViewById(R.id.screen);
        backLayout.setOnClickListener(view -> finish());

        // The loop bound of 10 and the case labels 0 to 9 must stay in step. An index without a
        // case would still add an item, with its text left unset.
        for (int i=0;i<10;i++){
            DaKaItem dakaItem = new DaKaItem();
            switch (i){
                case 0:{
                    dakaItem.text = "坚持早起";
                    break;
                }
                case 1:{
                    dakaItem.text = "健康早餐";
                    break;
                }
                case 2:{
                    dakaItem.text = "晨练运动";
                    break;
                }
                case 3:{
                    dakaItem.text = "看看新闻";
                    break;
                }
                case 4:{
                    dakaItem.text = "午后休息";
                    break;
                }
                case 5:{
                    dakaItem.text = "喝下午茶";
                    break;
                }
                case 6:{
                    dakaItem.text = "吃个水果";
                    break;
                }
                case 7:{
                    dakaItem.text = "读书学习";
                    break;
                }
                case 8:{
                    dakaItem.text = "饭后散步";
                    break;
                }
                case 9:{
                    dakaItem.text = "坚持早睡";
                    break;
                }
            }
            // Items are added in index order, so the adapter receives them in that order, from the
            // morning habits down to early sleep.
            items.add(dakaItem);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        DaKaAdapter adapter = new DaKaAdapter(this,items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void init() {

    }
}
