/*
 * Plots the user's step records as a smoothed, filled line chart, one point per record, on an x
 * axis labelled with month-day strings. initView styles the chart and delegates axis setup to
 * AppHelper. initData builds labels counting back from today, builds the points and the scroll
 * window, and then either updates the existing line or creates a new one. It follows the same
 * steps as the bar chart page, but its axis starts at 0 instead of -1.
 */
package com.calvaria.kuai.fragment.run;

import app.util.DecimalValueFormatter;
import app.util.LabelFormatter;
import app.common.AppHelper;
import app.sport.core.model.StepRecord;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.network.csj.R;
import com.github.mikephil.charting.charts.LineChart;
import com.calvaria.kuai.base.BaseFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RunHistoryFragment extends BaseFragment {

    public LineChart lineChart;
    public List<StepRecord> records;
    public int visibleCount;
    public int visibleRange;

    public List<Entry> entries = new ArrayList<>();
    public List<BarEntry> chartEntries = new ArrayList<>();
    /**
     * Holds one month-day string per record, ordered oldest first after the reverse in initData.
     */
    public List<String> labels = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_quiz;
    }

    @Override
    public void initView(View view, Bundle bundle, ViewGroup group) {
        // 获取chart视图
        lineChart = view.findViewById(R.id.line);
        // 折线图配置
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.animateY(1500);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setPinchZoom(false);
        Description description = lineChart.getDescription();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setDragDecelerationEnabled(false);
        lineChart.setDragDecelerationFrictionCoef(0.88f);
        lineChart.getLegend().setEnabled(false);
        lineChart.setNoDataTextColor(Color.parseColor("#999999"));
        lineChart.setNoDataText("你还没有记录数据");
        // Axis styling is shared through AppHelper rather than set inline as in the bar chart
        // page.
        AppHelper.initXAxis(lineChart, true);
        AppHelper.initLeftAxis(lineChart);
        AppHelper.initRightAxis(lineChart);
        lineChart.invalidate();
    }

    @Override
    public void initData() {
        // A null or empty list clears the chart and shows the placeholder text instead of leaving
        // an old line in place.
        if (records == null
                || records.size() == 0) {
            lineChart.clear();
            lineChart.notifyDataSetChanged();
            lineChart.setNoDataTextColor(Color.parseColor("#999999"));
            lineChart.setNoDataText("你还没有记录数据");
            lineChart.invalidate();
            return;
        }
        // The lists are fields and are cleared on each call, so repeated loads do not stack
        // points.
        entries.clear();
        chartEntries.clear();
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
            if (records != null && records.size() > 0) {
                // labels.size() equals records.size(), so record i is drawn at x = i under the
                // i-th label, and the first record lands under the oldest date.
                entries.add(new Entry(i, records.get(i).getValue()));
                chartEntries.add(new BarEntry(i, records.get(i).getValue()));
            }
        }
        // 每次最多显示7个点
        visibleCount = labels.size() + 3 <= 7 ? labels.size() + 3 : 7;
        visibleRange = visibleCount - 1;
        // 根据label得出总数
        LineChart chart = lineChart;
        float totalCount = labels.size();
        // 图表样式设置
        chart.setScaleMinima(1f, 1f);
        // Resetting the viewport matrix clears any earlier scroll before the new range is applied.
        chart.getViewPortHandler().refresh(new Matrix(), chart, true);
        AxisBase xAxis = chart.getXAxis();
        //图表底部x轴label设置
        xAxis.setLabelCount(visibleCount, true); //设置X轴上坐标个数
        // With three points at x = 0..2 the axis runs from 0 to 4, so the first point sits on the
        // left edge and two empty slots follow the last one.
        xAxis.setAxisMinimum(0f); //设置X轴坐标起始值
        xAxis.setAxisMaximum(totalCount + 1); //设置X轴坐标最大值
        xAxis.setGranularity(1f); //设置X轴坐标分割间隔
        chart.setVisibleXRangeMaximum(visibleRange); //设置可见X轴坐标范围
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.moveViewToX(0f);
        List<Entry> yValues = entries;
        XAxis axis = lineChart.getXAxis();
        // Turns each integer x position into the label at that index.
        axis.setValueFormatter(new LabelFormatter(labels));

        lineChart.invalidate();
        LineDataSet.Mode mode = LineDataSet.Mode.CUBIC_BEZIER;
        // Reuse path: the first existing line gets the new points, then the set, the data and the
        // chart are notified so that the bounds are recalculated.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(yValues);
            set1.notifyDataSetChanged();

            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            //一个lineDataSet就是一根线
            LineDataSet set1 = new LineDataSet(yValues, "");
            set1.setColor(Color.parseColor("#FFA850"));

            //折线的样式
            if (mode == null) {
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            } else {
                set1.setMode(mode);
            }
            // Shades the area under the curve.
            set1.setDrawFilled(true);

            //折线点坐标的空心实心
            set1.setDrawValues(true);
            set1.setValueTextColor(Color.RED);
            //折线点的大小
            set1.setValueTextSize(8f);
            set1.setLineWidth(1f);
            set1.setCircleRadius(2f);

            // Highlighting is off, so the dashed-line and indicator settings below take effect
            // only if it is turned on again.
            set1.setHighlightEnabled(false);

            set1.enableDashedHighlightLine(10.0f, 5.0f, 0.0f);
            set1.setHighlightLineWidth(2f);
            set1.setHighLightColor(Color.WHITE);
            set1.setCircleColor(Color.RED);

            //设置是否填充到y轴最小值
            set1.setDrawVerticalHighlightIndicator(true);
            set1.setDrawHorizontalHighlightIndicator(false);
            //顶部数据格式化
            DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");
            // The pattern drops decimals and groups thousands: a value of 12345.6 is shown above
            // its point as "12,346".
            set1.setValueFormatter(new DecimalValueFormatter(decimalFormat));

            LineData lineData = new LineData(set1);
            lineChart.setData(lineData);
            lineChart.invalidate();
        }

    }
}
