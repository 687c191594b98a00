/*
 * TextView that reads an integer rotate attribute from the android namespace and draws its text
 * turned by that many degrees about its centre.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按属性rotate指定的角度旋转的TextView
 */
public class RotateTextView extends TextView {

    /**
     * 旋转的角度值
     */
    private int rotateAngle;

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the attribute the angle is 0 and the text draws unrotated.
        rotateAngle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "rotate", 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 顺时针旋转
        canvas.rotate(rotateAngle, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        // Rotating the canvas before super.onDraw turns all the TextView paints, while layout
        // bounds stay unrotated.
        super.onDraw(canvas);
    }

}
