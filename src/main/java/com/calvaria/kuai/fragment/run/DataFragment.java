/*
 * Shows the user's step records as a scrollable bar chart with one bar per record, each labelled
 * with a month-day string. initView styles the chart once. initData then builds the labels, the
 * bar entries and the x-axis window from the records list. The labels count back from today's date
 * and do not come from the records themselves. When the chart already holds a data set, initData
 * replaces that set's values rather than building a new one, so calling it again refreshes the
 * same chart.
 */
package com.calvaria.kuai.fragment.run;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.sport.core.model.StepRecord;
import app.util.DecimalAxisFormatter;
import app.util.ListAxisFormatter;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.R;
import com.calvaria.kuai.base.BaseFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DataFragment extends BaseFragment {

    public BarChart barChart;
    /**
     * Filled only by the two-argument constructor; initData draws one bar per element in list
     * order and shows the no-data text when it is null or empty.
     */
    public List<StepRecord> records;

    // 每次最多显示7个bar
    public int visibleCount = 7;
    /**
     * Recomputed in initData as visibleCount - 1, because the visible range is a span measured
     * between slot positions rather than a count of bars.
     */
    public int visibleRange = visibleCount - 1;

    public List<Entry> entries = new ArrayList<>();
    public List<BarEntry> barEntries = new ArrayList<>();
    public List<String> labels = new ArrayList<>();

    /**
     * Only records is kept; the context argument is not stored, and the no-argument form leaves
     * records null.
     */
    public DataFragment(Context context, List<StepRecord> records) {
        this.records = records;
    }

    public DataFragment() {}

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    public void initView(View view, Bundle bundle, ViewGroup group) {
        // 获取chart视图
        barChart = view.findViewById(R.id.barrier);
        // 柱状图配置
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.animateY(1500);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setPinchZoom(false);
        Description description = barChart.getDescription();
        description.setEnabled(false);
        barChart.setDescription(description);
        barChart.setDragDecelerationEnabled(false);
        barChart.setDragDecelerationFrictionCoef(1.0f);
        barChart.setDrawBarShadow(false);
        barChart.getLegend().setEnabled(false);
        barChart.setNoDataTextColor(Color.parseColor("#999999"));
        barChart.setNoDataText("你还没有记录数据");
        // x轴样式
        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.GRAY);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(3.0f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.enableGridDashedLine(10.0f, 10.0f, 0.0f);
        barChart.getAxisLeft().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.invalidate();
    }

    @Override
    public void initData() {
        // A null or empty list clears any previous bars and restores the placeholder text, so a
        // reload with no records does not leave stale bars on screen.
        if (records == null
                || records.size() == 0) {
            barChart.clear();
            barChart.notifyDataSetChanged();
            barChart.setNoDataTextColor(Color.parseColor("#999999"));
            barChart.setNoDataText("你还没有记录数据");
            barChart.invalidate();
            return;
        }
        // The three lists are fields, so they are cleared first; otherwise a second call to
        // initData would append to the previous run's entries.
        entries.clear();
        barEntries.clear();
        labels.clear();
        // 添加x轴label字符串
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        String formatDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        labels.add(formatDate);
        // 添加此前的日期字符串
        for (int i = 1; i < records.size(); i++) {
            Date date = new Date();
            Date date1 = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, -i);
            date1 = calendar.getTime();
            formatDate = simpleDateFormat.format(date1);
            labels.add(formatDate);
        }
        // 需要反转当前数组
        Collections.reverse(labels);
        // 获取数据数组
        for (int i = 0; i < labels.size(); i++) {
            // labels holds exactly records.size() strings, so index i is always in range; record i
            // is placed at x = i above the i-th label, which puts the first record under the
            // oldest date.
            entries.add(new Entry(i, records.get(i).getValue()));
            barEntries.add(new BarEntry(i, records.get(i).getValue()));
        }
        // 每次最多显示7个bar
        visibleCount = labels.size() + 3 <= 7 ? labels.size() + 3 : 7;
        visibleRange = visibleCount - 1;
        // 根据label得出总数
        BarChart chart = barChart;
        float totalCount = labels.size();
        // 图表样式设置
        chart.setScaleMinima(1f, 1f);
        // Refreshing with an identity matrix drops any earlier pan or zoom, so a reloaded chart
        // starts unscrolled.
        chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        AxisBase xAxis = chart.getXAxis();
        //图表底部x轴label设置
        xAxis.setLabelCount(visibleCount, true); //设置X轴上坐标个数
        // With three bars at x = 0..2, the axis spans -1 to 4, which leaves an empty slot before
        // the first bar and room after the last one.
        xAxis.setAxisMinimum(-1f); //设置X轴坐标起始值
        xAxis.setAxisMaximum(totalCount + 1); //设置X轴坐标最大值
        xAxis.setGranularity(1f); //设置X轴坐标分割间隔
        xAxis.setCenterAxisLabels(false);//设置去除x轴的两端自带间断值
        chart.setVisibleXRangeMaximum(visibleRange); //设置可见X轴坐标范围
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        // Starts the view at the left padding slot so that the oldest bar is visible first.
        chart.moveViewToX(-1f);
        //柱形图顶部的数值设置
        int color = Color.parseColor("#FFA850");
        List<BarEntry> yValues = barEntries;
        XAxis axis = barChart.getXAxis();
        // Maps each integer x position to the label at that index.
        axis.setValueFormatter(new ListAxisFormatter(labels));

        barChart.invalidate();
        // Reuse path: the existing first data set gets the new values, then the set, the data and
        // the chart are each notified so that the axis ranges are recalculated.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set1.setValues(yValues);
            set1.notifyDataSetChanged();

            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();


        } else {
            //一个BarDataSet对应一堆bar的数据集合
            BarDataSet set1 = new BarDataSet(yValues, "");
            //设置柱形颜色
            set1.setColors(new int[]{color});
            set1.setDrawValues(true);
            //设置柱形顶部数据颜色
            set1.setValueTextColor(Color.RED);
            //设置柱形顶部数据字体大小
            set1.setValueTextSize(8f);
            //设置是否显示柱形顶部的数据
            set1.setHighlightEnabled(false);
            //设置柱形顶部数据文字颜色
            set1.setHighLightColor(Color.RED);
            //顶部数据格式化
            DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");
            set1.setValueFormatter(new DecimalAxisFormatter(decimalFormat));

            //一个BarData对应一个BarDataSet
            BarData barData = new BarData(set1);
            // Half-width bars together with setFitBars keep the outer bars from being clipped at
            // the axis ends.
            barData.setBarWidth(0.5f);
            barChart.setFitBars(true);
            barChart.setData(barData);
            barChart.invalidate();
        }
    }
}
