/*
 * Extends a list entry with the detail fields a game page shows: text, level, counts, size,
 * version, package and intro image paths. The constructor takes the server record's full column
 * set and keeps these. All fields are read-only afterwards through getters.
 */
package com.fenvotia.tiantianqinzi.pojo;

import java.util.ArrayList;

/**
 * One game's details as the server gives them; the dialog reads the fields with getters.
 */
public class Game_Particulars extends Game {
	private String brief;
	private int game_level;
	/**
	 * Kept as text, unlike the level and the size, which are ints.
	 */
	private String download_count;
	private int game_size;
	private String version_name;
	private String package_name;
	private String apk_name;
	/**
	 * Relative image paths; getImages returns this same list, so changes made through it alter
	 * this object.
	 */
	private ArrayList<String> images;
	private String game_type_name;

	public Game_Particulars(int id, String name, String image_url, String brief,
			int game_level, String download_count, int game_size, int game_type,
			String version_name, int version_no, String package_name, String apk_name,
			int order_no, ArrayList<String> images, String create_time, String update_time,
			int is_invalid, String game_type_name) {
		super(id, name, image_url);
		this.brief = brief;
		this.game_level = game_level;
		this.download_count = download_count;
		this.game_size = game_size;
		this.version_name = version_name;
		this.package_name = package_name;
		this.apk_name = apk_name;
		this.images = images;
		this.game_type_name = game_type_name;
	}

	public String getBrief() {
		return brief;
	}

	public int getGame_level() {
		return game_level;
	}

	public String getDownload_count() {
		return download_count;
	}

	public int getGame_size() {
		return game_size;
	}

	public String getVersion_name() {
		return version_name;
	}

	public String getPackage_name() {
		return package_name;
	}

	public String getApk_name() {
		return apk_name;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public String getGame_type_name() {
		return game_type_name;
	}
}
