/*
 * Shows the timer choices from the timer_items string array as a list and closes as soon as one is
 * tapped, handing back the tapped row's position.
 */
package com.quanedex.spacetoonsongs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the timer choices; picking one returns RESULT_OK with its position as the int extra
 * "time".
 */
public class TimerItemsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer_items);
		ListView list = (ListView) findViewById(R.id.timer_list);
		list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, getResources()
						.getStringArray(R.array.timer_items)));
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position itself is the answer, so the caller reads choices by index. Leaving
				// by Back sets no result, and the caller then gets RESULT_CANCELED.
				setResult(RESULT_OK, new Intent().putExtra("time", position));
				finish();
			}
		});
	}
}
