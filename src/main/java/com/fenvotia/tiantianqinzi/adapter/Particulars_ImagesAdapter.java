/*
 * Feeds a list view with one image row per relative path, each shown through an asynchronously
 * loading image view with a placeholder until the server's copy arrives. Callers hand over the
 * paths with setdata, and the list then reads the count and the rows from them.
 */
package com.fenvotia.tiantianqinzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvotia.tiantianqinzi.R;
import com.fenvotia.tiantianqinzi.http.HttpUtils;
import com.iiseeuu.asyncimage.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's intro images, one row each, loaded from the server.
 */
public class Particulars_ImagesAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty, so the count is 0 until setdata is called.
	 */
	private List<String> images = new ArrayList<String>();

	public Particulars_ImagesAdapter(Context context) {
		this.context = context;
	}

	public void setdata(List<String> images) {
		// Keeps the caller's list itself, not a copy.
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_images, parent, false);
		}
		AsyncImageView image = (AsyncImageView) convertView.findViewById(R.id.list_images);
		// Set on every call, for a reused row too, before the url is set.
		image.setDefaultImageResource(R.drawable.aaa);
		// Entries are paths relative to the server root, joined onto the base address.
		image.setUrl(HttpUtils.BASE_URL + images.get(position));
		return convertView;
	}
}
