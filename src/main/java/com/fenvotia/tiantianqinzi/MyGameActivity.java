/*
 * Shows a grid of the installed launcher apps whose package names appear in a comma-separated
 * preference value, and launches the one the user clicks. onCreate asks the package manager for
 * every MAIN/LAUNCHER activity, keeps the matching ones in one list, and hands that same list to
 * GridViewAdapter and the click listener, so grid positions index it directly. Selection changes
 * store the position in the adapter and redraw, which moves the highlighted frame. Each cell's
 * image URL joins the base URL with a preference value keyed by that app's package name.
 */
package com.fenvotia.tiantianqinzi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvotia.tiantianqinzi.http.HttpUtils;
import com.fenvotia.tiantianqinzi.http.PreferencesService;
import com.fenvotia.tiantianqinzi.view.MyImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyGameActivity extends Activity {

	/**
	 * Holds the selected position that decides which cell gets the highlighted frame.
	 */
	private GridViewAdapter myAdapter;// 自定义适配器
	/**
	 * Shared with the adapter, which uses it to load each app's label.
	 */
	private PackageManager pm;// PackageManager包管理器
	/**
	 * Read twice: once for the list of packages to show, and again for each cell's image path.
	 */
	private PreferencesService sp;// 喜好文件

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call so analytics sees the span while this screen is visible.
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
		setContentView(R.layout.activity_mygame);// 得到布局

		sp = new PreferencesService(getApplicationContext());// 得到喜好设置

		pm = getPackageManager();// 获得包管理器

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);// 设置主动作
		intent.addCategory(Intent.CATEGORY_LAUNCHER);// 设置启动器类别
		// Returns one entry per launcher activity, so an app with two launcher activities appears
		// twice here and can be added twice below.
		List<ResolveInfo> resolverInfos = pm.queryIntentActivities(intent, 0);// 返回集合的信息类

		final List<ResolveInfo> my_resolverInfos = new ArrayList<ResolveInfo>();// 筛选后的集合
		// Entries are separated by commas. An empty entry matches no app.
		String[] split = sp.GetString("package_name").split(",");// 从sp中得到要显示的包名
		// Compares every launcher entry with every saved name, so 40 entries and 3 names give 120
		// comparisons; the result keeps launcher-query order, not the saved order.
		for (int i = 0; i < resolverInfos.size(); i++) {
			ApplicationInfo applicationInfo = resolverInfos.get(i).activityInfo.applicationInfo;// 遍历集合
			Log.i("===packageName", applicationInfo.packageName + "");

			for (int j = 0; j < split.length; j++) {
				Log.i("===split[j]", split[j]);
				// An app is shown when its package name equals a saved entry, so "com.foo" does
				// not match "com.foo.bar". An app saved several times is added once per entry, so
				// it can appear more than once in the grid.
				if (applicationInfo.packageName.equals(split[j])) {
					my_resolverInfos.add(resolverInfos.get(i));
				}
			}

		}

		GridView bendi_content = (GridView) findViewById(R.id.mygame_gridview);// 得到网格控件
		// Hides the default selector; the adapter draws its own selection frame instead.
		bendi_content.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 设置静止后透明，不然背景很难看
		myAdapter = new GridViewAdapter();//适配器
		// Passes the list itself rather than a copy, so adapter positions and click positions
		// refer to the same elements.
		myAdapter.setdata(my_resolverInfos);//数据
		bendi_content.setAdapter(myAdapter);

		bendi_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 击点事件

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						try {
							ResolveInfo resolveInfo = my_resolverInfos
									.get(position);
							ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;// 获得包名

							String packageName = applicationInfo.packageName;
							// Returns null when the package has no launch entry.
							Intent launchIntentForPackage = pm
									.getLaunchIntentForPackage(packageName);// 得到意图
							startActivity(launchIntentForPackage);// 开启
						} catch (Exception e) {
							// Any exception while resolving or starting the app ends in this toast
							// instead of a crash.
							Toast.makeText(getApplicationContext(), "启动失败", Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
		// Fires when key or remote navigation moves the selection.
		bendi_content.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the position, then redraws every visible cell so the old frame is cleared
				// and the new one drawn.
				myAdapter.setSeclection(position);
				myAdapter.notifyDataSetChanged();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	final class GridViewAdapter extends BaseAdapter {

		/**
		 * Starts at 0, so the first cell is framed before any selection event arrives.
		 */
		private int clickTemp = 0;

		// 标识选择的Item
		public void setSeclection(int position) {
			clickTemp = position;
		}

		List<ResolveInfo> rl = new ArrayList<ResolveInfo>();// 数据集合

		void setdata(List<ResolveInfo> rl) {// 集合赋值
			this.rl = rl;
		}

		@Override
		public int getCount() {

			return rl.size();
		}

		@Override
		public Object getItem(int position) {
			return rl.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new view on every call and ignores convertView, so each redraw rebuilds
			// the cell and sets its image URL again.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.gridview_item, null);
			// 初始化控件
			TextView textView = (TextView) view.findViewById(R.id.item_textview);
			MyImageView asyncImageView1 = (MyImageView) view
					.findViewById(R.id.asyncImageView1);

			View bv_frament = view.findViewById(R.id.bv_frament);

			ResolveInfo resolveInfo = rl.get(position);
			ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
			
			String name = applicationInfo.loadLabel(pm).toString();

			asyncImageView1.setDefaultImageResource(R.drawable.aaa);// 默认图片
			// For package com.foo, the value saved under the key "com.foo" is appended to
			// HttpUtils.BASE_URL.
			asyncImageView1.setUrl(HttpUtils.BASE_URL + sp.GetString(applicationInfo.packageName));

			// 赋值
			textView.setText(name);
			// Exactly one position matches clickTemp, so at most one visible cell gets the
			// selected frame.
			if (clickTemp == position) {
				bv_frament.setBackgroundResource(R.drawable.layout_frament_select);
			} else {
				bv_frament.setBackgroundResource(R.drawable.layout_frament);
			}

			return view;
		}

	}
}
