/*
 * Shows an animated welcome screen: seven letter views drop and fade in with a bounce, each
 * starting 500 ms after the one before, in a random order, and each then shows its reflected
 * letter bitmap. In parallel, a background thread asks the server for ad settings and stores
 * adResult and ad_url, which the main thread reads later to choose between AdvertisementActivity
 * and MenuActivity. When isFenvotia is false, the end of the last animation starts a second thread
 * that checks for a newer app version. That thread posts its result back through handler, either
 * to show an update dialog or to move straight to the next screen. Paths that leave the screen
 * start the next activity and then finish this one.
 */
package com.fenvotia.tiantianqinzi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.fenvotia.tiantianqinzi.http.HttpUtils;
import com.fenvotia.tiantianqinzi.http.ImageUtil;
import com.fenvotia.tiantianqinzi.http.UpdateManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WelcomeActivity extends AbActivity {

	private Drawable drawable;
	private BitmapDrawable bd;
	/**
	 * These two lists run in parallel: entry i of images pairs with entry i of bitmaps, and
	 * onCreate removes from both at the same index, so the pairing holds.
	 */
	List<ImageView> images = new ArrayList<ImageView>();
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	
	private ImageView image_yuan1;
	private ImageView image_yuan2;
	private Handler handler;

	private Dialog dialog;
	/**
	 * Stays -1 until the ad request returns, and only the value 1 opens AdvertisementActivity, so
	 * a slow or failed request leads to MenuActivity. It is written by a background thread and
	 * read on the main thread.
	 */
	private int adResult=-1;
	/**
	 * Set by the ad request together with adResult, then passed on as the ad_url extra and to
	 * UpdateManager.
	 */
	private String ad_url;
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics library can measure the session.
		MobclickAgent.onResume(getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getApplicationContext());
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_man);
		handler = new Handler();

		// Turns off the library's automatic per-activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(getApplicationContext());

		// 查找
		findView();
		// 初始化赋值
		initBitmap();
		// 随机
		for (int i = 0; i < 7; i++) {
			// With 7 entries, size-1 is 6, so the index runs from 0 to 5. The last view is never
			// picked until the final pass, when size 1 gives index 0, so wc_image7 always gets
			// slot 6.
			int nextInt = (int) (Math.random() * (images.size() - 1));
			// The loop counter is the start slot, so the view chosen on pass i starts i*500 ms
			// later. The view given slot 6 is the one that drives navigation.
			initAnimation(images.get(nextInt), i, bitmaps.get(nextInt));
			images.remove(nextInt);
			bitmaps.remove(nextInt);
		}
		
		// Runs alongside the animations, which last about 6000 ms in total: slot 6 has a 3000 ms
		// offset plus a 3000 ms duration.
		new Thread(new MyConntion_advertisement()).start();
	}

	@Override
	protected void onDestroy() {
		images.clear();
		bitmaps.clear();
		System.gc();
		super.onDestroy();
	}

	/**
	 * @param timer
	 *            动画开始时间
	 * @param picture
	 *            动画结束后显示的图片
	 */
	public void initAnimation(final ImageView view, final int timer,
			final Bitmap picture) {

		// Moves the view from 50 px above its layout position down to 7 px above it; X does not
		// change.
		Animation animation = new TranslateAnimation(0, 0, -50, -7);
		animation.setDuration(3000);// 动画持续3000ms
		animation.setStartOffset(timer * 500);// 按序号每个错开500ms开始

		Animation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(3000);
		alphaAnimation.setStartOffset(timer * 500);

		AnimationSet mAnimationSet = new AnimationSet(true);
		mAnimationSet.addAnimation(animation);
		mAnimationSet.addAnimation(alphaAnimation);

		// AnimationSet(true) shares one interpolator with its children, and the next call replaces
		// this AccelerateInterpolator, so the translate and the fade both use the bounce.
		mAnimationSet.setInterpolator(new AccelerateInterpolator());
		mAnimationSet.setInterpolator(new BounceInterpolator()); // 添加弹跳效果
		// The listener sits on the translate part only. Since timer is the slot number, only slot
		// 6 does the extra work below.
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Makes the view visible when its own animation reports a start.
				view.setVisibility(View.VISIBLE);
				if (timer == 6) {
					Animation scaleAnimation_yuan = new ScaleAnimation(0, 1f,
							0, 1f);
					scaleAnimation_yuan.setDuration(3000);
					// The offset delays the circles' scaling by 3000 ms from this callback. The
					// same Animation object drives both circle views, scaling each from 0 to full
					// size.
					scaleAnimation_yuan.setStartOffset(timer * 500);
					image_yuan1.startAnimation(scaleAnimation_yuan);
					image_yuan2.startAnimation(scaleAnimation_yuan);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@SuppressLint("NewApi")
			@Override
			public void onAnimationEnd(Animation animation) {
				if (timer == 6) {
					// The next screen is chosen from adResult as it stands at this moment; if the
					// ad request has not finished, the menu opens.
					if(isFenvotia){
						if(adResult == 1){
							Intent intent = new Intent(WelcomeActivity.this.getApplicationContext(),AdvertisementActivity.class);
							intent.putExtra("ad_url", ad_url);
							startActivity(intent);
						}else{
							startActivity(new Intent(getApplicationContext(),MenuActivity.class));
						}
						WelcomeActivity.this.finish();
					}else{
						// When isFenvotia is false, leaving this screen waits for the version check
						// below.
						new Thread(new updateRun(getVersionCode(getApplicationContext()))).start();
					}
						
				}
				// Runs for every slot after the branch above: the animation is dropped and the
				// view shows its reflected letter bitmap.
				view.clearAnimation();
				view.setImageBitmap(picture);
			}
		});

		view.startAnimation(mAnimationSet);
	}

	/**
	 * 查找
	 */
	@SuppressLint("NewApi")
	private void findView() {

		ImageView animation_iv = (ImageView) findViewById(R.id.animation_iv);
		// The cast needs the layout's drawable for animation_iv to be an AnimationDrawable; start
		// then begins its frame loop.
		AnimationDrawable animationDrawable = (AnimationDrawable) animation_iv
				.getDrawable();
		animationDrawable.start();

		// 跳入动画
		ImageView image1 = (ImageView) findViewById(R.id.wc_image1);
		ImageView image2 = (ImageView) findViewById(R.id.wc_image2);
		ImageView image3 = (ImageView) findViewById(R.id.wc_image3);
		ImageView image4 = (ImageView) findViewById(R.id.wc_image4);
		ImageView image5 = (ImageView) findViewById(R.id.wc_image5);
		ImageView image6 = (ImageView) findViewById(R.id.wc_image6);
		ImageView image7 = (ImageView) findViewById(R.id.wc_image7);
		images.add(image1);
		images.add(image2);
		images.add(image3);
		images.add(image4);
		images.add(image5);
		images.add(image6);
		images.add(image7);

		for (int i = 0; i < images.size(); i++) {
			// Before layout the height is 0, so each letter view stays at its slot.
			images.get(i).setY(0 - images.get(i).getHeight());
		}

		image_yuan1 = (ImageView) findViewById(R.id.image_yuan1);
		image_yuan2 = (ImageView) findViewById(R.id.image_yuan2);

	}

	/**
	 * 赋值
	 */
	private void initBitmap() {
		// Loaded in the same order as the views were added, so bitmap i pairs with wc_image(i+1).
		// The drawable and bd fields are reused as scratch for each letter, and each resource must
		// be a BitmapDrawable for the cast.
		drawable = getResources().getDrawable(R.drawable.w);
		bd = (BitmapDrawable) drawable;
		bitmaps.add(ImageUtil.createReflectedImage(bd.getBitmap()));

		drawable = getResources().getDrawable(R.drawable.e);
		bd = (BitmapDrawable) drawable;
		bitmaps.add(ImageUtil.createReflectedImage(bd.getBitmap()));

		drawable = getResources().getDrawable(R.drawable.l);
		bd = (BitmapDrawable) drawable;
		bitmaps.add(ImageUtil.createReflectedImage(bd.getBitmap()));

		drawable = getResources().getDrawable(R.drawable.c);
		bd = (BitmapDrawable) drawable;
		bitmaps.add(ImageUtil.createReflectedImage(bd.getBitmap()));

		drawable = getResources().getDrawable(R.drawable.o);
		bd = (BitmapDrawable) drawable;
		bitmaps.add(ImageUtil.createReflectedImage(bd.getBitmap()));

		drawable = getResources().getDrawable(R.drawable.m);
		bd = (BitmapDrawable) drawable;
		bitmaps.add(ImageUtil.createReflectedImage(bd.getBitmap()));

		drawable = getResources().getDrawable(R.drawable.ee);
		bd = (BitmapDrawable) drawable;
		bitmaps.add(ImageUtil.createReflectedImage(bd.getBitmap()));

	}
	
	private String UMENG_CHANNEL = "shafa";
	/**
	 * Returns the installed app's versionCode, or 0 if the package lookup throws
	 * NameNotFoundException.
	 */
	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	private boolean isFenvotia=false;
	/**
	 * Runs the version check off the main thread and posts every UI step through handler.
	 */
	class updateRun implements Runnable{
		int version;
		public  updateRun(int version){
			this.version=version;
		}
		@Override
		public void run() {
			try {
				// Sends the current version number and the UMENG_CHANNEL value as query
				// parameters. Any network or JSON error, including a missing result key, goes to
				// the catch below.
				String loginByHttpClientGet = HttpUtils
						.loginByHttpClientGet(HttpUtils.BASE_URL + "get_version.php?version_no="+version+"&UMENG_CHANNEL="+UMENG_CHANNEL);
				JSONObject jsonObject = new JSONObject(loginByHttpClientGet);
				final int result = jsonObject.getInt("result");
				// Only result 1 offers an update; any other value goes straight to the next
				// screen.
				if(result==1){
					final String upgrade_url = jsonObject.getString("upgrade_url");
					Log.i("===upgrade_url", upgrade_url);
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							// The dialog and its click handlers are built inside the posted
							// Runnable because they touch views.
							final UpdateManager updateManager = new UpdateManager(WelcomeActivity.this, upgrade_url);
							dialog = new Dialog(WelcomeActivity.this, R.style.dialog);
							final LayoutInflater inflaterDl = LayoutInflater.from(getApplicationContext());
							View seting_inflate = inflaterDl.inflate(
									R.layout.dialog_update, null);
							final View dialog_update_ok = seting_inflate.findViewById(R.id.dialog_update_ok);
							View dialog_update_no = seting_inflate.findViewById(R.id.dialog_update_no);
							dialog_update_ok.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									dialog.dismiss();
									//开始更新
									updateManager.setgotonext(true);
									updateManager.setAd_url(ad_url);
									updateManager.setResult(result);
									updateManager.showDownloadDialog();
								}
							});
							dialog_update_no.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Declining works like cancelling: the same ad-or-menu choice
									// is made, then the activity finishes.
									dialog.dismiss();
									if(adResult==1){
										Log.i("===", "进来了");
										Intent intent = new Intent(WelcomeActivity.this.getApplicationContext(),AdvertisementActivity.class);
										intent.putExtra("ad_url", ad_url);
										startActivity(intent);
									}else{
										startActivity(new Intent(getApplicationContext(),MenuActivity.class));
									}
									WelcomeActivity.this.finish();
								}
							});
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {
									// This parameter hides the dialog field, so the call dismisses
									// the dialog that was cancelled.
									dialog.dismiss();
									if(adResult==1){
										Intent intent = new Intent(WelcomeActivity.this.getApplicationContext(),AdvertisementActivity.class);
										intent.putExtra("ad_url", ad_url);
										startActivity(intent);
									}else{
										startActivity(new Intent(getApplicationContext(),MenuActivity.class));
									}
									WelcomeActivity.this.finish();
								}
							});
							dialog.setContentView(seting_inflate);
							dialog.show();
						}
					});
				}else{
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							//结束当前
							if(adResult==1){
								Intent intent = new Intent(WelcomeActivity.this.getApplicationContext(),AdvertisementActivity.class);
								intent.putExtra("ad_url", ad_url);
								startActivity(intent);
							}else{
								startActivity(new Intent(getApplicationContext(),MenuActivity.class));
							}
							WelcomeActivity.this.finish();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						// Shows an error toast but still leaves the screen the same way, so a
						// failed check does not keep the user on this screen.
						Toast.makeText(WelcomeActivity.this.getApplicationContext(), "数据异常！", Toast.LENGTH_SHORT).show();
						if(adResult==1){
							Intent intent = new Intent(WelcomeActivity.this.getApplicationContext(),AdvertisementActivity.class);
							intent.putExtra("ad_url", ad_url);
							startActivity(intent);
						}else{
							startActivity(new Intent(getApplicationContext(),MenuActivity.class));
						}
						WelcomeActivity.this.finish();
					}
				});
			}
		}
	}
	/**
	 * Fetches the ad settings once at startup. If the request fails, adResult keeps -1 and ad_url
	 * keeps its previous value.
	 */
	class MyConntion_advertisement implements Runnable{

		@Override
		public void run() {
			try {
				String loginByHttpClientGet = HttpUtils.loginByHttpClientGet(HttpUtils.BASE_URL+"get_ad.php");
				JSONObject jsonObject = new JSONObject(loginByHttpClientGet);
				// getInt runs before getString, so a reply without an ad_url key still sets
				// adResult before the exception is thrown.
				adResult = jsonObject.getInt("result");
				ad_url=jsonObject.getString("ad_url");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
}
