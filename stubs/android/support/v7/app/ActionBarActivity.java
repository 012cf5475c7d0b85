// Stand-in for the support library v7's ActionBarActivity (no registry here serves it):
// an Activity whose support action bar hands each call on to the framework's action bar.
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {

	public ActionBar getSupportActionBar() {
		// Wraps anew each call and never gives null, unlike the support library.
		return new ActionBar(getActionBar());
	}
}
