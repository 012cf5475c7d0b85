/*
 * Shows the images in one asset folder, chosen by the "type" intent extra, as a horizontal strip
 * of thumbnails above a full-size preview. It lets the user set the previewed image as wallpaper,
 * save it to external storage or share it. On create, a background thread lists the folder and
 * decodes the first image at full size, then posts to the main thread to build the thumbnails and
 * show the preview. Tapping a thumbnail decodes that image into the static temp bitmap, which
 * setWallpaper, saveWallpaper and share all read, so they act on whichever image was shown last.
 * The three buttons act from onTouch, and after a save an ad may be shown.
 */
package com.cd.allinone2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WallpaperSetActivity extends ActionBarActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Receives this activity's resume and pause calls and is shown after the save dialog's OK for
	 * non-pro users.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	/**
	 * File names from the asset folder; a name's index is also the id of its thumbnail view.
	 */
	String[] imageList;
	ImageView display;
	/**
	 * Scratch slot overwritten by both decode helpers; callers use the returned bitmap instead.
	 */
	Bitmap bitmap = null;
	/**
	 * The full-size image currently in the preview, read by the set, save and share actions; being
	 * static, it is shared across instances of this activity.
	 */
	static Bitmap temp;
	HorizontalScrollView hsv;
	LinearLayout imageLay;
	Uri uri;
	/**
	 * Asset subfolder name that every asset lookup is prefixed with.
	 */
	String type;
	Button setWall, shareWall;
	Handler handler;
	Button saveWall;
	ProgressDialog progress, dialog;

	SharedPreferences sp;
	SharedPreferences.Editor editor;

	private InterstitialAd interstitial;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

		SpannableString s = new SpannableString(" Stock Wallpapers v2");
		// The span runs over the whole title, so the custom font applies to every character.
		s.setSpan(new TypefaceSpan(this, "CaviarDreams.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 0, 0);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(false);
		ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
		ab.setTitle(s);

		dialog = new ProgressDialog(this);
		setContentView(R.layout.activity_setwallpaper);

		interstitial = new InterstitialAd(this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = sp.edit();

		display = findViewById(R.id.IVDisplay);
		hsv = findViewById(R.id.hsv1);
		imageLay = findViewById(R.id.imageLay);
		// Fields and view ids pair as setWall/bShare, shareWall/bSave, saveWall/bMore; onTouch
		// dispatches by id, so bShare sets the wallpaper, bSave shares and bMore saves.
		setWall = findViewById(R.id.bShare);
		shareWall = findViewById(R.id.bSave);
		setWall.setOnTouchListener(this);
		shareWall.setOnTouchListener(this);
		saveWall = findViewById(R.id.bMore);
		
		saveWall.setOnTouchListener(this);
		
		handler = new Handler();
		type = getIntent().getStringExtra("type");
		Typeface fontWall = Typeface.createFromAsset(getAssets(),
				"fonts/CaviarDreams.ttf");
		setWall.setTypeface(fontWall);
		Typeface fontShare = Typeface.createFromAsset(getAssets(),
				"fonts/CaviarDreams.ttf");
		shareWall.setTypeface(fontShare);
		
		Typeface fontSave = Typeface.createFromAsset(getAssets(),
				"fonts/CaviarDreams.ttf");
		saveWall.setTypeface(fontSave);
		
		// ProgressDialog
	    progress = ProgressDialog.show(this, "Hold on!",
	               "Loading HD Wallpapers..", true);

		loadImage();
	}

	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, StartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void loadImage() {
		// Listing and full-size decoding run off the main thread; views are only touched inside
		// the runnable posted to the handler, which runs on the main thread.
		Thread thread = new Thread() {
			public void run() {
				imageList = loadAssets(type);
				temp = getFullBitmapFromAsset(getApplicationContext(),
						imageList[0], type);

				WallpaperSetActivity.this.handler.post(new Runnable() {
					public void run() {
					    try {
							// Thumbnail decoding happens here, on the main thread, one asset at a
							// time.
							createImages(imageList, type);
							display.setImageBitmap(temp);
							progress.dismiss();
					    } catch (Exception e) {
					    	// Any exception while building the strip or preview shows a toast and
					    	// closes the activity.
					    	Toast.makeText(getApplicationContext(), "Error retrieving images", Toast.LENGTH_SHORT).show();
					    	finish();
					    }
					}
				});
			}
		};
		thread.start();
	}

	public void displayInterstitial() {
		// If the ad has not finished loading, nothing is shown and no retry is made.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Works because createImages gave each thumbnail its list index as its view id.
		String name = imageList[id];
		temp = getFullBitmapFromAsset(getApplicationContext(), name, type);
		// Stores the bitmap's string form, not its pixels; commit writes synchronously.
		editor.putString("tempvalue", "" + temp);
		editor.commit();
		display.setImageBitmap(temp);
	}

	void createImages(String[] imageList, String type) {
		for (int i = 0; i < imageList.length; i++) {
			ImageView imageView = new ImageView(this);
			Bitmap bmp = getBitmapFromAsset(getApplicationContext(),
					imageList[i], type);
			imageView.setImageBitmap(bmp);
			// The index as id lets onClick map a tapped view back to its file name.
			imageView.setId(i);
			imageView.setMaxHeight(260);
			imageView.setMaxWidth(260);
			imageView.setOnClickListener(this);
			imageLay.addView(imageView);
		}
	}

	public Bitmap getBitmapFromAsset(Context context, String strName, String type) {
    	Bitmap returnedBitmap = null;
		AssetManager assetManager = context.getAssets();
		try {
			InputStream istr = assetManager.open(type + "/" + strName);
			
			final BitmapFactory.Options options = new BitmapFactory.Options();
		    // First pass reads only the image size, allocating no pixels, so a sample size can be
		    // picked before the real decode.
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeStream(istr, null, options);
		    options.inSampleSize = calculateInSampleSize(options, 260, 260);
		    options.inJustDecodeBounds = false;
		    // The bounds pass consumed the stream; rewinding lets the second decode read the image
		    // from the start.
		    istr.reset();
		    bitmap = BitmapFactory.decodeStream(istr, null, options);
			// The sampled bitmap is then stretched to exactly 140x190, whatever its aspect ratio.
			returnedBitmap = Bitmap.createScaledBitmap(bitmap, 140, 190, true);
		} catch (IOException e) {
		    // On a read failure the method returns null.
		    ;
		} catch (NullPointerException e) {
			Toast.makeText(getApplicationContext(), "Loading Error!", Toast.LENGTH_SHORT).show();
			finish();
		}
		return returnedBitmap;
	}
	
	public Bitmap getFullBitmapFromAsset(Context context, String strName, String type) {
    	Bitmap returnedBitmap = null;
		AssetManager assetManager = context.getAssets();
		try {
			InputStream istr = assetManager.open(type + "/" + strName);
		    // Decodes at full resolution with no sampling, unlike the thumbnail helper.
		    bitmap = BitmapFactory.decodeStream(istr);
		    returnedBitmap = bitmap;
		} catch (IOException e) {
		    ;
		} catch (NullPointerException e) {
			Toast.makeText(getApplicationContext(), "Loading Error!", Toast.LENGTH_SHORT).show();
			finish();
		}
		return returnedBitmap;
	}

	String[] loadAssets(String type) {
		AssetManager assets = getAssets();
		String[] files = null;
		try {
			// Returns the entry names inside the folder, without the folder prefix; stays null if
			// listing fails.
			files = assets.list(type);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			Toast.makeText(getApplicationContext(), "Loading Error!", Toast.LENGTH_SHORT).show();
			finish();
		}

		return files;
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    startAppAd.onResume();
	}

	@Override
	public void onPause() {
	    super.onPause();
	    startAppAd.onPause();
	}

	/**
	 * Picks a power-free downsampling factor from the bounds decoded earlier; for a 1080x1920
	 * image and a 260x260 target, heightRatio is round(7.38)=7 and widthRatio is round(4.15)=4, so
	 * 4 is returned and the image decodes at about 270x480.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,	int reqWidth, int reqHeight) {
		// Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    // An image within both limits keeps a factor of 1 and decodes at full size.
	    if (height > reqHeight || width > reqWidth) {

	        // The smaller of the two ratios wins, so the side closest to its target decides and
	        // the other side stays at or above its target before rounding.
	        final int heightRatio = Math.round((float)height / reqHeight);
	        final int widthRatio = Math.round((float)width / reqWidth);

	        // Calculate ratios of requested height and width to the raw height
	        // and width
	        if (heightRatio < widthRatio) {
	            inSampleSize = heightRatio;
	        } else {
	            inSampleSize = widthRatio;
	        }
	    }
	    return inSampleSize;
	}
	
	void setWallpaper() {
		// The toast appears at once, before the background thread has set anything.
		Toast.makeText(getApplicationContext(), "Wallpaper Set", Toast.LENGTH_SHORT).show();
		Thread thread = new Thread() {
			public void run() {
				Bitmap toBeSet;
				DisplayMetrics metrics = new DisplayMetrics();
		    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    	int height = metrics.heightPixels;
		    	int width = metrics.widthPixels;
		    	// Scaled to the exact screen pixel size, stretching the image if its aspect ratio
		    	// differs from the screen's.
		    	toBeSet = Bitmap.createScaledBitmap(temp, width, height, true);
		    	
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperSetActivity.this);
				wallpaperManager.setWallpaperOffsetSteps(1, 1);	
				// The desired size matches the bitmap scaled above.
				wallpaperManager.suggestDesiredDimensions(width, height);
				
				try {
					wallpaperManager.setBitmap(toBeSet);
				} catch (IOException e) {
					// A failure is only logged; the user has already seen the success toast.
					e.printStackTrace();
				}
				
				WallpaperSetActivity.this.handler.post(new Runnable() {
					public void run() {
					}
				});
			}
		};
		thread.start();
	}

	void saveWallpaper() {
		String root = Environment.getExternalStorageDirectory().toString();
		File direct = new File(root + "/Android Stock v2");
		// Has no effect when the folder already exists.
		direct.mkdirs();
		
		// A millisecond timestamp in the name gives each save a distinct file.
		String fname = "Image-" + String.valueOf(System.currentTimeMillis()) + ".jpg";
		File file = new File(direct, fname);
		        try {
		            FileOutputStream out = new FileOutputStream(file);
		            // JPEG at quality 100, the encoder's highest setting.
		            temp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		            out.flush();
		            out.close();
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		
		//To make the Gallery and other apps know that there is a new image in the device
		try {
		    MediaScannerConnection.scanFile(this, new String[] { file.toString() }, null, new MediaScannerConnection.OnScanCompletedListener() {
		        public void onScanCompleted(String path, Uri uri) {
		            Log.i("ExternalStorage", "Scanned " + path + ":");
		            Log.i("ExternalStorage", "-> uri=" + uri);
		        }
		    });
		}
		catch (SecurityException e) {
			Toast.makeText(getApplicationContext(), "Unable to save", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Unable to save", Toast.LENGTH_SHORT).show();
		}
	}

	void share() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The image is encoded into memory first, then written out in one call.
		temp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "temporary_file.jpg");
		try {
			// createNewFile leaves an existing file alone, and the output stream truncates it, so
			// each share overwrites the same file.
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The stream extra is built from a fixed sdcard path string rather than from f.
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temporary_file.jpg"));
		startActivity(Intent.createChooser(share, "Share Image"));
	}
	
	public boolean onTouch(View viewClick, MotionEvent event) {
        // Returning true for every event consumes the touch on these buttons.
        switch (event.getAction()){
            // Press gives the touched button its pressed colour; release restores the normal
            // colour and runs the action.
            case MotionEvent.ACTION_DOWN:
                if(viewClick.getId() == R.id.bShare){
                    setWall.setBackgroundColor(Color.parseColor("#005147"));
                } else
                if(viewClick.getId() == R.id.bSave){
                    shareWall.setBackgroundColor(Color.parseColor("#005147"));
                } else
                if (viewClick.getId() == R.id.bMore){
                    saveWall.setBackgroundColor(Color.parseColor("#005147"));
                }
                break;

            case MotionEvent.ACTION_UP:
                // Save is checked first; its break leaves the switch so the share and set checks
                // are skipped.
                if (viewClick.getId() == R.id.bMore){
                    saveWall.setBackgroundColor(Color.parseColor("#00695c"));
                    saveWallpaper();
                    
        			AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this);
        			dlgAlert.setMessage("Wallpaper is saved in gallery!");
        			dlgAlert.setTitle("Stock Wallpapers v2");
        			dlgAlert.setIcon(R.drawable.ic_launcher);
        			dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        			    public void onClick(DialogInterface dialog, int which) {
        			    	// The ad is shown only for non-pro users, and the next one is loaded
        			    	// right after.
        			    	if (!QualityFragment.isPro) {
        			    		 startAppAd.showAd();
             				    startAppAd.loadAd();
        			    	}
        			    }
        			});
        			 
        			dlgAlert.setCancelable(true);
        			dlgAlert.create().show();
        			break;
           
                }
                // Share and set wallpaper run straight away on release, with no confirmation
                // dialog.
                if (viewClick.getId() == R.id.bSave){
                    shareWall.setBackgroundColor(Color.parseColor("#00695c"));
                    share();
                } else
                if (viewClick.getId() == R.id.bShare){
                    setWall.setBackgroundColor(Color.parseColor("#00695c"));
                    setWallpaper();
                }
                break;
        }
        return true;
	}
}
