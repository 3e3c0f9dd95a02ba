/*
 * Drives an APK download from a confirmation dialog to the system installer. showNotice builds the
 * yes/no dialog, and "ok" opens a non-cancelable progress dialog and starts a worker thread. The
 * worker streams the file to external storage and posts the closing steps back through a handler,
 * so dialogs and activities are touched only from the creating thread. While the loop runs, the
 * volatile cancel flag is the only state the cancel button and the worker share. Subclasses change
 * the band image and the install step.
 */
package com.fenvotia.tiantianqinzi.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.fenvotia.tiantianqinzi.AdvertisementActivity;
import com.fenvotia.tiantianqinzi.MenuActivity;
import com.fenvotia.tiantianqinzi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK with a progress dialog and hands it to the installer. With gotonext set, the
 * calling activity then goes on to the ad (result 1) or the menu and finishes.
 */
public class UpdateManager {
	/**
	 * Also used to start activities and, when moving on, cast to Activity and finished, so it must
	 * be an activity whenever setgotonext(true) is used.
	 */
	protected Context mContext;
	private String upgrade_url;
	private boolean gotonext;
	private String ad_url;
	private int result;
	/** The band that tells a download from an update in dialog_down_ing. */
	protected int background = R.drawable.update_ing;
	/**
	 * Bound to the looper of the thread that constructs this object, so construct it on the main
	 * thread.
	 */
	private Handler handler = new Handler();
	private Dialog downloadDialog;
	private ProgressBar progressBar;
	/**
	 * Volatile so the worker thread sees the cancel button's write in its loop test.
	 */
	private volatile boolean cancelUpdate;

	public UpdateManager(Context context, String upgrade_url) {
		this.mContext = context;
		this.upgrade_url = upgrade_url;
	}

	/**
	 * Set this before the download starts. Without it, every end of the download leaves the
	 * current screen open.
	 */
	public void setgotonext(boolean gotonext) {
		this.gotonext = gotonext;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	/**
	 * 1 sends the user on to the advertisement with the ad url; any other value sends them to the
	 * menu.
	 */
	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Offers the update; "ok" starts the download.
	 */
	public void checkUpdate() {
		showNotice(R.layout.dialog_update, R.id.dialog_update_ok, R.id.dialog_update_no);
	}

	protected void showNotice(int layout, int ok, int no) {
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		// The layout supplies both button ids; "ok" closes this dialog and goes straight to the
		// download.
		View view = LayoutInflater.from(mContext).inflate(layout, null);
		view.findViewById(ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		view.findViewById(no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	public void showDownloadDialog() {
		downloadDialog = new Dialog(mContext, R.style.dialog);
		// Back cannot close it; only the cancel button or the worker's end does.
		downloadDialog.setCancelable(false);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_down_ing, null);
		view.findViewById(R.id.dialog_downorupdate_bc).setBackgroundResource(background);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		view.findViewById(R.id.update_ing_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before dismissing, so the worker's next loop check stops writing.
				cancelUpdate = true;
				downloadDialog.dismiss();
				gotoNext();
			}
		});
		downloadDialog.setContentView(view);
		downloadDialog.show();
		// Started after the dialog field is set and shown, so the worker's failure path always has
		// a dialog to dismiss.
		new Thread(new DownloadApkThread()).start();
	}

	/**
	 * Writes the APK to external storage; on success posts the install, on failure closes the
	 * dialog. A cancel stops the loop and leaves the rest to the cancel button.
	 */
	private class DownloadApkThread implements Runnable {
		@Override
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(upgrade_url).openConnection();
				int length = conn.getContentLength();
				InputStream in = conn.getInputStream();
				// Takes the url's last path segment; a url ending in "/game1.apk" gives game1.apk
				// in the storage root.
				final File apkFile = new File(Environment.getExternalStorageDirectory(),
						upgrade_url.substring(upgrade_url.lastIndexOf('/') + 1));
				FileOutputStream out = new FileOutputStream(apkFile);
				byte[] buffer = new byte[4096];
				int count = 0;
				int len;
				while (!cancelUpdate && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					count += len;
					// A length of -1, meaning unknown size, shows 0; otherwise 512 of 2048 bytes,
					// for example, shows 25.
					progressBar.setProgress(length > 0 ? count * 100 / length : 0);
				}
				out.close();
				in.close();
				conn.disconnect();
				// After a cancel nothing is posted, because the cancel button has already closed
				// the dialog and moved on.
				if (!cancelUpdate) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							downloadDialog.dismiss();
							// Moving on comes before the install, so the installer is the last
							// activity started.
							gotoNext();
							installApk(apkFile);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, from connecting to writing, closes the dialog and moves on without
				// installing.
				handler.post(new Runnable() {
					@Override
					public void run() {
						downloadDialog.dismiss();
						gotoNext();
					}
				});
			}
		}
	}

	/**
	 * Passes the file to the system installer by its file Uri and the APK mime type.
	 */
	protected void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	private void gotoNext() {
		// Without gotonext the current screen stays open.
		if (!gotonext) {
			return;
		}
		if (result == 1) {
			Intent intent = new Intent(mContext, AdvertisementActivity.class);
			intent.putExtra("ad_url", ad_url);
			mContext.startActivity(intent);
		} else {
			mContext.startActivity(new Intent(mContext, MenuActivity.class));
		}
		((Activity) mContext).finish();
	}
}
