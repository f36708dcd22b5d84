/*
 * Shows a fixed list of ten daily check-in tasks in a vertical RecyclerView. onCreate builds one
 * DaKaItem for each index 0–9 and labels it through a switch. It then hands the list to
 * DaKaAdapter. The back button closes the screen.
 */
package com.calvaria.kuai.activity.ad;

import app.sport.core.bean.DaKaItem;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvaria.kuai.R;
import com.calvaria.kuai.adapter.DaKaAdapter;
import com.calvaria.kuai.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DaKaActivity extends BaseActivity {
    public LinearLayout backButton;
    public RecyclerView taskList;
    /**
     * Filled only in onCreate and passed to the adapter as is.
     */
    public List<DaKaItem> tasks = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daka);

        backButton = findViewById(R.id.back_button);
        taskList = findViewById(R.id.task_list);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // 关闭当前活动并返回上一个活动
            }
        });

        // 初始化任务数据
        for (int i = 0; i < 10; i++) {
            DaKaItem item = new DaKaItem();
            // Maps loop index to label, so list order follows the index and index 0 is the top
            // row.
            switch (i) {
                case 0:
                    item.text = "坚持早起";
                    break;
                case 1:
                    item.text = "健康早餐";
                    break;
                case 2:
                    item.text = "晨练运动";
                    break;
                case 3:
                    item.text = "看看新闻";
                    break;
                case 4:
                    item.text = "午后休息";
                    break;
                case 5:
                    item.text = "喝下午茶";
                    break;
                case 6:
                    item.text = "吃个水果";
                    break;
                case 7:
                    item.text = "读书学习";
                    break;
                case 8:
                    item.text = "饭后散步";
                    break;
                case 9:
                    item.text = "坚持早睡";
                    break;
            }
            // 添加到列表中
            tasks.add(item);
        }
        // RecyclerView lays out no rows until it has a layout manager.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        taskList.setLayoutManager(llm);
        // The adapter is created after all ten items are added, so no change notification is
        // needed.
        DaKaAdapter adapter = new DaKaAdapter(DaKaActivity.this,tasks);
        taskList.setAdapter(adapter);
    }
    @Override
    public void init() {

    }
}
