/*
 * Stand-in for the outside library's AbActivity, the base of some of the app's screens. No
 * registry serves that library; this is a plain Activity.
 */
package com.ab.activity;

import android.app.Activity;

public class AbActivity extends Activity {
}
