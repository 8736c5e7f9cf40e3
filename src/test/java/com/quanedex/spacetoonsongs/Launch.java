/*
 * Launches the app as Host does and prints each grid cell's title, the clock's text and the class
 * started on top. It asserts nothing.
 */
package com.quanedex.spacetoonsongs;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app under Robolectric and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Activity activity = Host.launch().get();
		GridView grid = activity.findViewById(R.id.grid);
		for (int i = 0; i < grid.getCount(); i++) {
			// Builds each cell afresh from the adapter with no recycled view, so every item up to
			// getCount prints, whether or not it was laid out.
			System.out.println(((TextView) grid.getAdapter().getView(i, null, grid)).getText());
		}
		System.out.println("time: " + ((TextView) activity.findViewById(R.id.TimeTextView)).getText());
		System.out.println("on top: "
				+ shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
	}
}
