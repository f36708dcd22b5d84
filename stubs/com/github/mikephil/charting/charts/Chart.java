// Stand-in for MPAndroidChart's Chart/BarLineChartBase: a View drawing its data over x and y axes, draggable along x.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean drawGridBackground, drawBorders, touchEnabled = true, dragEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE, minScaleX = 1f, moveToX = Float.NaN, phaseY = 1f, lastTouchX;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density = getResources().getDisplayMetrics().density;
    /** The content rectangle and the value ranges of the last draw. */
    protected float left, top, right, bottom, viewX, pxPerX, yMin, yMax;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    // Zooming and flinging are not stood in: every caller turns them off.
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    /** Keeps the x range shown at most 1/scaleX of the whole range. */
    public void setScaleMinima(float scaleX, float scaleY) {
        // Only scaleX is kept and scaleY is ignored, while MPAndroidChart also applies a minimum y
        // zoom.
        minScaleX = scaleX;
    }

    /** Scrolls so that x is the left edge of the view. */
    public void moveViewToX(float x) {
        moveToX = x;
        invalidate();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only horizontal drag is handled in this stub; MPAndroidChart's touch handling also
        // highlights tapped values, which never happens here.
        if (!touchEnabled || !dragEnabled || data == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            viewPortHandler.getMatrixTouch().postTranslate(event.getX() - lastTouchX, 0);
            invalidate();
        }
        lastTouchX = event.getX();
        return true;
    }

    protected float dataXMin() {
        return data.getXMin();
    }

    protected float dataXMax() {
        return data.getXMax();
    }

    protected float toPxX(float x) {
        return left + (x - viewX) * pxPerX;
    }

    protected float toPxY(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top) * phaseY;
    }

    protected abstract void drawData(Canvas canvas);

    protected void drawValue(Canvas canvas, DataSet<?> set, Entry e, float px, float py) {
        if (!set.isDrawValuesEnabled()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(set.getValueTextSize() * density);
        canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), px, py - 4 * density, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setPathEffect(null);
        paint.setStrokeWidth(density);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float text = xAxis.getTextSize() * density, pad = 10 * density;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        left = axisLeft.isEnabled() ? 4 * pad : pad;
        right = getWidth() - (axisRight.isEnabled() ? 4 * pad : pad);
        top = pad + (xAxis.isEnabled() && !xBottom ? 1.5f * text : 0);
        bottom = getHeight() - pad - (xAxis.isEnabled() && xBottom ? 1.5f * text : 0) - (legend.isEnabled() ? 2 * text : 0);
        float xMin = xAxis.getAxisMinimum(dataXMin()), xMax = Math.max(xAxis.getAxisMaximum(dataXMax()), xMin + 1);
        yMin = axisLeft.getAxisMinimum(Math.min(0f, data.getYMin()));
        yMax = axisLeft.getAxisMaximum(data.getYMax() + (data.getYMax() - yMin) * 0.1f);
        if (yMax <= yMin) yMax = yMin + 1;
        float visible = Math.min(visibleXRangeMaximum, (xMax - xMin) / Math.max(1f, minScaleX));
        if (visible <= 0) visible = xMax - xMin;
        pxPerX = (right - left) / visible;
        Matrix touch = viewPortHandler.getMatrixTouch();
        if (!Float.isNaN(moveToX)) touch.setTranslate(-(moveToX - xMin) * pxPerX, 0);
        moveToX = Float.NaN;
        viewX = Math.max(xMin, Math.min(xMax - visible, xMin - viewPortHandler.getTransX() / pxPerX));
        touch.setTranslate(-(viewX - xMin) * pxPerX, 0);

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawYAxis(canvas, axisLeft, left - 5 * density, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, right + 5 * density, Paint.Align.LEFT);
        if (xAxis.isEnabled()) drawXAxis(canvas, visible, xBottom ? bottom : top, xBottom ? bottom + 1.2f * text : top - 0.5f * text);
        canvas.save();
        canvas.clipRect(left, top - pad, right, bottom);
        drawData(canvas);
        canvas.restore();

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.LEFT);
        if (legend.isEnabled()) {
            float x = left;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                DataSet<?> set = data.getDataSetByIndex(i);
                paint.setColor(set.getColor(0));
                canvas.drawRect(x, getHeight() - pad - text, x + text, getHeight() - pad, paint);
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x + 1.5f * text, getHeight() - pad, paint);
                x += 3 * text + paint.measureText(set.getLabel());
            }
        }
        if (description.isEnabled() && description.getText() != null) {
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - pad, getHeight() - pad, paint);
        }
    }

    private void drawXAxis(Canvas canvas, float visible, float lineY, float textY) {
        int count = xAxis.getLabelCount();
        float step = xAxis.isForceLabelsEnabled() ? visible / (count - 1) : Math.max(xAxis.getGranularity(), visible / (count - 1));
        float first = xAxis.isForceLabelsEnabled() ? viewX : (float) Math.ceil(viewX / step) * step;
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (float x = first; x <= viewX + visible + step / 1000; x += step) {
            float px = toPxX(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(px, top, px, bottom, paint);
                paint.setPathEffect(null);
            }
            String label = xAxis.getFormattedLabel(x);
            float half = paint.measureText(label) / 2, lx = px + (xAxis.isCenterAxisLabelsEnabled() ? step * pxPerX / 2 : 0);
            if (xAxis.isAvoidFirstLastClippingEnabled()) lx = Math.max(half, Math.min(getWidth() - half, lx));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(label, lx, textY, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            // The axis line here is always gray, whatever line color is set on the axis;
            // MPAndroidChart draws it in the axis's own line color.
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
            canvas.drawLine(left, lineY, right, lineY, paint);
            paint.setStrokeWidth(density);
        }
    }

    private void drawYAxis(Canvas canvas, AxisBase axis, float textX, Paint.Align align) {
        if (!axis.isEnabled()) return;
        int count = axis.getLabelCount();
        paint.setTextSize(axis.getTextSize() * density);
        paint.setTextAlign(align);
        for (int i = 0; i < count; i++) {
            float y = yMin + (yMax - yMin) * i / (count - 1), py = bottom - (bottom - top) * i / (count - 1);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axis.getGridColor());
                paint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(left, py, right, py, paint);
                paint.setPathEffect(null);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            canvas.drawText(axis.getFormattedLabel(y), textX, py, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = align == Paint.Align.RIGHT ? left : right;
            // The y axis line is always gray here and uses the current stroke width;
            // MPAndroidChart uses the axis's own line color and width.
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, top, x, bottom, paint);
        }
    }
}
