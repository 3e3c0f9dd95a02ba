/*
 * Bitmap helpers: one builds a fading reflection below an image, the other decodes a drawable
 * resource.
 */
package com.fenvotia.tiantianqinzi.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class ImageUtil {

	/**
	 * Returns the image with its lower half mirrored under it, fading out downwards.
	 */
	public static Bitmap createReflectedImage(Bitmap original) {
		int width = original.getWidth();
		int height = original.getHeight();
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		// The lower half, flipped; for a 100x80 image that is rows 40 to 79 upside down. An image
		// one pixel high gives a zero-height slice, which createBitmap rejects.
		Bitmap reflection = Bitmap.createBitmap(original, 0, height / 2, width,
				height / 2, matrix, false);
		// Half as tall again: 100x80 becomes 100x120, with the reflection drawn from y 80.
		Bitmap result = Bitmap.createBitmap(width, height + height / 2,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(original, 0, 0, null);
		canvas.drawBitmap(reflection, 0, height, null);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, height, 0, result.getHeight(),
				0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		// DST_IN keeps the pixels already drawn and scales their alpha by the gradient. The
		// reflection therefore starts at about 44 percent opacity and fades to none at the bottom.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, result.getHeight(), paint);
		return result;
	}

	public static Bitmap readBitMap(Context context, int resId) {
		// Returns null when the resource cannot be decoded as a bitmap.
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
