/*
 * Draws a bar chart of step records, one bar per record, labelled with consecutive calendar days
 * ending today. initView styles the chart once and stores it in barChart, and initData relies on
 * that chart being set. initData turns records into bars and labels and hands them to
 * updateBarChart. updateBarChart resets any zoom or pan and fixes the x-axis window and labels. It
 * then either swaps the values of the chart's existing first data set or builds a new styled
 * BarData. With no records the chart is cleared and shows its no-data text instead.
 */
package com.calvaria.new_stepn.fragment.run;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import app.sport.core.model.StepRecord;
import app.util.DecimalValueFormatter;
import app.util.ListAxisFormatter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.base.BaseFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DataFragment extends BaseFragment {

    /**
     * Set by initView; initData and updateBarChart assume it is non-null.
     */
    public BarChart barChart;
    /**
     * Number of x-axis labels; initData recomputes it from the record count, so the 7 here holds
     * only until data loads.
     */
    public int visibleCount = 7;
    /**
     * Widest x span shown at once, kept one less than visibleCount: a span of 6 units covers the 7
     * integer positions 0 to 6.
     */
    public int visibleRange = visibleCount - 1;
    public List<Entry> entries = new ArrayList<>();
    public List<BarEntry> barEntries = new ArrayList<>();
    public List<String> dateLabels = new ArrayList<>();
    /**
     * Supplied through the two-argument constructor; it stays null with the no-argument one, which
     * leads initData to the no-data state.
     */
    public List<StepRecord> records;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bar_chart;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        barChart = view.findViewById(R.id.bar_chart);

        barChart.setDrawGridBackground(false);
        // 表格的取消设置
        barChart.setDrawBorders(false);
        // enable touch gestures
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(false);// 可否缩放
        barChart.setTouchEnabled(true);// 是否可以点击、拖动

        // 标点动画设置
        barChart.animateY(1500);

        // 设置是否可以通过双击屏幕放大图表
        barChart.setDoubleTapToZoomEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        barChart.setPinchZoom(false);

        // 表标点底部信息显示，设置是否显示数据表的说明
        Description desc = barChart.getDescription();
        desc.setEnabled(false);
        barChart.setDescription(desc);

        barChart.setDragDecelerationEnabled(false);
        // 表的拖动摩擦系数(值越小，摩擦越大)
        barChart.setDragDecelerationFrictionCoef(1.0f);

        // 是否显示表阴影绘制，阴影的柱状图
        barChart.setDrawBarShadow(false);

        barChart.getLegend().setEnabled(false);

        barChart.setNoDataTextColor(Color.parseColor("#999999"));
        barChart.setNoDataText("你还没有记录数据");

        XAxis xAxis = barChart.getXAxis();
        xAxis.setEnabled(true);// 设置x轴显示
        xAxis.setDrawAxisLine(true);// 设置竖线显示
        xAxis.setDrawGridLines(true);// 设置竖线显示
        xAxis.setGridColor(0xFF888888);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的显示位置
        xAxis.setAxisLineWidth(3f);

        // x轴刻度值颜色
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setAvoidFirstLastClipping(true);
        // Vertical grid lines are drawn as 10-unit dashes with 10-unit gaps, starting at phase 0.
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        // With the legend and both y axes hidden, the only value text on screen is the number
        // drawn above each bar.
        barChart.getAxisLeft().setEnabled(false);

        barChart.getAxisRight().setEnabled(false);

        // don't forget to refresh the drawing
        barChart.invalidate();
    }

    @Override
    public void initData() {
        // Null and empty lists take the same path: old data is dropped and the grey no-data text
        // is shown again.
        if (records == null || records.size() == 0) {
            barChart.clear();
            barChart.notifyDataSetChanged();
            barChart.setNoDataTextColor(Color.parseColor("#999999"));
            barChart.setNoDataText("你还没有记录数据");
            barChart.invalidate();
        } else {
            // 清空数据集合
            entries.clear();
            barEntries.clear();
            dateLabels.clear();

            // Labels carry month and day only, so the year is not shown.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
            String defaultTime = simpleDateFormat.format(Calendar.getInstance().getTime());
            // Today's label goes in first, and the loop adds one label per further record, each a
            // day earlier, so there are exactly records.size() labels.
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
            // After reversing, the oldest day is at index 0 and today is last; three records give
            // labels for two days ago, yesterday and today, in that order.
            Collections.reverse(dateLabels);

            // Record i is plotted at x = i under label i, so the records are read as oldest first;
            // their own dates are not used.
            for (int i = 0; i < dateLabels.size(); i++) {
                entries.add(new Entry(i, records.get(i).getValue()));
                barEntries.add(new BarEntry(i, records.get(i).getValue()));
            }
            visibleCount = 0;
            // 设置初始化可见点
            if ((dateLabels.size() + 3) <= 7) {
                visibleCount = dateLabels.size() + 3;
            } else {
                visibleCount = 7;
            }
            visibleRange = visibleCount - 1;
            updateBarChart(barChart, entries, barEntries, dateLabels, visibleCount, visibleRange);
        }
    }

    public void updateBarChart(BarChart chart, List<Entry> entries, List<BarEntry> barEntries,
                                List<String> dateLabel, int visibleCount, int visibleRange) {
        // Setting the minimum scale to 1 and the viewport matrix to identity drops any zoom or pan
        // left from an earlier update before the new window is applied.
        chart.setScaleMinima(1f, 1f);
        chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        AxisBase xAxis = chart.getXAxis();
        // Forcing the count spaces exactly visibleCount labels evenly across the visible span.
        xAxis.setLabelCount(visibleCount, true);
        // The axis runs from one slot before the first bar to two past the last; with 3 labels it
        // spans -1 to 4 while the bars sit at 0, 1 and 2.
        xAxis.setAxisMinimum(-1f);// 设置轴的最小值。这将设置轴的最小值。如果设置了自定义最小值，则不会自动计算此值
        xAxis.setAxisMaximum(dateLabel.size() + 1f);// 设置轴的最大值。如果设置，则不会根据提供的数据自动计算此值
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(false);

        // 设置最大显示点
        chart.setVisibleXRangeMaximum(visibleRange);

        // not possible, if autoScaleMinMax is set to true
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        // Scrolls so the left edge sits at -1, showing the oldest days first when there are more
        // bars than fit the window.
        chart.moveViewToX(-1f);

        XAxis x = chart.getXAxis();

        // The formatter gets the same label list whose indexes match the bar x values.
        x.setValueFormatter(new ListAxisFormatter(dateLabel));

        chart.invalidate();

        // A chart that already holds data keeps its first data set and its styling; only the
        // values are replaced, and the set, the data and the chart are each told to recompute.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {

            DataSet set1 = (BarDataSet)chart.getData().getDataSetByIndex(0);

            set1.setValues(barEntries);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(barEntries, "");
            // On first build there is a single orange set, with values drawn in red at size 8 and
            // highlighting off.
            set1.setColors(new int[] { Color.parseColor("#FFA850")});
            set1.setDrawValues(true);
            set1.setValueTextColor(Color.RED);
            set1.setValueTextSize(8f);
            set1.setHighlightEnabled(false);
            set1.setHighLightColor(Color.RED);

            // The pattern prints whole numbers with grouping separators, for example 12345 as
            // 12,345.
            DecimalFormat df = new DecimalFormat("###,###,##0");
            set1.setValueFormatter(new DecimalValueFormatter(df));

            BarData data = new BarData(set1);
            // Each bar takes half of its one-unit x slot.
            data.setBarWidth(0.5f);
            chart.setFitBars(true);

            chart.setData(data);
            chart.invalidate();
        }
    }

    /**
     * The Context argument is not stored; only the records are kept.
     */
    public DataFragment(Context context, List<StepRecord> records) {
        this.records = records;
    }

    public DataFragment() {
    }
}
