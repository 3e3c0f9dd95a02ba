/*
 * Shows a grid of games of one type, fetched from the server on a worker thread, and opens a
 * detail dialog when a game is tapped. The dialog has a button that either downloads the game or
 * launches it if it is already installed. Every network call runs on its own thread and hands its
 * result to the UI thread through the handler. Only those posted Runnables change games or dismiss
 * dialogs. Each call to showdialog_loading comes before a thread starts, and each outcome of that
 * thread posts removedialog_loading. onCreate must create handler, adapter and games before
 * initdata starts the first fetch.
 */
package com.fenvotia.tiantianqinzi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.iiseeuu.asyncimage.widget.AsyncImageView;
import com.fenvotia.tiantianqinzi.adapter.Particulars_ImagesAdapter;
import com.fenvotia.tiantianqinzi.http.DownManager;
import com.fenvotia.tiantianqinzi.http.HttpUtils;
import com.fenvotia.tiantianqinzi.http.ImageUtil;
import com.fenvotia.tiantianqinzi.http.PreferencesService;
import com.fenvotia.tiantianqinzi.pojo.Game;
import com.fenvotia.tiantianqinzi.pojo.Game_Particulars;
import com.fenvotia.tiantianqinzi.view.MyImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainActivity extends AbActivity {
	/**
	 * Reads games directly, so games may only change on the UI thread, followed by
	 * notifyDataSetChanged.
	 */
	private GridViewAdapter adapter;
	private GridView gridView;
	/**
	 * Shared by the worker threads and the UI, but only filled inside Runnables posted to the main
	 * thread.
	 */
	private List<Game> games;
	/**
	 * Created on the UI thread in onCreate, so Runnables posted from the worker threads run on the
	 * main thread.
	 */
	private Handler handler;
	/**
	 * Holds the latest loading dialog; each showdialog_loading replaces it, and
	 * removedialog_loading dismisses whichever one is stored at that moment.
	 */
	private Dialog dialog_loading;
    /**
     * Lists launcher activities and gives launch intents when choosing between download and
     * launch.
     */
    private PackageManager pm;
    
    /**
     * Holds the comma-separated "package_name" list and the "<package>_id" entries written when a
     * download starts.
     */
    private PreferencesService sp;
    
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
		games.clear();
		System.gc();
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		handler = new Handler();
		sp = new PreferencesService(getApplicationContext());
        pm = this.getPackageManager();	
		games = new ArrayList<Game>();
		// "type" is a drawable resource id for the background, where 0 keeps the layout's own
		// image; game_type goes to the server as a filter and defaults to 0.
		int type = getIntent().getIntExtra("type", 0);
		int game_type = getIntent().getIntExtra("game_type", 0);
		ImageView main_layout_back = (ImageView) findViewById(R.id.main_layout_back);
		if(type != 0){
		   main_layout_back.setImageBitmap(ImageUtil.readBitMap(getApplicationContext(), type));
		}
		
		gridView = (GridView) findViewById(R.id.gridview);		
		// A transparent selector keeps the built-in highlight from covering the frame that the
		// adapter swaps for the selected cell.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 初始化GridView的Adapter
		adapter = new GridViewAdapter();
		// 为GridView设置Adapter
		gridView.setAdapter(adapter);
		// 为GridView添加单击事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions map straight into games because the adapter's count is games.size().
				Game game = games.get(position);
				if(game != null){
					showdialog_loading();
					// The loading dialog is shown before the thread starts; both the success and
					// the failure paths of MyRun post removedialog_loading.
					new Thread(new MyRun(game.getId())).start();
				}else{
					Toast.makeText(getApplicationContext(), "游戏为空！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		gridView
				.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// 选中后记录位置并刷新，以改变item背景

						adapter.setSeclection(position);
						// setSeclection only stores the position; this refresh makes getView
						// redraw the visible cells with the right frame.
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// Loads page index 0 for the chosen game_type.
		initdata(0,game_type);

	}

	void initdata(int index,int game_type) {
		showdialog_loading();
		// The request runs off the main thread; results come back through handler.
		new Thread(new MyConntion(index,game_type)).start();
	}

	final class GridViewAdapter extends BaseAdapter {
		/**
		 * -1 means no cell is selected, so every cell gets the plain frame until focus moves.
		 */
		private int clickTemp = -1;

		// 标识选择的Item
		public void setSeclection(int position) {
			clickTemp = position;
		}
		public int getCount() {
			// Counts from games, so the grid grows when a fetch appends and notifies.
			return games.size();
		}
		@Override
		public Object getItem(int position) {
			return games.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and caches the child views in a ViewHolder tag only when no recycled view
			// is passed in.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.gridview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.item_textview);
				viewHolder.asyncImageView1 = (MyImageView) convertView
						.findViewById(R.id.asyncImageView1);
				viewHolder.bv_frament = convertView
						.findViewById(R.id.bv_frament);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Game game = games.get(position);
			// The default image is set on every bind, so a recycled cell does not show the
			// previous game's picture while the new URL loads.
			viewHolder.asyncImageView1
					.setDefaultImageResource(R.drawable.aaa);
			// image_url is relative; for example "img/a.png" becomes BASE_URL + "img/a.png".
			viewHolder.asyncImageView1.setUrl(HttpUtils.BASE_URL
					+ game.getImage_url());
			viewHolder.textView.setText(game.getName());

			// 利用clickTemp标识当前选择Item 设置对应背景
			if (clickTemp == position) {
				viewHolder.bv_frament
						.setBackgroundResource(R.drawable.layout_frament_select);
			} else {
				viewHolder.bv_frament
						.setBackgroundResource(R.drawable.layout_frament);
			}

			return convertView;
		}
	}

	final class ViewHolder {
		MyImageView asyncImageView1;
		View bv_frament;
		TextView textView;
	}

	class MyConntion implements Runnable {
		/**
		 * Built entirely on the worker thread and handed to the UI only after parsing ends, so
		 * games never gets a half-parsed page.
		 */
		private List<Game> t_games;
		int index = 0;
		int game_type = 0;
		public MyConntion(int index,int game_type) {
			this.index = index;
			this.game_type = game_type;
		}

		@Override
		public void run() {
			try {
				// For example, index 0 and game_type 2 give GET_GAME_URL +
				// "?get_type=game_type&page_index=0&game_type=2".
				String RemoteUrl = HttpUtils.GET_GAME_URL
						+ "?get_type=game_type&page_index=" + index
						+ "&game_type="+game_type;
				Log.i("===", "RemoteUrl:" + RemoteUrl);
				String loginByHttpClientGet = HttpUtils
						.loginByHttpClientGet(RemoteUrl);
				// The body must be a JSON object with a "data" array whose objects have id, name
				// and image_url; a missing key or a body that is not JSON throws, and no game from
				// that page is added.
				JSONObject jsonObject = new JSONObject(loginByHttpClientGet);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				t_games = new ArrayList<Game>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject game_json = jsonArray.getJSONObject(i);
					int id = game_json.getInt("id");

					String name = game_json.getString("name");

					String image_url = game_json.getString("image_url");

					Game game = new Game(id, name, image_url);

					t_games.add(game);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						removedialog_loading();
						// Appends rather than replaces, so a further page would add to the cells
						// already shown.
						games.addAll(t_games);
						adapter.notifyDataSetChanged();
					}
				});

			} catch (Exception e) {
				// Any failure, network or parsing, dismisses the loading dialog and shows a toast,
				// and the grid stays unchanged.
				handler.post(new Runnable() {
					@Override
					public void run() {
						removedialog_loading();
						Toast.makeText(getApplicationContext(), "哎呀！网络不给力啊！",
								Toast.LENGTH_SHORT).show();
					}
				});
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches one game's details by id and posts one detail dialog per entry in the "data" array.
	 * A missing key or an empty array throws and shows the "数据异常！" toast.
	 */
	class MyRun implements Runnable {
		/**
		 * Id of the tapped game; inside the loop a local id read from each entry hides it.
		 */
		int id;

		public MyRun(int id) {
			this.id = id;
		}

		@Override
		public void run() {
			try {
				// Built from BASE_URL rather than GET_GAME_URL; for example id 7 gives BASE_URL +
				// "get_game.php?get_type=detail&game_id=7".
				String RemoteUrl = HttpUtils.BASE_URL + "get_game.php?get_type=detail&game_id=" + id;
				Log.i("===", "RemoteUrl:" + RemoteUrl);
				String loginByHttpClientGet = HttpUtils
						.loginByHttpClientGet(RemoteUrl);
				Log.i("===", "loginByHttpClientGet:" + loginByHttpClientGet);
				JSONObject jsonObject = new JSONObject(loginByHttpClientGet);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				if (jsonArray.length() == 0) {
					throw new JSONException("no details for game " + id);
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject particulars_json = jsonArray.getJSONObject(i);
					Log.i("===particulars_json",""+particulars_json.toString());
					// This local hides the field id for the rest of the loop body.
					int id = particulars_json.getInt("id");
					String name = particulars_json.getString("name");
					String image_url = particulars_json.getString("image_url");
					// Later decides how many star views the dialog reveals.
					int game_level = particulars_json.getInt("game_level");
					String brief = particulars_json.getString("brief");
					String download_count = particulars_json
							.getString("download_count");
					int game_size = particulars_json.getInt("game_size");
					int game_type = particulars_json.getInt("game_type");
					String version_name = particulars_json
							.getString("version_name");
					int version_no = particulars_json.getInt("version_no");
					String package_name = particulars_json
							.getString("package_name");
					String apk_name = particulars_json.getString("apk_name");
					int order_no = particulars_json.getInt("order_no");
					String intro_image1 = particulars_json.getString("intro_image1");
					String intro_image2 = particulars_json.getString("intro_image2");
					String intro_image3 = particulars_json.getString("intro_image3");
					String intro_image4 = particulars_json.getString("intro_image4");
					String intro_image5 = particulars_json.getString("intro_image5");
					String intro_image6 = particulars_json.getString("intro_image6");
					String intro_image7 = particulars_json.getString("intro_image7");
					String intro_image8 = particulars_json.getString("intro_image8");
					
					// Keeps only the non-blank intro images, in order 1 to 8; if only images 1 and
					// 3 are set, the list has two entries.
					ArrayList<String> images = new ArrayList<String>();
					//添加图片
					addImageToList(images,intro_image1);
					addImageToList(images,intro_image2);
					addImageToList(images,intro_image3);
					addImageToList(images,intro_image4);
					addImageToList(images,intro_image5);
					addImageToList(images,intro_image6);
					addImageToList(images,intro_image7);
					addImageToList(images,intro_image8);
					String create_time = particulars_json
							.getString("create_time");
					String update_time = particulars_json
							.getString("update_time");
					
					int is_invalid = particulars_json.getInt("is_invalid");
					String game_type_name = particulars_json
							.getString("game_type_name");

					// Final so that the posted Runnable and its click listener can read it after
					// the loop moves on.
					final Game_Particulars game_Particulars = new Game_Particulars(
							id, name, image_url, brief, game_level,
							download_count, game_size, game_type,
							version_name, version_no, package_name, apk_name,
							order_no, images, create_time, update_time,
							is_invalid, game_type_name);
					// Posted once per entry; each post builds and shows its own dialog.
					handler.post(new Runnable() {
						// These are fields of the posted Runnable, so the click listener below can
						// reach start_down after run returns.
						private TextView game_downsize;
						private TextView game_m;
						private TextView game_version;
						private TextView game_type;
						private TextView start_down;
						@Override
						public void run() {
							View dialog_inflate = LayoutInflater.from(getApplicationContext())
									.inflate(R.layout.dialog,
											null);
							AsyncImageView game_ico = (AsyncImageView) dialog_inflate.findViewById(R.id.game_ico);
							TextView game_title =(TextView) dialog_inflate.findViewById(R.id.game_title);
							TextView game_content =(TextView) dialog_inflate.findViewById(R.id.game_content);
							LinearLayout game_xing = (LinearLayout) dialog_inflate.findViewById(R.id.game_xing);
							game_downsize =(TextView) dialog_inflate.findViewById(R.id.game_downsize);
							game_m =(TextView) dialog_inflate.findViewById(R.id.game_m);
							game_version =(TextView) dialog_inflate.findViewById(R.id.game_version);
							game_type =(TextView) dialog_inflate.findViewById(R.id.game_type);
							start_down =(TextView) dialog_inflate.findViewById(R.id.start_down);
							ListView game_images = (ListView) dialog_inflate.findViewById(R.id.game_images);
							//判断是否已存在
							Intent intent = new Intent();  
				            intent.setAction(Intent.ACTION_MAIN);  
				            intent.addCategory(Intent.CATEGORY_LAUNCHER);
							// Launcher activities of installed apps, which are checked against the
							// game's package to decide whether the game is installed.
							List<ResolveInfo> resolverInfos = pm.queryIntentActivities(intent, 0);
							// The saved "package_name" value is a comma-separated list. A game
							// counts as installed when an entry matches its package name by
							// substring in either direction and a launcher app has exactly its
							// package name.
							String getString = sp.GetString("package_name");
							//已安装的游戏将标识设为-1
							String[] split = getString.split(",");
							for (int j = 0; j < split.length; j++) {
								if(game_Particulars.getPackage_name().contains(split[j]) || split[j].contains(game_Particulars.getPackage_name())){
									// Skips empty entries, which come from an empty saved string
									// or from doubled commas; an empty entry would otherwise match
									// every package through contains.
									if(!split[j].equals("")){
										for (int i = 0; i < resolverInfos.size(); i++) {
									        ApplicationInfo  applicationInfo=resolverInfos.get(i).activityInfo.applicationInfo;  
									        // Needs an exact match. If the saved entry is
									        // "com.a.game", the game's package is "com.a.game" and
									        // a launcher app has that package, the button becomes
									        // a start button tagged -1.
									        if(game_Particulars.getPackage_name().equals(applicationInfo.packageName)){
									        	start_down.setBackgroundResource(R.drawable.dialog_start_button);
									        	start_down.setTag(-1);
									        }
										}
									}
								}
							}
							
							// A tag of -1 means launch; any other value means download.
							start_down.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									//先判断是否安装再去下载安装
									if(Integer.parseInt(start_down.getTag()+"") != -1){
										// DownManager gets the keys image_url, package_name, name
										// and url, where url joins BASE_URL and apk_name.
										HashMap<String, String> hashmap = new HashMap<String, String>();
										hashmap.put("image_url", game_Particulars.getImage_url());
										hashmap.put("package_name", game_Particulars.getPackage_name());
										hashmap.put("name",game_Particulars.getName()+"");
										hashmap.put("url",HttpUtils.BASE_URL + game_Particulars.getApk_name());
								        DownManager downManager = new DownManager(MainActivity.this, hashmap);
								        downManager.showNoticeDialog();
								        //将游戏的id和包名保存
								        sp.SaveString(game_Particulars.getPackage_name()+"_id", game_Particulars.getId()+"");
									}else{
										//点击启动游戏
								        try {
								            // Any exception here, for example when no launch
								            // intent can be started, shows the failure toast.
								            Intent launchIntentForPackage = pm.getLaunchIntentForPackage(game_Particulars.getPackage_name());  
								            startActivity(launchIntentForPackage);  
								        } catch (Exception e) {
								            Toast.makeText(getApplicationContext(), "启动失败", Toast.LENGTH_SHORT).show();  
								        }  

									}
								}
							});
							
							// Reveals the first game_level children of game_xing; level 3 shows
							// children 0, 1 and 2, and the rest keep the visibility set in the
							// layout.
							for (int i = 0; i < game_Particulars.getGame_level(); i++) {
								game_xing.getChildAt(i).setVisibility(View.VISIBLE);
							}
							game_ico.setDefaultImageBitmap(ImageUtil.readBitMap(getApplicationContext(),R.drawable.aaa));
							game_ico.setUrl(HttpUtils.BASE_URL+game_Particulars.getImage_url());
							game_title.setText(game_Particulars.getName()+"");
							game_content.setText(game_Particulars.getBrief()+"");
							game_downsize.setText(game_Particulars.getDownload_count()+"");
							// The size is shown in megabytes with a suffix; for example 25 becomes
							// "25M".
							game_m.setText(game_Particulars.getGame_size()+"M");
							game_version.setText(game_Particulars.getVersion_name()+"");
							game_type.setText(game_Particulars.getGame_type_name()+"");
							Particulars_ImagesAdapter images_adapter = new Particulars_ImagesAdapter(getApplicationContext());
							images_adapter.setdata(game_Particulars.getImages());
							game_images.setAdapter(images_adapter);
							
							// Uses the activity as context, since a Dialog needs an activity
							// window to attach to.
							final Dialog dialog = new Dialog(MainActivity.this,R.style.dialog);
							dialog.setContentView(dialog_inflate);
							// Dismisses the loading dialog just before showing the details; with
							// several entries this runs once per entry.
							removedialog_loading();
							dialog.show();
						}
					});
				}

			} catch (Exception e) {
				e.printStackTrace();
				// On any failure the loading dialog is dismissed and a toast is shown; entries
				// already posted still show their dialogs.
				handler.post(new Runnable() {
					@Override
					public void run() {
						removedialog_loading();
						Toast.makeText(getApplicationContext(), "数据异常！",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

	}
	private void addImageToList(ArrayList<String> list,String image_url){
		// Drops blank and whitespace-only values but stores the original, untrimmed string.
		if(!image_url.trim().equals("")){
			list.add(image_url);
		}
	}
	void showdialog_loading() {
		// A new dialog is made on each call; being non-cancelable, back cannot close it, only
		// removedialog_loading can.
		dialog_loading = new Dialog(this, R.style.dialog);
		dialog_loading.setCancelable(false);
		View seting_inflate = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.dialog_loading, null);
		dialog_loading.setContentView(seting_inflate);
		dialog_loading.show();
	}

	void removedialog_loading() {
		// Dismisses only the dialog most recently stored by showdialog_loading.
		dialog_loading.dismiss();
	}
}
