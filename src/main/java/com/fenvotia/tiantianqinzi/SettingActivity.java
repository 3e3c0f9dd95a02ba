/*
 * Settings menu of five image buttons, each given the shared focus handler and a click handler
 * that switches on the view id. The handler opens the gamepad, about or disclaimer screen, starts
 * an update check, or builds a system-settings dialog. The update check runs updateRun on a new
 * thread, which sends the installed versionCode to the server, parses the JSON reply, and posts
 * all UI work back through the handler made in onCreate. A result of 1 passes upgrade_url to
 * UpdateManager; any other result shows an "already latest" toast, and any exception shows a "try
 * later" toast.
 */
package com.fenvotia.tiantianqinzi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvotia.tiantianqinzi.http.DataCleanManager;
import com.fenvotia.tiantianqinzi.http.HttpUtils;
import com.fenvotia.tiantianqinzi.http.MyFouslisten;
import com.fenvotia.tiantianqinzi.http.UpdateManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettingActivity extends Activity {
	/**
	 * Created in onCreate on the main thread, so runnables posted by updateRun run on the UI
	 * thread; onCreate must run before any update check.
	 */
	private Handler handler;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getApplicationContext()); // umeng
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getApplicationContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		handler = new Handler();
		// The list lets one loop attach the same two listeners to all five views.
		List<ImageView> shezhi_views = new ArrayList<ImageView>();
		//初始化展示图片控件
		ImageView shezhi_shoujikongzhiqi = (ImageView) findViewById(R.id.shezhi_shoujikongzhiqi);
		ImageView shezhi_jianchagengxin = (ImageView) findViewById(R.id.shezhi_jianchagengxin);
		ImageView shezhi_xitongshezhi = (ImageView) findViewById(R.id.shezhi_xitongshezhi);
		ImageView shezhi_mianzeshengming = (ImageView) findViewById(R.id.shezhi_mianzeshengming);
		ImageView shezhi_guanyuwomen = (ImageView) findViewById(R.id.shezhi_guanyuwomen);
        //存入集合遍历注册事件
		shezhi_views.add(shezhi_shoujikongzhiqi);
		shezhi_views.add(shezhi_jianchagengxin);
		shezhi_views.add(shezhi_xitongshezhi);
		shezhi_views.add(shezhi_mianzeshengming);
		shezhi_views.add(shezhi_guanyuwomen);
		for (int i = 0; i < shezhi_views.size(); i++) {

			shezhi_views.get(i).setOnFocusChangeListener(
					new View.OnFocusChangeListener() {
						public void onFocusChange(View v, boolean hasFocus) {// 获取焦点
							MyFouslisten.onFocusChanged(v, hasFocus);
						}
					});
			shezhi_views.get(i).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Each view gets its own listener object, but all of them share this switch;
					// an id not listed here does nothing.
					switch (v.getId()) {
					case R.id.shezhi_shoujikongzhiqi:
						startActivity(new Intent(getApplicationContext(),
								SetGamepadActvity.class));
						break;

					// 检查更新
					case R.id.shezhi_jianchagengxin:
						// Network access is not allowed on the main thread, so a new thread is
						// started; each click starts another one, so repeated clicks run checks in
						// parallel.
						int version = getVersionCode(getApplicationContext());
						new Thread(new updateRun(version)).start();

						break;
					// 系统设置
					case R.id.shezhi_xitongshezhi:
						// A new dialog is built on each click, so the switch shows the layout's
						// initial tag and image every time it opens.
						final Dialog dialog = new Dialog(SettingActivity.this,
								R.style.dialog);
						View seting_inflate = getLayoutInflater().inflate(
								R.layout.set_seting_dialog, null);
						ImageView set_dataclean_imageivew = (ImageView) seting_inflate
								.findViewById(R.id.set_dataclean_imageivew);
						set_dataclean_imageivew
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										DataCleanManager
												.cleanApplicationData(
														getApplicationContext(),
														"");
										Toast.makeText(
												getApplicationContext(),
												"清楚缓存成功", Toast.LENGTH_SHORT).show();
										// Dismisses only after the clean call has returned and the
										// toast has been shown.
										dialog.dismiss();

									}
								});
						ImageView set_seting_imageview = (ImageView) seting_inflate
								.findViewById(R.id.set_seting_imageview);

						final ImageView switch1 = (ImageView) seting_inflate
								.findViewById(R.id.switch1);
						set_seting_imageview
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The tag alternates between "1" and "2", and the
										// background follows it: tag "1" becomes the off image
										// with tag "2", and back again. The state lives only in
										// the view and is never saved.
										if (switch1.getTag().equals("1")) {
											switch1.setBackgroundResource(R.drawable.off);
											switch1.setTag("2");
										} else {
											switch1.setBackgroundResource(R.drawable.on);
											switch1.setTag("1");
										}

									}
								});
						dialog.setContentView(seting_inflate);
						dialog.show();
						break;
					// 关于我们
					case R.id.shezhi_guanyuwomen:
						startActivity(new Intent(getApplicationContext(),
								SetAboutmeActvitiy.class));
						break;
					// 免责声明
					case R.id.shezhi_mianzeshengming:
						startActivity(new Intent(getApplicationContext(),
								LiabilityActivity.class));
						break;
					}
                    
				}
			});
		}
		
	}

	/**
	 * Returns 0 when the lookup fails, in which case the server is sent version_no=0.
	 */
	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			PackageManager pm = context.getPackageManager();
			PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(),
					0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	class updateRun implements Runnable {
		/**
		 * Captured on the main thread before the worker starts.
		 */
		int version;

		public updateRun(int version) {
			this.version = version;
		}

		public void run() {
			try {
				// With version 12 this requests BASE_URL + "//get_version.php?version_no=12" and
				// returns the response body as a string.
				String loginByHttpClientGet = HttpUtils
						.loginByHttpClientGet(HttpUtils.BASE_URL
								+ "//get_version.php?version_no=" + version);
				JSONObject jsonObject = new JSONObject(loginByHttpClientGet);
				// getInt throws if "result" is missing or not a number, which lands in the catch
				// below.
				if (jsonObject.getInt("result") == 1) {
					final String upgrade_url = jsonObject
							.getString("upgrade_url");
					// Posted so that UpdateManager is created and run on the main thread, where
					// toasts and dialogs belong.
					handler.post(new Runnable() {

						@Override
						public void run() {
							// 检查是否有更新版本
							UpdateManager updateManager = new UpdateManager(
									SettingActivity.this, upgrade_url);
							updateManager.checkUpdate();
						}
					});

				} else {
					handler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "已是最新版本",
									Toast.LENGTH_SHORT).show();
						}
					});
				}

			} catch (final Exception e) {
				e.printStackTrace();
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "现在无法检查更新,请稍后再试",
								Toast.LENGTH_SHORT).show();

					}
				});
			}

		}
	}
}
