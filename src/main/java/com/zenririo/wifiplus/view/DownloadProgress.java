/*
 * Progress bar that paints its progress as a white percentage label centred over the bar. Each
 * setProgress call recomputes the label from the current maximum, and onDraw draws that stored
 * text after the bar itself.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DownloadProgress extends ProgressBar {
	private Paint paint;
	private String text;

	public DownloadProgress(Context context) {
		super(context);
		initPaint();
	}
	
	public DownloadProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
	}
	
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();

		this.paint.getTextBounds(this.text, 0, this.text.length(), rect);
		// Text bounds are measured relative to the baseline, so subtracting their centre from the
		// view centre centres the glyphs both horizontally and vertically.
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(this.text, x, y, this.paint);
	}
	
	public synchronized void setProgress(int paramInt) {
		super.setProgress(paramInt);
		setTextProgress(paramInt);
	}
	
	private void setTextProgress(final int progress) {
		// Computed in float and truncated, e.g. progress 37 with max 200 gives 18.5, shown as
		// "18%".
		int percent = (int) (progress * 1.0f / getMax() * 100);
		text = percent + "%";
	}

}
