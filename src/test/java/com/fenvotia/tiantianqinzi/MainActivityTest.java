/*
 * Robolectric tests of the game list screen. It is opened with a background type and a game type,
 * the grid fills from the server, and clicking an entry opens a details dialog. The download tests
 * reuse these helpers, and tearDown undoes any outage.
 */
package com.fenvotia.tiantianqinzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvotia.tiantianqinzi.pojo.Game;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A category's game list and a game's details. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void tearDown() throws Exception {
		// Restores the normal network after any test that brought it down, so later tests reach
		// the server.
		Host.serverUp();
	}

	static MainActivity open(int type, int gameType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("type", type).putExtra("game_type", gameType);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
	}

	static GridView listed(MainActivity main) throws Exception {
		GridView grid = main.findViewById(R.id.gridview);
		// The grid fills only after the load, so this waits for its first row.
		Host.idleUntil(() -> grid.getChildCount() > 0);
		return grid;
	}

	static Dialog details(GridView grid, int position) throws Exception {
		grid.performItemClick(grid.getChildAt(position), position, position);
		// The details count as loaded once the dialog contains the title view.
		Host.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.game_title) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void listShowsOnlyItsTypeWithServerIconsAndHighlightsTheSelection() throws Exception {
		MainActivity main = open(R.drawable.menu_experience, 3);
		GridView grid = listed(main);
		// Game type 3 yields exactly these two games, in this order.
		assertEquals(2, grid.getCount());
		assertEquals("海豚冲浪", ((Game) grid.getItemAtPosition(0)).getName());
		assertEquals("熊猫寻宝", ((Game) grid.getItemAtPosition(1)).getName());
		assertEquals(Host.pixel(R.drawable.menu_experience),
				Host.pixel(((ImageView) main.findViewById(R.id.main_layout_back)).getDrawable()));

		int unloaded = Host.pixel(R.drawable.aaa);
		// Waits for the second icon to differ from the placeholder, meaning the server image has
		// loaded.
		Host.idleUntil(() -> Host.pixel(((ImageView) grid.getChildAt(1).findViewById(R.id.asyncImageView1)).getDrawable()) != unloaded);
		assertEquals("熊猫寻宝", ((TextView) grid.getChildAt(1).findViewById(R.id.item_textview)).getText().toString());

		grid.requestFocus();
		grid.setSelection(1);
		int selected = Host.pixel(R.drawable.layout_frament_select);
		// The selected row's frame takes the select drawable, while the other row keeps a
		// different background.
		Host.idleUntil(() -> Host.pixel(grid.getChildAt(1).findViewById(R.id.bv_frament).getBackground()) == selected);
		assertNotEquals(selected, Host.pixel(grid.getChildAt(0).findViewById(R.id.bv_frament).getBackground()));
	}

	@Test
	public void detailsShowEveryFieldStarsSizeAndOnlyTheNonBlankIntroImages() throws Exception {
		Dialog dialog = details(listed(open(R.drawable.menu_paradise, 1)), 1);
		assertEquals("快乐拼图", text(dialog, R.id.game_title));
		assertEquals("快乐拼图：适合亲子一起玩的小游戏。", text(dialog, R.id.game_content));
		// The download count and size are shown as text, and the size gets an "M" suffix.
		assertEquals("223", text(dialog, R.id.game_downsize));
		assertEquals("16M", text(dialog, R.id.game_m));
		assertEquals("1.2", text(dialog, R.id.game_version));
		assertEquals("亲子乐园", text(dialog, R.id.game_type));
		ViewGroup stars = dialog.findViewById(R.id.game_xing);
		for (int i = 0; i < stars.getChildCount(); i++) {
			// The level is 3, so the first three stars show and the rest are gone.
			assertEquals(i < 3 ? View.VISIBLE : View.GONE, stars.getChildAt(i).getVisibility());
		}
		// Only one intro image is non-blank, so the list holds one row.
		assertEquals(1, ((ListView) dialog.findViewById(R.id.game_images)).getAdapter().getCount());
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void serverDownToastsInTheListAndTheDetails() throws Exception {
		GridView grid = listed(open(0, 1));
		// Brought down after the list loaded, so only the details request fails.
		Host.serverDown();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Host.idleUntil(() -> "数据异常！".equals(ShadowToast.getTextOfLatestToast()));
		// A fresh list load while the server is down shows the network toast.
		open(0, 1);
		Host.idleUntil(() -> "哎呀！网络不给力啊！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void detailsOfAGameTheServerDoesNotKnowCloseTheLoadingDialogAndToast() throws Exception {
		MainActivity main = open(0, 1);
		main.showdialog_loading();
		Dialog loading = ShadowDialog.getLatestDialog();
		// MyRun(99) asks for a game id the server does not know, on its own thread.
		new Thread(main.new MyRun(99)).start();
		Host.idleUntil(() -> !loading.isShowing());
		assertEquals("数据异常！", ShadowToast.getTextOfLatestToast());
	}
}
