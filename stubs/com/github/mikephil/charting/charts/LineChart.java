// Stand-in for MPAndroidChart's LineChart: draws each data set as a straight or cubic line through its points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            Path path = new Path();
            float lastX = 0, lastY = 0;
            for (int i = 0; i < values.size(); i++) {
                float px = toPxX(values.get(i).getX()), py = toPxY(values.get(i).getY());
                // Cubic curves here use control points at the x midpoint between neighbours, not
                // the library's cubic-intensity curve through the previous and next points.
                if (i == 0) path.moveTo(px, py);
                else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) path.cubicTo((lastX + px) / 2, lastY, (lastX + px) / 2, py, px, py);
                else path.lineTo(px, py);
                lastX = px;
                lastY = py;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(lastX, bottom);
                fill.lineTo(toPxX(values.get(0).getX()), bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                // The fill takes the line colour here, while the library uses the set's own fill
                // colour.
                paint.setColor(set.getColor(0));
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(density);
            for (Entry e : values) {
                float px = toPxX(e.getX()), py = toPxY(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    // No circle hole is drawn, unlike the library, which draws one by default.
                    canvas.drawCircle(px, py, set.getCircleRadius() * density, paint);
                }
                drawValue(canvas, set, e, px, py);
            }
        }
    }
}
