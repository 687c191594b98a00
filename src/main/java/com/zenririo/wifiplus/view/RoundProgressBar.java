/*
 * Speedometer-style gauge: it paints a background image, a filled wedge in circleProgressColor
 * whose angle follows progress, a ring image on top, a pointer image turned to the wedge's end,
 * and the current value as text in the middle. setProgress keeps the raw value for the text and a
 * copy clamped to max for the wedge, then requests a redraw that can be posted from any thread.
 * Positions come from the view width and the three bitmaps loaded at construction.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenririo.wifiplus.R;

/**
 * 圆环进度条
 */
public class RoundProgressBar extends View {

    private Paint paint = new Paint();

    /** 小圈圈颜色 **/
    private int circleColor;

    /** 大圆环颜色 **/
    private int circleProgressColor;

    /** 中间进度百分比的字符串的颜色 **/
    private int textColor;

    /** 中间进度百分比的字符串的字体 **/
    private float textSize;

    /** 圆环的大小 **/
    private float roundWidth;

    private float progress;

    /** 当前进度 **/
    private float textValue;

    /**
     * Stored by setWidth and setHeigth; onDraw sizes itself from getWidth() instead.
     */
    public int height;

    public int width;

    private float centerX;

    private float centerY;

    private float radius;

    /**进度背景图片**/
    private Bitmap backgroundBitmap;

    /**指针图片**/
    private Bitmap pointerBitmap;

    /**大圆环进度图片**/
    private Bitmap progressBitmap;

    /** 总进度 **/
    private float max;

    /** 进度的风格，实心或者空心 **/
    private int style;

    /** 是否显示中间的进度 **/
    private boolean showText;

    /**
     * Delegates through the two- and three-argument constructors, each of which also calls
     * loadBitmaps.
     */
    public RoundProgressBar(Context context) {
        this(context, null);
        loadBitmaps();
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadBitmaps();
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index, so indexes 0 to 7 must match the order of the
        // RoundProgressBar styleable entries; any that are absent take the defaults shown, such as
        // 2048 for max.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        // 获取自定义属性和默认值
        circleColor = mTypedArray.getColor(0, Color.RED);
        circleProgressColor = mTypedArray.getColor(1, Color.BLUE);
        textColor = mTypedArray.getColor(3, Color.GREEN);
        textSize = mTypedArray.getDimension(4, 40);
        roundWidth = mTypedArray.getDimension(2, 25);
        max = mTypedArray.getInteger(5, 2048);
        showText = mTypedArray.getBoolean(6, true);
        style = mTypedArray.getInt(7, 0);

        // 释放
        mTypedArray.recycle();
        loadBitmaps();
    }

    /** 加载图片资源 **/
    private void loadBitmaps() {
        // The three images are decoded here, and their pixel sizes set the geometry in onDraw.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.speed_test_circle_bg);
        progressBitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.speed_test_circle_new);
        pointerBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.speed_test_pointer_new);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeigth(int heigth) {
        this.height = heigth;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 中心点
        radius = getWidth() / 2;
        // Everything is centred at (radius, radius), with radius half the view width, so the
        // vertical centre also follows the width; r2, the progress image's full width, is the
        // wedge radius, making its box twice that width across.
        float r2 = progressBitmap.getWidth();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 消除锯齿
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(circleProgressColor);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        RectF oval2 = new RectF(radius - r2, radius - r2, radius + r2, radius + r2);

        // 绘制圆形轮廓

        Matrix matrix1 = new Matrix();
        matrix1.postTranslate( radius - backgroundBitmap.getWidth()/2, radius - backgroundBitmap.getHeight()/2);
        paint.setFilterBitmap(true); 
        canvas.drawBitmap(backgroundBitmap, matrix1, paint);
        /**
         * 绘制进度
         */
        float startAngle = 131f;

        float sweepAngle = 0f;
        // Up to 150, progress maps at 276/200 = 1.38 degrees per unit, so 150 gives 207 degrees;
        // above 150 each unit counts 1/37 as much, so 2000 gives (1850/37 + 150) * 1.38 = 276
        // degrees and the default max 2048 about 278, measured clockwise from 131 degrees past the
        // 3 o'clock direction.
        if (progress > 150) {
            sweepAngle = ((progress - 150) / 37 + 150) * 276f / 200;
        } else {
            sweepAngle = progress * 276f / 200;
        }
        // useCenter true fills a pie wedge from the centre rather than stroking an arc.
        canvas.drawArc(oval2, startAngle, sweepAngle, true, paint);

        Matrix matrix = new Matrix();
        matrix.postTranslate( radius - progressBitmap.getWidth()/2, radius - progressBitmap.getHeight()/2);
        paint.setFilterBitmap(true); 
        // The ring image is drawn after the wedge so it lies over it, centred on the same point.
        canvas.drawBitmap(progressBitmap, matrix, paint);

        Matrix matrix2 = new Matrix();
        matrix2.postTranslate( radius - pointerBitmap.getWidth()/2, radius - pointerBitmap.getHeight()/2);
        // Translating first centres the pointer image, then rotating by startAngle + sweepAngle
        // about the centre turns it to the wedge's end; at zero progress it is turned 131 degrees
        // from the image's own orientation.
        matrix2.postRotate(startAngle+sweepAngle, radius, radius);
        
        paint.setFilterBitmap(true); 
        canvas.drawBitmap(pointerBitmap, matrix2, paint);
        
        Paint fontPaint = new Paint();
        fontPaint.setColor(getResources().getColor(R.color.textcolor_c2_color));
        paint.setTextAlign(Paint.Align.CENTER);
        float textSize = getResources().getDisplayMetrics().scaledDensity * 18;
        fontPaint.setTextSize(textSize);
        fontPaint.getFontMetrics(); 
        // Shows textValue, the unclamped value cut to an int; subtracting half its measured width
        // centres it across, and the baseline sits half the text size below centre less 2 px, with
        // the size fixed at 18 scaled pixels.
        canvas.drawText(String.valueOf((int) (textValue)), 
                radius - fontPaint.measureText(""+(int)textValue)/2, radius+textSize/2-2, fontPaint);
   
    }

    public synchronized float getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     * 
     * @param max
     */
    public synchronized void setMax(int max) {
        // Negative values throw and zero is accepted, after which setProgress clamps every value
        // to 0; the stored progress is not re-clamped here, so a new max takes effect on the next
        // setProgress.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     * 
     * @return
     */
    public synchronized float getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     * 
     * @param progress
     */
    public synchronized void setProgress(float progress) {
        // Negative values throw; otherwise, with max 2048, setProgress(3000) shows 3000 as text
        // but draws the wedge for 2048.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        this.textValue = progress;
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate queues the redraw, so this method can be called from a thread other
            // than the UI thread.
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return circleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    /**
     * onDraw reads circleProgressColor on its next pass, and this setter does not request one.
     */
    public void setCricleProgressColor(int cricleProgressColor) {
        this.circleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
