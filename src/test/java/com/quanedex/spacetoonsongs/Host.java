package com.quanedex.spacetoonsongs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.media.MediaProvider;

import static org.robolectric.Shadows.shadowOf;

/** Does the host's part, as a device would: media for the player, the media provider, the start. */
final class Host {
	static final int CLIP_MILLIS = 5000;

	/** Starts the activity that the manifest's launcher entry names and lets it lay out. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		ShadowMediaPlayer.setMediaInfoProvider(
				source -> new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0));
		ShadowMediaPlayer.setCreateListener(
				(player, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("idle")));
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}
