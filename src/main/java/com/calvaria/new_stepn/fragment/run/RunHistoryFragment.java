package com.calvaria.new_stepn.fragment.run;

import a.k.a.a.d.a_2;
import a.k.a.a.d.h;
import a.k.a.a.e.c_2;
import a.k.a.a.e.j;
import a.k.a.a.e.k;
import a.k.a.a.e.l;
import app.common.AppHelper;
import app.sport.core.model.RunRecord;
import app.sport.util.IndexLabelFormatter;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.network.csj.R;
import com.github.mikephil.charting.charts.LineChart;
import com.calvaria.new_stepn.base.BaseFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Shows run records as a cubic line chart, using the same date labels that count back to today as
 * DataFragment.
 */
public class RunHistoryFragment extends BaseFragment {
    /**
     * 折线图
     */
    public LineChart lineChart;

    //    所有数据
    public List<RunRecord> records;
    /**
     * These lists are never created in this class. They must be set before initData gets non-empty
     * records, or the clear() calls throw NullPointerException.
     */
    public List<j> entries;
    public List<c_2> valueEntries;
    public List<String> dateLabels;
    //    最大可视数量
    public int visibleCount;
    public int visibleRange;


    @Override
    public int getLayoutId() {
        return 2131493050;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState, ViewGroup container) {

        // 获取执行视图
        lineChart = view.findViewById(R.id.live_progress_cancel);

        lineChart.setDrawGridBackground(false);
        // 表格外取消设置
        lineChart.setDrawBorders(false);
        // enable touch gestures
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);// 可否缩放
        lineChart.setTouchEnabled(true);

        // 标点动画设置
        lineChart.a(1500);

        // 设置是否可以通过双击屏幕放大图表
        lineChart.setDoubleTapToZoomEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);

        // 表标点底部信息显示，设置是否显示数据表的说明
        a.k.a.a.d.c_2 desc = lineChart.getDescription();
        desc.a_5 = false;
        lineChart.setDescription(desc);

        lineChart.setDragDecelerationEnabled(false);
        // 表的拖动摩擦系数(值越小，摩擦越大)
        lineChart.setDragDecelerationFrictionCoef(0.88f);

        lineChart.getLegend().a_5 = false;

        lineChart.setNoDataTextColor(Color.parseColor("#999999"));
        lineChart.setNoDataText("你还没有记录数据");

        AppHelper.initXAxis(lineChart, true);
        AppHelper.initLeftAxis(lineChart);
        AppHelper.initRightAxis(lineChart);

        // don't forget to refresh the drawing
        lineChart.invalidate();
    }

    @Override
    public void initData() {
        if (records == null || records.size() == 0) {
            lineChart.e();
            lineChart.l();
            lineChart.setNoDataTextColor(Color.parseColor("#999999"));
            lineChart.setNoDataText("你还没有记录数据");
            lineChart.invalidate();
        } else {
            entries.clear();
            valueEntries.clear();
            dateLabels.clear();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
            String defaultTime = simpleDateFormat.format(Calendar.getInstance().getTime());
            dateLabels.add(defaultTime);

            // Index 0 is today. Each later index goes one more day back, and the reverse below
            // puts the oldest date first.
            for (int i = 1; i < records.size(); i++) {
                Date d = new Date();
                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                cal.add(cal.DATE, -i);
                date = cal.getTime();
                String s = simpleDateFormat.format(date);
                dateLabels.add(s);
            }
            Collections.reverse(dateLabels);

            for (int i = 0; i < dateLabels.size(); i++) {
                // Always true here, because the else branch is only reached with a non-empty list.
                if (records != null && records.size() > 0) {
                    entries.add(new j(i, records.get(i).getValue()));
                    valueEntries.add(new c_2(i, records.get(i).getValue()));
                }

            }

            visibleCount = 0;
            // 设置初始化可见点
            if ((dateLabels.size() + 3) <= 7) {
                visibleCount = dateLabels.size() + 3;
            } else {
                visibleCount = 7;
            }
            visibleRange = visibleCount - 1;

            updateLineChar(lineChart, entries, valueEntries, dateLabels, visibleCount, visibleRange);
        }
    }

    public void updateLineChar(LineChart chart, List<j> entries, List<c_2> polyValueEntries,
                               List<String> dateLabel, int visibleCount, int visibleRange) {
        chart.d(1f, 1f);
        chart.getViewPortHandler().a(new Matrix(), chart, true);
        a_2 xAxis = chart.getXAxis();
        xAxis.a(visibleCount, true);
        // Unlike the bar chart, the axis starts at 0, since points need no half-slot margin. The
        // maximum of size+1 leaves space after the last point.
        xAxis.c(0f);
        xAxis.b(dateLabel.size() + 1f);
        xAxis.d(1f);


        chart.setVisibleXRangeMaximum(visibleRange);


        // not possible, if autoScaleMinMax is set to true
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        // 不根据绘制偏移量就使用 手动进行单元的控制偏移了
        chart.a(0f);

        h x = chart.getXAxis();

        x.g = new IndexLabelFormatter(dateLabel);

        chart.invalidate();

        //设置线条样式
        l.a_2 mode = l.a_2.CUBIC_BEZIER;
        // A chart that already has data only gets new entries. Styling is applied only when the
        // data set is first built.
        if (chart.getData() != null &&
                chart.getData().b() > 0) {
            l set1 = (l) chart.getData().a(0);
            set1.s = entries;
            set1.e();
            chart.getData().a();
            chart.l();

        } else {
            l set1 = new l(entries, "");

            set1.c(Color.parseColor("#FFA850"));

            // mode is fixed to CUBIC_BEZIER above, so the null branch is not taken.
            if (mode == null) {
                set1.H = l.a_2.CUBIC_BEZIER;
            } else {
                set1.H = mode;
            }

            // 填充区域
            set1.c(true);
            set1.n = true;
            set1.d(Color.RED);
            set1.a(8f);
            set1.d(1f);
            set1.e(2f);
            set1.g = false;
            set1.a(10f, 5f, 0f);
            set1.c(2f);

            set1.x = Color.WHITE;
            set1.f(Color.RED);
            set1.a(true);
            // 水平线
            set1.b(false);

            // Point values are shown rounded to whole numbers with grouping, for example 1234.5
            // shows as 1,234.
            DecimalFormat df = new DecimalFormat("###,###,##0");
            set1.a(new app.sport.util.NumberFormatter(df));

            k data = new k(set1);

            chart.setData(data);
            chart.invalidate();

        }
    }

}
