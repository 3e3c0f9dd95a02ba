/*
 * Shows the liability layout and reports each resume and pause to MobclickAgent analytics.
 */
package com.fenvotia.tiantianqinzi;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

public class LiabilityActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liability);
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the onResume call above.
		MobclickAgent.onPause(getApplicationContext());

	}
}
