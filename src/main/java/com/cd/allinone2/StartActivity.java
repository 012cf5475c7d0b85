/*
 * Lists the wallpaper types from the types string array and, on a tap, starts WallpaperSetActivity
 * with the tapped type's name as the "type" extra.
 */
package com.cd.allinone2;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class StartActivity extends ListActivity {

	String[] types;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		types = getResources().getStringArray(R.array.types);
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, types));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, WallpaperSetActivity.class);
		// The adapter wraps this same array, so the clicked position indexes it directly and the
		// extra is always one of the listed names.
		intent.putExtra("type", types[position]);
		startActivity(intent);
	}
}
