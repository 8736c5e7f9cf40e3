package com.quanedex.spacetoonsongs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

/**
 * The grid's adapter: each cell is the row layout's Button, showing the clip's title and icon and
 * tagged with its Clip; a tap plays the clip.
 */
public class ClipAdapter extends ArrayAdapter<Clip> {
	private final int rowLayout;
	private final GridActivity activity;

	public ClipAdapter(Context context, int rowLayout, Clip[] clips,
			GridActivity activity) {
		super(context, rowLayout, clips);
		this.rowLayout = rowLayout;
		this.activity = activity;
		for (Clip clip : clips) {
			clip.title = context.getString(clip.titleResId);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Button button = (Button) (convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(rowLayout, parent,
						false));
		final Clip clip = getItem(position);
		button.setText(clip.getTitle());
		button.setCompoundDrawablesWithIntrinsicBounds(0, clip.iconResId, 0, 0);
		button.setTag(clip);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.play(clip.getResourceId());
			}
		});
		activity.registerForContextMenu(button);
		return button;
	}
}
