// Stand-in for MPAndroidChart's BarChart: draws each entry as a bar from zero to its value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
    private boolean drawBarShadow, fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** Widens the x range by half a bar on each side, so the outer bars are drawn whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected float dataXMin() {
        return data.getXMin() - (fitBars ? data.getBarWidth() / 2 : 0);
    }

    @Override
    protected float dataXMax() {
        return data.getXMax() + (fitBars ? data.getBarWidth() / 2 : 0);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() * pxPerX / 2;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry e = set.getValues().get(i);
                float px = toPxX(e.getX());
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(px - half, top, px + half, bottom, paint);
                }
                paint.setColor(set.getColor(i));
                float zero = toPxY(Math.max(0f, yMin)), py = toPxY(e.getY());
                canvas.drawRect(px - half, Math.min(zero, py), px + half, Math.max(zero, py), paint);
                drawValue(canvas, set, e, px, Math.min(zero, py));
            }
        }
    }
}
