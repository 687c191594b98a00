// Stand-in for xUtils 2's BitmapUtils: loads an image URL in the background (memory-cached) into a view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
        this.context = context;
    }

    /** An ImageView gets the bitmap as its image, any other view as its background; a failure leaves it as it is. */
    public <T extends View> void display(T container, String uri) {
        display(container, uri, new BitmapLoadCallBack<T>() {
            @Override
            public void onLoadCompleted(T container, String uri, Bitmap bitmap) {
                if (container instanceof ImageView) {
                    ((ImageView) container).setImageBitmap(bitmap);
                } else {
                    container.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
                }
            }

            @Override
            public void onLoadFailed(T container, String uri, Drawable failedDrawable) {
            }
        });
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        Bitmap cached = uri == null ? null : cache.get(uri);
        if (cached != null) {
            callBack.onLoadCompleted(container, uri, cached);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(uri).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                if (result != null) {
                    cache.put(uri, result);
                }
                handler.post(new Runnable() {
                    public void run() {
                        if (result != null) {
                            callBack.onLoadCompleted(container, uri, result);
                        } else {
                            callBack.onLoadFailed(container, uri, null);
                        }
                    }
                });
            }
        }.start();
    }
}
