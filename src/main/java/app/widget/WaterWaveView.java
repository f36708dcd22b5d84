/*
 * A square view showing a gauge: a filled circular segment whose chord height follows waterLevel
 * (0 to 1), a sine wave that scrolls along that chord while running, a border circle, a short
 * white line and two centred texts. start sends message 0 to WaveTimerHandler, which invalidates
 * the view every 30 ms while running is true. Each onDraw advances tick, and tick sets the wave
 * phase. viewWidth and viewHeight come from onSizeChanged and must be non-zero before the wave is
 * drawn. tick is the value that instance state saves and restores.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.calvaria.new_stepn.R;

/**
 * 环绕进度条
 */
public class WaterWaveView extends View {
    public float waterLevel;// 当前的水平面百分比
    public Paint wavePaint;// 绘制波浪线的画笔
    public Paint borderPaint;// 绘制边界的画笔  （水球）
    public Paint fillPaint;// 绘制填充环的画笔

    public Paint linePaint;//下方白线
    public Paint topTextPaint;//第一行文字
    public Paint bottomTextPaint;//第二行文字

    public int viewWidth;
    public int viewHeight;
    public int circleRadius = 10;// 填充环的半径
    public long tick = 0;// 已经过去的刻度，每次刷新加1

    public float waveOffset = 10f;// 波浪线的偏移量，实际是正弦函数的振幅，即y=A*sin(x)
    public Path wavePath;// 波浪线的路径，为正弦函数的路径
    public Context context;
    public boolean running = false;// 是否在运行

    public String topText = "0";
    public String bottomText = "0";

    public Handler handler = new WaveTimerHandler(this);

    /**
     * 环绕进度条
     *
     * @param context
     * @param waterLevel    环绕进度条当前进度点
     */
    public WaterWaveView(Context context, float waterLevel) {
        super(context);
        this.context = context;
        this.waterLevel = waterLevel;
        init();
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces software rendering for this view's layer while it is attached.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * 进度条数据初始化
     */
    private void init() {
        // circleRadius is set to 0 here, so the outer transparent circle in onDraw has the same
        // radius as the border.
        circleRadius = 0;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true); // 设置是否抗锯齿
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(Color.TRANSPARENT);
        fillPaint.setStrokeWidth(3);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true); // 设置是否抗锯齿
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(context.getResources().getColor(R.color.progress_color));
        borderPaint.setStrokeWidth(4);

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);// 设置是否抗锯齿
        wavePaint.setColor(context.getResources().getColor(R.color.progress_color));
        wavePaint.setStrokeWidth(3);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true); // 设置是否抗锯齿
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(context.getResources().getColor(R.color.white));
        linePaint.setStrokeWidth(3);

        topTextPaint = new Paint();
        topTextPaint.setAntiAlias(true); // 设置是否抗锯齿
        topTextPaint.setStyle(Paint.Style.FILL);
        topTextPaint.setColor(context.getResources().getColor(R.color.white));
        topTextPaint.setStrokeWidth(3);
        topTextPaint.setTextSize(16);

        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true); // 设置是否抗锯齿
        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setColor(context.getResources().getColor(R.color.white));
        bottomTextPaint.setStrokeWidth(3);
        bottomTextPaint.setTextSize(30);

        wavePath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        getHeight();

        setBackgroundColor(context.getResources().getColor(R.color.transparent));

        //小球 坐标
        float centtX = Math.abs(viewWidth / 2 * waterLevel - viewWidth / 4);
        //小球所在半弧的 角度数
        float rad = (float) (Math.asin(centtX / (viewWidth / 4)) * 180 / Math.PI);
        //大圆正下方右侧 = 小球所在的圆弧初始位置
        float startAngle = rad;
        //大圆正下方右侧 = 小球所在的圆弧旋转的角度
        float sweepAngle = 180f;

        // centtX is the horizontal distance from the centre to the chord's end, and rad is its
        // angle on the circle of radius viewWidth / 4; angles start at 3 o'clock and go clockwise.
        // For viewWidth 400 and level 0.25, centtX is |50 - 100| = 50 and rad is 30, so the arc
        // starts at 30° and sweeps 120° through the bottom. Level 0.75 gives 330° sweeping 240°, a
        // segment that reaches above the centre line.
        if (waterLevel > 0.5f) {
            startAngle = 360f - rad;
            sweepAngle = 180f + 2 * rad;
        } else {
            startAngle = rad;
            sweepAngle = 180f - 2 * rad;
        }

        //draw 下方白线
        canvas.drawLine(3 * viewWidth / 8, 5 * viewHeight / 8,
                5 * viewWidth / 8, 5 * viewHeight / 8, linePaint);

        // Each text is centred horizontally by subtracting half its measured width. topText sits
        // on the centre line, bottomText higher at three eighths of the height, and the white line
        // below both at five eighths.
        float topTextWitt = topTextPaint.measureText(topText);
        //draw 第一排 文字
        canvas.drawText(topText, 4 * viewWidth / 8 - topTextWitt / 2f, 4 * viewHeight / 8, topTextPaint);

        float bottomTextWitt = bottomTextPaint.measureText(bottomText);
        //draw 第二排 文字
        canvas.drawText(bottomText, 4 * viewWidth / 8 - bottomTextWitt / 2f, 3 * viewHeight / 8, bottomTextPaint);

        // Without a size, or while stopped, only the still segment is drawn.
        if (running && viewWidth != 0 && viewHeight != 0) {
            canvas.save();
            //draw 小球所在的圆弧
            canvas.drawArc(new RectF(viewWidth / 4, viewHeight / 4, 3 * viewWidth / 4, 3 * viewHeight / 4), startAngle, sweepAngle, false, wavePaint);

            // Resetting at Integer.MAX_VALUE / 256 keeps tick small enough for the int cast in
            // onSaveInstanceState and keeps the phase term bounded.
            if (tick >= Integer.MAX_VALUE / 256) {
                this.tick = 0;
            }
            tick++;

            //1、 圆弧偏移量
            //小球正弦线偏移量, float
            float waterHeight = viewHeight * (1 - (waterLevel / 2 + 0.25f));
            // This is the water line for the level: height 400 and level 0.25 give 400 × 0.625 =
            // 250, which is 50 below the centre. Subtracting waveOffset lifts the wave's middle,
            // so the wave swings between the line and 2 × waveOffset above it.
            waterHeight -= waveOffset;

            //2、小球圆边界点。 距离 圆弧
            float triangleOffsetX = (float) Math.sqrt(viewWidth * viewWidth / 16 - centtX * centtX);
            // The chord's half-length comes from Pythagoras, for example √(10000 − 2500) ≈ 86.6.
            // That makes boundaryX ≈ 13.4, and the chord spans x 113.4 to 286.6 around the centre
            // at 200.
            float boundaryX = (float) (viewWidth / 4 - triangleOffsetX);

            //圆弧 最下方 坐标
            int bottomY = (int) (waterHeight + waveOffset);
            //小球 最上方y坐标
            int topY;
            wavePath.reset();
            // At or below half, the span is widened by waveOffset on each side; above half it uses
            // the exact chord ends.
            float startX, endX;
            //根据 波浪线 移动方向。 设置起点 & 终点
            if (waterLevel > 0.5f) {
                startX = viewWidth / 4 + boundaryX;
                endX = viewWidth / 4 + viewWidth / 2 - boundaryX;
            } else {
                startX = viewWidth / 4 + boundaryX - waveOffset;
                endX = viewWidth / 4 + viewWidth / 2 - boundaryX + waveOffset;
            }

            //draw 小球自身的 波浪线
            for (int x = (int) startX; x < (int) endX; x++) {
                //波浪线高度 = Y轴中心点坐标的高度 - A*sin(...)
                topY = (int) (waterHeight - Math.sin((tick * width * 0.033f + x) * 2.0f * Math.PI / width) * waveOffset);
                // One vertical stroke per pixel, from the sine crest down to bottomY, fills the
                // wave. The phase moves 0.033 of a period per tick, so one period takes about 30
                // ticks, roughly 0.9 s at 30 ms frames.
                canvas.drawLine(x, topY, x, bottomY, wavePaint);
            }

            //截取View中心区域 绘制的坐标边界
            int clipRadius = viewWidth / 4;

            //draw 最外层小圆圈
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, clipRadius + circleRadius / 2, fillPaint);
            // The border circle lies on the arc's circle of radius viewWidth / 4.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, clipRadius, borderPaint);
            canvas.restore();

        } else {
            //draw 小球所在的圆弧
            canvas.drawArc(new RectF(viewWidth / 4, viewHeight / 4, 3 * viewWidth / 4, 3 * viewHeight / 4),
                    startAngle, sweepAngle, false, wavePaint);
        }
    }



    /*处理 尺寸测量*/
    public final int measureSize(int measureSpec, boolean isWidth) {
        int result;
        // 确定内容的 模式
        int mode = MeasureSpec.getMode(measureSpec);
        // 确定内容的 大小
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        //精确值 d或match_parent
        if (mode == MeasureSpec.EXACTLY) {
            // EXACTLY uses the given size. Otherwise the result is the suggested minimum plus
            // padding, and under AT_MOST it is the larger of that and the offered size.
            result = size;
        } else {
            //wrap_content
            result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result += padding;

            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.max(result, size);
                }
            }
        }
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec, true);
        int height = measureSize(heightMeasureSpec, false);

        // Taking the smaller side makes the view square; for example 300 × 500 measures as 300 ×
        // 300.
        if (width < height) {
            //取宽度等于高度,使得控件为一个正方形
            setMeasuredDimension(width, width);
        } else {
            //取高度等于宽度,使得控件为一个正方形
            setMeasuredDimension(height, height);
        }
    }

    /**
     * 设置当前的水平面百分比
     *
     * @param waterLevel
     */
    public void setmWaterLevel(float waterLevel) {
        // Nothing is redrawn here; the change shows on the next frame or invalidate.
        this.waterLevel = waterLevel;
    }


    public void start() {
        // Calls made while running are ignored, so a second call cannot start a second message
        // chain.
        if (!running) {
            tick = 0;
            running = true;
            handler.sendEmptyMessage(0);
        }
    }

    public void stop() {
        if (running) {
            tick = 0;
            running = false;
            // Removing pending message 0 ends the 30 ms chain, and tick goes back to 0.
            handler.removeMessages(0);
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //获取View的宽高
        this.viewWidth = w;
        // onDraw reads these cached sizes, so the wave is not drawn before the first size change.
        this.viewHeight = h;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        //begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();
        WaterWaveSavedState ss = new WaterWaveSavedState(superState);

        //end

        ss.savedLevel = (int) this.tick;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState in this class.
        WaterWaveSavedState ss = (WaterWaveSavedState) state;
        //begin boilerplate code so parent classes can restore state
        super.onRestoreInstanceState(ss.getSuperState());

        // end

        this.tick = ss.savedLevel;
    }


    /**
     * Wraps the parent's saved state plus one int. writeToParcel and the Parcel constructor must
     * keep the same order: parent state first, then savedLevel.
     */
    public static class WaterWaveSavedState extends BaseSavedState {
        public int savedLevel;

        public WaterWaveSavedState(Parcelable superState) {
            super(superState);
        }

        private WaterWaveSavedState(Parcel in) {
            super(in);
            this.savedLevel = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.savedLevel);
        }

        public static final Parcelable.Creator<WaterWaveSavedState> CREATOR =
                new Parcelable.Creator<WaterWaveSavedState>() {
                    public WaterWaveSavedState createFromParcel(Parcel in) {
                        return new WaterWaveSavedState(in);
                    }

                    public WaterWaveSavedState[] newArray(int size) {
                        return new WaterWaveSavedState[size];
                    }
                };
    }
}
