/*
 * A progress bar that draws extra bitmaps over the standard bar: a divider along the bottom, an
 * optional thumb at the secondary position, and a thumb at the primary position. The primary thumb
 * is drawn last, so it sits on top. The setters keep their values locally for onDraw before
 * passing them to ProgressBar. The enforced thumb appears only after setSecondaryProgress has been
 * called once.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zenririo.wifiplus.R;

public class ThumbProgressBar extends ProgressBar {
	private Paint		paint		= null;
	private Bitmap		thumbCurrent	= null;
	private Bitmap		thumbEnforced	= null;
	private int			progress	= 0;
	private int			secondaryProgress	= 0;
	private boolean		hasSecondary= false;
	private Bitmap		divider		= null;


	public ThumbProgressBar(Context context) {
		super(context);
		initBitmaps();
	}


	public ThumbProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}

	public ThumbProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBitmaps();
	}

	private void initBitmaps(){
		paint = new Paint();
		divider = BitmapFactory.decodeResource(getResources(), R.drawable.enforce_view_divider);
		thumbCurrent = BitmapFactory.decodeResource(getResources(), R.drawable.pb_guild_current_wifi);
		thumbEnforced = BitmapFactory.decodeResource(getResources(), R.drawable.pb_guild_enforced_wifi);
	}

	@Override
	public synchronized void setProgress(int progress) {
		this.progress = progress;
		super.setProgress(progress);
	}

	@Override
	public synchronized void setSecondaryProgress(int secondaryProgress) {
		this.secondaryProgress = secondaryProgress;
		this.hasSecondary = true;
		super.setSecondaryProgress(secondaryProgress);
	}

	protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrixA = new Matrix();
        // The divider's vertical position uses the enforced thumb's height, not the divider's own.
        matrixA.postTranslate(0, this.getHeight() - thumbEnforced.getHeight());
        canvas.drawBitmap(divider, matrixA, paint);
        if(hasSecondary){
            Matrix matrixB = new Matrix();
            // Each thumb is centred on x = width * value / 100, so values are read on a 0 to 100
            // scale whatever the bar's max is. For example, width 400, progress 25 and a 40px
            // thumb give x = 80. Multiplying before dividing keeps integer precision, and the y
            // offset of -10 lifts the thumb 10px above the view's top.
            matrixB.postTranslate(this.getWidth() * secondaryProgress / 100 - this.thumbEnforced.getWidth()/2, -10);
            canvas.drawBitmap(thumbEnforced, matrixB, paint);
        }
        Matrix matrixC = new Matrix();
        matrixC.postTranslate(this.getWidth() * progress / 100 - this.thumbCurrent.getWidth()/2, -10);
        canvas.drawBitmap(thumbCurrent, matrixC, paint);
    }

}
