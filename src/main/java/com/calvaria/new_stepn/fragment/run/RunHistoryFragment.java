/*
 * Draws step records as a filled cubic line chart, one point per record, labelled with consecutive
 * calendar days ending today. initView styles the chart found in the fragment_line_chart layout
 * and leaves axis setup to AppHelper. initData builds points and labels from records and passes
 * them to updateLineChart. updateLineChart resets zoom and pan and sets a window that starts at x
 * = 0. It then either replaces the points of the chart's existing first LineDataSet or creates a
 * new styled one. Null or empty records clear the chart and show the no-data text.
 */
package com.calvaria.new_stepn.fragment.run;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import app.common.AppHelper;
import app.sport.core.model.StepRecord;
import app.util.LabelFormatter;

import android.content.Context;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RunHistoryFragment extends BaseFragment {
    /**
     * 折线图
     */
    public LineChart lineChart;

    //    所有数据
    public List<StepRecord> records;
    /**
     * Points handed to the chart; rebuilt from records on each initData.
     */
    public List<Entry> entries = new ArrayList<>();
    /**
     * Filled alongside entries with the same x positions and values.
     */
    public List<BarEntry> valueEntries = new ArrayList<>();
    public List<String> dateLabels = new ArrayList<>();
    //    最大可视数量
    public int visibleCount;
    /**
     * Kept one less than visibleCount by initData.
     */
    public int visibleRange;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_line_chart;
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
        lineChart.animateY(1500);

        // 设置是否可以通过双击屏幕放大图表
        lineChart.setDoubleTapToZoomEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);

        // 表标点底部信息显示，设置是否显示数据表的说明
        Description desc = lineChart.getDescription();
        desc.setEnabled(false);
        lineChart.setDescription(desc);

        lineChart.setDragDecelerationEnabled(false);
        // 表的拖动摩擦系数(值越小，摩擦越大)
        lineChart.setDragDecelerationFrictionCoef(0.88f);

        lineChart.getLegend().setEnabled(false);

        lineChart.setNoDataTextColor(Color.parseColor("#999999"));
        lineChart.setNoDataText("你还没有记录数据");

        // Styling for the x axis and both y axes is delegated to AppHelper.
        AppHelper.initXAxis(lineChart, true);
        AppHelper.initLeftAxis(lineChart);
        AppHelper.initRightAxis(lineChart);

        // don't forget to refresh the drawing
        lineChart.invalidate();
    }

    @Override
    public void initData() {
        // Null and empty lists both clear the chart and fall back to the grey no-data text.
        if (records == null || records.size() == 0) {
            lineChart.clear();
            lineChart.notifyDataSetChanged();
            lineChart.setNoDataTextColor(Color.parseColor("#999999"));
            lineChart.setNoDataText("你还没有记录数据");
            lineChart.invalidate();
        } else {
            entries.clear();
            valueEntries.clear();
            dateLabels.clear();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
            String defaultTime = simpleDateFormat.format(Calendar.getInstance().getTime());
            // Labels start with today, and the loop adds one earlier day per remaining record,
            // giving records.size() labels in all.
            dateLabels.add(defaultTime);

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
            // Reversing puts the oldest day at x = 0 and today at the last index; 4 records give
            // labels for three days ago through today.
            Collections.reverse(dateLabels);

            // Point i takes record i's value, so the chart reads the records as oldest first;
            // their own dates are not used.
            for (int i = 0; i < dateLabels.size(); i++) {
                if (records != null && records.size() > 0) {
                    entries.add(new Entry(i, records.get(i).getValue()));
                    valueEntries.add(new BarEntry(i, records.get(i).getValue()));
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

            updateLineChart(lineChart, entries, valueEntries, dateLabels, visibleCount, visibleRange);
        }
    }

    public void updateLineChart(LineChart chart, List<Entry> entries, List<BarEntry> polyValueEntries,
                               List<String> dateLabel, int visibleCount, int visibleRange) {
        // The identity matrix and a minimum scale of 1 clear any earlier zoom or pan, so the new
        // visible range applies to a fresh viewport.
        chart.setScaleMinima(1f, 1f);
        chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        AxisBase xAxis = chart.getXAxis();
        xAxis.setLabelCount(visibleCount, true);
        // The axis starts at the first point and ends two units past the last; with 3 labels it
        // spans 0 to 4 while the points sit at 0, 1 and 2.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(dateLabel.size() + 1f);
        xAxis.setGranularity(1f);


        // At most visibleRange x units show at once; any further points are reached by dragging.
        chart.setVisibleXRangeMaximum(visibleRange);


        // not possible, if autoScaleMinMax is set to true
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        // 不根据绘制偏移量就使用 手动进行单元的控制偏移了
        chart.moveViewToX(0f);

        XAxis x = chart.getXAxis();

        // LabelFormatter gets the label list whose indexes match the point x values.
        x.setValueFormatter(new LabelFormatter(dateLabel));

        chart.invalidate();

        //设置线条样式
        LineDataSet.Mode mode = LineDataSet.Mode.CUBIC_BEZIER;
        // An existing first data set keeps its styling and only gets the new points, after which
        // the set, the data and the chart are each told to recompute.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(entries);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            // On first build there is one orange set with a filled area, a 1-unit line, 2-unit red
            // circles and red values at size 8.
            LineDataSet set1 = new LineDataSet(entries, "");

            set1.setColor(Color.parseColor("#FFA850"));

            if (mode == null) {
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            } else {
                set1.setMode(mode);
            }

            // 填充区域
            set1.setDrawFilled(true);
            set1.setDrawValues(true);
            set1.setValueTextColor(Color.RED);
            set1.setValueTextSize(8f);
            set1.setLineWidth(1f);
            set1.setCircleRadius(2f);
            set1.setHighlightEnabled(false);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setHighlightLineWidth(2f);

            set1.setHighLightColor(Color.WHITE);
            set1.setCircleColor(Color.RED);
            set1.setDrawVerticalHighlightIndicator(true);
            // 水平线
            set1.setDrawHorizontalHighlightIndicator(false);

            // The pattern prints whole numbers with grouping separators, for example 12345 as
            // 12,345.
            DecimalFormat df = new DecimalFormat("###,###,##0");
            set1.setValueFormatter(new app.util.DecimalAxisFormatter(df));

            LineData data = new LineData(set1);

            chart.setData(data);
            chart.invalidate();

        }
    }

    /**
     * The Context argument is ignored; with the no-argument constructor records stay null, which
     * leads initData to the no-data state.
     */
    public RunHistoryFragment(Context context, List<StepRecord> records) {
        this.records = records;
    }

    public RunHistoryFragment() {
    }
}
