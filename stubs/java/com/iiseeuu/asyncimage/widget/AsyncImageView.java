/*
 * Stand-in for the outside library's AsyncImageView, which no registry serves: an ImageView that
 * shows its default image, loads the bitmap at its URL on a background thread and then shows it.
 * A null or failing URL leaves the default.
 */
package com.iiseeuu.asyncimage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class AsyncImageView extends ImageView {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private String url;

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultImageBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	public void setDefaultImageResource(int resId) {
		setImageResource(resId);
	}

	public void setUrl(final String url) {
		this.url = url;
		if (url == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							// A view reused for another URL meanwhile keeps the newer one.
							if (bitmap != null && url.equals(AsyncImageView.this.url)) {
								setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
