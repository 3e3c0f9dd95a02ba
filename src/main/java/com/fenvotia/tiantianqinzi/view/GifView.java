/*
 * Custom view that decodes a GIF resource into an android.graphics.Movie and draws the frame for
 * the current time on each pass. While not paused, it schedules its own next frame. The gif and
 * paused values come from XML or from the default style.
 */
package com.fenvotia.tiantianqinzi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.fenvotia.tiantianqinzi.R;

/**
 * Plays a GIF resource, stretched to the view, looping unless paused. Draws nothing when the GIF
 * cannot be decoded.
 */
public class GifView extends View {
	private Movie mMovie;
	private long mMovieStart;
	private int mCurrentAnimationTime;
	private boolean mPaused;

	public GifView(Context context, AttributeSet attrs) {
		// Uses the gifViewStyle theme attribute as the default style.
		this(context, attrs, R.attr.gifViewStyle);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Movie draws only on a software layer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle,
				R.style.Widget_GifView);
		// 0 means the layout named no gif, so nothing is decoded.
		int movieResourceId = array.getResourceId(R.styleable.GifView_gif, 0);
		mPaused = array.getBoolean(R.styleable.GifView_paused, false);
		array.recycle();
		if (movieResourceId != 0) {
			setMovieResource(movieResourceId);
		}
	}

	public void setMovieResource(int movieResId) {
		mMovie = Movie.decodeStream(getResources().openRawResource(movieResId));
		// The play clock is not reset, so a new movie picks up at the old clock's phase.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null || mMovie.width() == 0 || mMovie.height() == 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// The first drawn frame starts the clock.
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		if (!mPaused) {
			// A GIF reporting no duration loops over a 1000 ms span; 2500 ms after the start, a
			// 1000 ms movie shows time 500.
			int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
			mCurrentAnimationTime = (int) ((now - mMovieStart) % duration);
		}
		mMovie.setTime(mCurrentAnimationTime);
		canvas.save();
		// Stretches to the view regardless of aspect: a 100x100 movie in a 200x100 view draws
		// twice as wide.
		canvas.scale(getWidth() / (float) mMovie.width(), getHeight() / (float) mMovie.height());
		mMovie.draw(canvas, 0, 0);
		canvas.restore();
		if (!mPaused) {
			// While paused no frame is scheduled, so the view holds the current time until
			// something else invalidates it.
			postInvalidateOnAnimation();
		}
	}
}
