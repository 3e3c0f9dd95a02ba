/*
 * Focus handler that grows a view by a tenth while it holds focus and returns it to normal size
 * when focus leaves.
 */
package com.fenvotia.tiantianqinzi.http;

import android.view.View;

/**
 * Makes the focused item stand out by scaling it up, and restores it when focus leaves.
 */
public class MyFouslisten {
	public static void onFocusChanged(View v, boolean hasFocus) {
		float scale = hasFocus ? 1.1f : 1f;
		v.setScaleX(scale);
		v.setScaleY(scale);
	}
}
