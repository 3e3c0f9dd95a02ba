/*
 * Async image view type used in layouts, exposing only the constructor that XML inflation calls.
 */
package com.fenvotia.tiantianqinzi.view;

import android.content.Context;
import android.util.AttributeSet;

import com.iiseeuu.asyncimage.widget.AsyncImageView;

/**
 * The game grid's icon view.
 */
public class MyImageView extends AsyncImageView {
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
