/*
 * Checks WallpaperSetActivity on the first wallpaper type, which StartActivityTest's helpers open
 * before each test. The tests cover the title and thumbnails, picking an image, setting it as
 * wallpaper, sharing, saving to the gallery with an ad only when unpaid, the sample-size math and
 * a load failure. isPro is a static that one test sets, so it is reset to false after each test to
 * keep it from leaking into the next. touch sends bare motion events so the buttons' touch
 * handling runs, and the colour and pixel helpers read what the screen shows.
 */
package com.cd.allinone2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSetActivityTest {

	WallpaperSetActivity activity;

	@Before
	public void openFirstType() throws Exception {
		// Position 0, so every test here works on the first entry of the types array.
		activity = StartActivityTest.open(StartActivityTest.tap(StartActivityTest.launch(), 0));
	}

	@After
	public void unpaid() {
		QualityFragment.isPro = false;
	}

	int shownPixel(ImageView view) {
		// Reads only the top-left pixel of the shown bitmap; the asserts compare that corner with
		// a known colour.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	void touch(View button, int action) {
		// Down time, event time and coordinates are all zero; only the action differs between
		// calls.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	int color(View button) {
		return ((ColorDrawable) button.getBackground()).getColor();
	}

	@Test
	public void browseShowsThumbnailsAndFirstImage() throws Exception {
		CharSequence title = activity.getActionBar().getTitle();
		assertEquals(" Stock Wallpapers v2", title.toString());
		assertEquals(1, ((Spanned) title).getSpans(0, title.length(), TypefaceSpan.class).length);
		assertFalse(activity.progress.isShowing());
		// The first type is expected to hold three images, and the third thumbnail to be 190
		// pixels high.
		assertEquals(3, activity.imageLay.getChildCount());
		assertEquals(190, ((ImageView) activity.imageLay.getChildAt(2)).getDrawable().getIntrinsicHeight());
		assertEquals(Color.rgb(0, 105, 92), shownPixel(activity.display));
	}

	@Test
	public void thumbnailTapShowsThatImage() {
		activity.imageLay.getChildAt(1).performClick();
		assertEquals(Color.rgb(233, 30, 99), shownPixel(activity.display));
		// Picking a thumbnail is also expected to store a tempvalue preference.
		assertNotNull(PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("tempvalue", null));
	}

	@Test
	public void setWallpaperHandsTheScreenSizedImageOn() throws Exception {
		// Down should darken the button and up restore its colour, and up also sets the wallpaper.
		touch(activity.setWall, MotionEvent.ACTION_DOWN);
		assertEquals(Color.parseColor("#005147"), color(activity.setWall));
		touch(activity.setWall, MotionEvent.ACTION_UP);
		assertEquals(Color.parseColor("#00695c"), color(activity.setWall));
		assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
		WallpaperManager manager = WallpaperManager.getInstance(activity);
		// The bitmap does not reach the manager at once, so this polls the shadow's system slot
		// for up to ten seconds.
		long end = SystemClock.uptimeMillis() + 10000;
		Bitmap set;
		while ((set = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM)) == null) {
			assertTrue(SystemClock.uptimeMillis() < end);
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		// The image handed on is expected to be scaled to the screen's height in pixels.
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, set.getHeight());
	}

	@Test
	public void shareWritesTheJpegAndOffersIt() {
		touch(activity.shareWall, MotionEvent.ACTION_UP);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg").length() > 0);
		// The chooser carries the title and wraps the send intent under EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
	}

	@Test
	public void saveWritesToGalleryAndOkShowsAdOnlyWhenUnpaid() {
		touch(activity.saveWall, MotionEvent.ACTION_UP);
		// The first save should leave exactly one file in this folder, named Image- followed by
		// digits and .jpg.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Android Stock v2").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg") && saved[0].length() > 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wallpaper is saved in gallery!", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Pressing OK while unpaid should log one StartAppAd line, from showAd.
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
		// Now paid: a second save and OK must add no log line, so the count stays at one.
		QualityFragment.isPro = true;
		touch(activity.saveWall, MotionEvent.ACTION_UP);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
	}

	@Test
	public void sampleSizeKeepsSmallImagesAndTakesTheSmallerRatio() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 260;
		options.outHeight = 200;
		// 260 by 200 already fits within 260 by 260, so no subsampling is expected.
		assertEquals(1, WallpaperSetActivity.calculateInSampleSize(options, 260, 260));
		options.outWidth = 1080;
		options.outHeight = 1920;
		// The width ratio 1080/260 is about 4.15 and the height ratio 1920/260 about 7.38. Taking
		// the smaller one and dropping the fraction gives the expected 4.
		assertEquals(4, WallpaperSetActivity.calculateInSampleSize(options, 260, 260));
	}

	@Test
	public void aFileThatIsNoImageGivesLoadingError() throws Exception {
		// The fonts asset folder holds files that do not decode as images. The activity should
		// toast "Loading Error!" and finish, and open returns as soon as it is finishing.
		activity = StartActivityTest.open(new Intent(activity, WallpaperSetActivity.class)
				.putExtra("type", "fonts"));
		assertEquals("Loading Error!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
