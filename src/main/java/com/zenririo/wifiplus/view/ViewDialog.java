/*
 * A dialog that hosts a given view in a window that is full screen width, wraps its content
 * height, does not dim what is behind it and has a transparent background. It ignores outside
 * touches and closes on key code 4.
 */
package com.zenririo.wifiplus.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.zenririo.wifiplus.util.AppUtils2;

public final class ViewDialog
        extends Dialog
{
    private boolean consumeBack = true;

    public ViewDialog( View v, Activity activity )
    {
        super( activity );
        consumeBack = true;

        WindowManager.LayoutParams layoutparams;
        layoutparams = getWindow()
                .getAttributes();
        layoutparams.width = AppUtils2.getScreenWidth();
        layoutparams.gravity = 1;
        layoutparams.dimAmount = 0.0F;
        // Wraps the view's content height.
        layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutparams.flags = 512;

        setCanceledOnTouchOutside( false );
        getWindow()
        .setAttributes( layoutparams );
        getWindow()
        .setBackgroundDrawable( new ColorDrawable( 0 ) );
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature( 1 );

        setContentView( v );
    }

    /**
     * For key code 4, the dialog is dismissed if it is showing, and consumeBack is returned.
     * consumeBack is true on every path here, so that key is always reported as handled. Other
     * keys get Dialog's default handling.
     */
    public final boolean onKeyDown( int i, KeyEvent keyevent )
    {
        boolean flag;
        if ( i == 4 )
        {
            if ( isShowing() )
            {
                dismiss();
            }
            flag = consumeBack;
        }
        else
        {
            flag = super
                    .onKeyDown( i, keyevent );
        }
        return flag;
    }
}
