/*
 * Robolectric tests of the menu screen: its ticking clock, the background image that follows the
 * focused button, and where each button leads. Also checks that the clock stops once the activity
 * is destroyed.
 */
package com.fenvotia.tiantianqinzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The menu's clock, focus backgrounds and routes. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void clockTicksFocusSwapsTheBackgroundAndEachButtonOpensItsScreen() throws Exception {
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		TextView time = menu.findViewById(R.id.tv_time);
		Host.idleUntil(() -> time.getText().length() > 0);
		String first = time.getText().toString();
		// The format is AM or PM, a colon, two spaces, then hh:mm:ss.
		assertTrue(first, first.matches("(AM|PM):  \\d\\d:\\d\\d:\\d\\d"));
		// Waits for a later tick, which shows the clock updates.
		Host.idleUntil(() -> !time.getText().toString().equals(first));

		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5 };
		int[] backgrounds = { R.drawable.layout_rabbit_select, R.drawable.layout_dolphin_select,
				R.drawable.layout_panda_select, R.drawable.layout_my_select, R.drawable.layout_setting_select };
		Class<?>[] screens = { MainActivity.class, MainActivity.class, MainActivity.class,
				MyGameActivity.class, SettingActivity.class };
		int[] types = { R.drawable.menu_paradise, R.drawable.menu_experience, R.drawable.menu_classroom };
		int[] gameTypes = { 1, 3, 2 };
		ImageView back = menu.findViewById(R.id.layout_back);
		for (int i = 0; i < buttons.length; i++) {
			assertTrue(menu.findViewById(buttons[i]).requestFocus());
			int expected = Host.pixel(backgrounds[i]);
			// A nonzero pixel keeps the comparison from passing on two blank images.
			assertTrue(expected != 0);
			assertEquals(expected, Host.pixel(back.getDrawable()));

			menu.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// The first three buttons open the list screen with a background type and a game type.
			if (i < 3) {
				assertEquals(types[i], intent.getIntExtra("type", 0));
				assertEquals(gameTypes[i], intent.getIntExtra("game_type", 0));
			}
		}
	}

	@Test
	public void aDestroyedMenuStopsItsClock() throws Exception {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		TextView time = controller.get().findViewById(R.id.tv_time);
		Host.idleUntil(() -> time.getText().length() > 0);
		// After destroy the clock must not write again. The text is cleared, more than a tick of
		// real time passes, and the looper is run.
		controller.pause().stop().destroy();
		time.setText("");
		Thread.sleep(2500);
		ShadowLooper.idleMainLooper();
		assertEquals("", time.getText().toString());
	}
}
