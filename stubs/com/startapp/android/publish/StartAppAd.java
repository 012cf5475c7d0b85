// Stand-in for the StartApp SDK's StartAppAd: no network, no ad is fetched; showAd only logs
// that an ad would show. Built before its activity has a base context, so it touches none.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void showAd() {
		Log.i("StartAppAd", "an ad would show here");
	}

	public void loadAd() {
	}
}
