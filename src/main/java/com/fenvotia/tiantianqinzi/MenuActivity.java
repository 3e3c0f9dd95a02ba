/*
 * Runs the main menu: a GIF background, a clock that a background thread refreshes once a second
 * through a Handler, and five buttons. Focusing a button swaps the background image; clicking one
 * opens a game list or another screen. The clock thread starts in onCreate and ends when onDestroy
 * interrupts it.
 */
package com.fenvotia.tiantianqinzi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.fenvotia.tiantianqinzi.http.ImageUtil;
import com.fenvotia.tiantianqinzi.view.GifView;
import com.umeng.analytics.MobclickAgent;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class MenuActivity extends AbActivity implements View.OnFocusChangeListener, android.view.View.OnClickListener{
	/**
	 * Created on the UI thread, so the clock's posted Runnables can touch tv_time.
	 */
	private Handler handler;
	private ImageView layout_back;
	private Button button1,button2,button3,button4,button5;
	private TextView tv_time;
	private Thread clock;
	/**
	 * Indexed by each button's tag, so the tags must parse to integers from 0 to 4.
	 */
	private int[] images = new int[] { R.drawable.layout_rabbit_select,
			R.drawable.layout_dolphin_select, R.drawable.layout_panda_select,
			R.drawable.layout_my_select,
			R.drawable.layout_setting_select };

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		// The interrupt wakes the clock's sleep, and the loop returns, ending the thread.
		clock.interrupt();
		super.onDestroy();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		handler = new Handler();
		GifView menu_gif = (GifView) findViewById(R.id.menu_gif);
		menu_gif.setMovieResource(R.raw.back_gif);
		tv_time = (TextView) findViewById(R.id.tv_time);
		clock = new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs until onDestroy interrupts it and posts the clock to the UI thread once a
				// second.
				while(true){
			        // The hour comes from Time, and minutes and seconds come from
			        // SimpleDateFormat, both read from the current time.
			        Time t = new Time();
			        t.setToNow();
			        final int hour = t.hour;
			        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");     
			        Date curDate = new Date(System.currentTimeMillis());
			        final String time = formatter.format(curDate);  
					
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Hour 9 shows "AM:  09:mm:ss", and hour 15 shows "PM:  03:mm:ss".
							if(hour<12){
								if(hour < 10){
									tv_time.setText("AM:  0"+hour+":"+time);
								}else{
									tv_time.setText("AM:  "+hour+":"+time);
								}
							}else{
								if((hour - 12 )< 10){
									tv_time.setText("PM:  0"+(hour-12)+":"+time);
								}else{
									tv_time.setText("PM:  "+(hour-12)+":"+time);
								}
							}
						}
					});
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		clock.start();
		layout_back = (ImageView) findViewById(R.id.layout_back);
		button1 = (Button) findViewById(R.id.button1);
		// Explicit D-pad links: button1 goes right to 2 and down to 3, button3 goes up to 1 and
		// right to 4, and button4 goes left to 3; other moves use default focus search.
		button1.setNextFocusRightId(R.id.button2);
		button1.setNextFocusDownId(R.id.button3);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button3.setNextFocusUpId(R.id.button1);
		button3.setNextFocusRightId(R.id.button4);
		button4 = (Button) findViewById(R.id.button4);
		button4.setNextFocusLeftId(R.id.button3);
		button5 = (Button) findViewById(R.id.button5);
		button1.setOnFocusChangeListener(this);
		button2.setOnFocusChangeListener(this);
		button3.setOnFocusChangeListener(this);
		button4.setOnFocusChangeListener(this);
		button5.setOnFocusChangeListener(this);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		button5.setOnClickListener(this);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs both when a button gains focus and when it loses it, since hasFocus is not checked.
		int tag = Integer.parseInt(v.getTag().toString());
		layout_back.setImageBitmap(ImageUtil.readBitMap(getApplicationContext(),
				images[tag]));
	}

	@Override
	public void onClick(View v) {
		// Buttons 1 to 3 open MainActivity with a background drawable and game_type 1, 3 and 2 in
		// that order; buttons 4 and 5 open their own screens.
		Intent intent = new Intent(getApplicationContext(),MainActivity.class);
		switch (v.getId()) {
		case R.id.button1:
			intent.putExtra("type", R.drawable.menu_paradise);
			intent.putExtra("game_type", 1);
			startActivity(intent);
			break;
		case R.id.button2:
			intent.putExtra("type", R.drawable.menu_experience);
			intent.putExtra("game_type", 3);
			startActivity(intent);
			break;
		case R.id.button3:
			intent.putExtra("type", R.drawable.menu_classroom);
			intent.putExtra("game_type", 2);
			startActivity(intent);
			break;
		case R.id.button4:
			startActivity(new Intent(getApplicationContext(), MyGameActivity.class));
			break;
		case R.id.button5:
			startActivity(new Intent(getApplicationContext(), SettingActivity.class));
			break;
		default:
			break;
		}
	}
	
}
