package com.fenvotia.tiantianqinzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iiseeuu.asyncimage.widget.AsyncImageView;
import com.umeng.analytics.MobclickAgent;

public class AdvertisementActivity extends Activity{
	private Runnable toMenu;
	private Thread waiting;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getApplicationContext());
		// The three-second wait starts afresh each time the ad shows.
		waiting = new Thread(toMenu);
		waiting.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getApplicationContext());
		waiting.interrupt();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertisement);
		
		// The caller supplies the image address in the "ad_url" extra.
		String ad_url = getIntent().getStringExtra("ad_url");
		AsyncImageView iv_advertisement = (AsyncImageView) findViewById(R.id.iv_advertisement);
		iv_advertisement.setUrl(ad_url);
		
		//广告页延迟3秒跳转主页
        toMenu = new Runnable() {
			
			@Override
			public void run() {
				// Leaving the screen interrupts the wait, and then the menu does not open.
				try {
					//休眠3秒钟
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					return;
				}
				//跳转主页
				startActivity(new Intent(getApplicationContext(), MenuActivity.class));
				AdvertisementActivity.this.finish();
				
			}
		};
	}
}
