/*
 * Shows the static set_sbkzd layout and reports each visible period to Umeng analytics through the
 * paired onResume and onPause calls; it keeps no state of its own.
 */
package com.fenvotia.tiantianqinzi;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

public class SetGamepadActvity extends Activity{
       @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.set_sbkzd);
		}
       

       @Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onResume(getApplicationContext());  //umeng 
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(getApplicationContext());
		}
}
