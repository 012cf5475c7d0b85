/*
 * Drives the app from launch to browsing. launch builds whatever activity the manifest's launch
 * intent names. tap clicks a list row and returns the intent that click started. open builds that
 * activity and waits until its progress dialog closes. The helpers are static, so
 * WallpaperSetActivityTest reuses them in the same order: launch, then tap, then open. The single
 * test walks every type, then checks the up button and back.
 */
package com.cd.allinone2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

// Starts the app as Android does: the manifest's launcher entry, then a tap on a wallpaper type.
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * Resolves the launcher through the package manager rather than naming StartActivity, so the
	 * cast throws if the launcher entry names another class.
	 */
	static StartActivity launch() throws Exception {
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cd.allinone2");
		return (StartActivity) Robolectric.buildActivity(
				Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main)
				.setup().get();
	}

	static Intent tap(StartActivity start, int position) {
		ListView list = start.getListView();
		list.performItemClick(list.getChildAt(position), position, position);
		// The shadow only records the started intent and launches nothing; this returns null if
		// the click started none.
		return shadowOf(start).getNextStartedActivity();
	}

	// Opens the intent and waits for its loading thread to hand the images to the main looper.
	static WallpaperSetActivity open(Intent intent) throws Exception {
		WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class,
				intent).setup().get();
		// Ten-second deadline. Each 10 ms pass idles the main looper so posted results run. The
		// loop stops once the dialog is gone, or once the activity finishes after an error.
		long end = SystemClock.uptimeMillis() + 10000;
		while (activity.progress.isShowing() && !activity.isFinishing()) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
			assertTrue(SystemClock.uptimeMillis() < end);
		}
		return activity;
	}

	@Test
	public void startOpensEachTypeAndHomeComesBack() throws Exception {
		StartActivity start = launch();
		String[] types = start.getResources().getStringArray(R.array.types);
		WallpaperSetActivity activity = null;
		for (int i = 0; i < types.length; i++) {
			Intent intent = tap(start, i);
			assertEquals(WallpaperSetActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(types[i], intent.getStringExtra("type"));
			activity = open(intent);
			// Expects one thumbnail for each file in the asset folder named by the type.
			assertEquals(start.getAssets().list(types[i]).length, activity.imageLay.getChildCount());
			assertFalse(activity.isFinishing());
		}
		// Only the last opened activity is checked for up: it should start StartActivity with
		// FLAG_ACTIVITY_CLEAR_TOP set.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
