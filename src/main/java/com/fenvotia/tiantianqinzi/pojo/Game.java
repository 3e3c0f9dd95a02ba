/*
 * Immutable game list entry: id, display name and icon path, set once in the constructor and read
 * through getters.
 */
package com.fenvotia.tiantianqinzi.pojo;

/**
 * One entry of a game list page.
 */
public class Game {
	private int id;
	private String name;
	private String image_url;

	public Game(int id, String name, String image_url) {
		this.id = id;
		this.name = name;
		this.image_url = image_url;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage_url() {
		return image_url;
	}
}
