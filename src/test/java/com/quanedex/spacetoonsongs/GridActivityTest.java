/*
 * Drives the launched grid screen under Robolectric. It checks playback from a cell tap, the
 * play/pause and stop buttons, seeking by touch, the timer's countdown and loop modes, the
 * settings and exit paths, and release on destroy. Time moves only when a test advances the main
 * looper. Every clip reports a length of Host.CLIP_MILLIS (5000 ms), so the seconds passed to idle
 * decide whether a clip still plays.
 */
package com.quanedex.spacetoonsongs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {
	private ActivityController<? extends Activity> controller;
	private GridActivity activity;
	private SeekBar seekBar;

	@Before
	public void launch() throws Exception {
		controller = Host.launch();
		activity = (GridActivity) controller.get();
		seekBar = activity.findViewById(R.id.seekBar);
	}

	/**
	 * Advances the main looper's clock and runs each task that falls due; idle(0) only runs what
	 * is already posted.
	 */
	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private String time() {
		return ((TextView) activity.findViewById(R.id.TimeTextView)).getText().toString();
	}

	/**
	 * Reads which drawable resource the play/stop button's background was loaded from, for
	 * comparison with R.drawable.play or pause.
	 */
	private int playButtonImage() {
		return shadowOf(activity.buttonPlayStop.getBackground()).getCreatedFromResId();
	}

	private MediaPlayer playCell(int position) {
		GridView grid = activity.findViewById(R.id.grid);
		// The children exist because launch lets the grid lay out, and the click reaches the
		// listener that ClipAdapter set on that cell.
		assertTrue(grid.getChildAt(position).performClick());
		return activity.getM_player();
	}

	/** Picks a timer choice on the real TimerItemsActivity and hands its result to the grid. */
	private void pickTimer(int choice) {
		activity.findViewById(R.id.button_set_timer).performClick();
		// Setting the timer must start TimerItemsActivity for a result, and the real activity is
		// then built from that same intent.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TimerItemsActivity.class.getName(), started.intent.getComponent().getClassName());
		TimerItemsActivity timer = Robolectric.buildActivity(TimerItemsActivity.class, started.intent)
				.setup().get();
		ListView list = timer.findViewById(R.id.timer_list);
		assertEquals(9, list.getCount());
		list.performItemClick(null, choice, choice);
		assertTrue(timer.isFinishing());
		// The grid receives exactly the code and intent that the timer screen set, as the platform
		// would pass them back.
		shadowOf(activity).receiveResult(started.intent, shadowOf(timer).getResultCode(),
				shadowOf(timer).getResultIntent());
	}

	@Test
	public void launchShowsFullScreenGridTimeAndEntree() {
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		GridView grid = activity.findViewById(R.id.grid);
		assertEquals(31, grid.getCount());
		assertEquals("Clip 28", ((TextView) grid.getChildAt(0)).getText().toString());
		assertEquals("Clip 1", ((TextView) grid.getChildAt(1)).getText().toString());
		assertEquals("00:00", time());
		// The launch itself opens Entree on top of the grid, so later tests must consume that
		// start before looking for others.
		assertEquals(Entree.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapPlaysClipAndRewindsAtTheEnd() {
		MediaPlayer player = playCell(1);
		assertEquals(R.raw.cartoon_music_0, shadowOf(player).getSourceResId());
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.pause, playButtonImage());
		assertEquals(Host.CLIP_MILLIS, seekBar.getMax());
		// After 2 s of a 5000 ms clip the bar shows 2000. Another 5 s makes 7 s, past the end, so
		// the player must have stopped and rewound to 0.
		idle(2);
		assertEquals(2000, seekBar.getProgress());
		idle(5);
		assertFalse(player.isPlaying());
		assertEquals(0, player.getCurrentPosition());
		assertEquals(0, seekBar.getProgress());
		assertEquals(R.drawable.play, playButtonImage());
	}

	@Test
	public void playButtonPausesAndResumesAndTouchSeeks() {
		MediaPlayer player = playCell(0);
		idle(1);
		activity.buttonPlayStop.performClick();
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.play, playButtonImage());
		int pausedAt = player.getCurrentPosition();
		idle(2);
		assertEquals(pausedAt, player.getCurrentPosition());
		activity.buttonPlayStop.performClick();
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.pause, playButtonImage());

		// A tap at 80% of the width maps to about 4000 of 5000 ms, so the check only asks for more
		// than 3000. It then requires the player to sit exactly where the bar does.
		float x = seekBar.getWidth() * 0.8f;
		long now = SystemClock.uptimeMillis();
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
		idle(0);
		assertTrue(seekBar.getProgress() > 3000);
		assertEquals(seekBar.getProgress(), player.getCurrentPosition());

		activity.buttonPlayStop.performClick();
		// Tapping another cell must release the previous player (state END) and start a new one.
		assertTrue(playCell(1).isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void stopRewindsAndResets() {
		MediaPlayer player = playCell(2);
		idle(2);
		activity.findViewById(R.id.media_stop).performClick();
		idle(0);
		assertFalse(player.isPlaying());
		assertEquals(0, player.getCurrentPosition());
		assertEquals(0, seekBar.getProgress());
		assertEquals("00:00", time());
		assertEquals(R.drawable.play, playButtonImage());
	}

	@Test
	public void timerLoopsCountsDownAndStops() {
		MediaPlayer player = playCell(0);
		// Choice 0 is the 30-second timer with looping. The clock reads 00:29 after 1 s and 00:17
		// after 13 s, still playing past the 5 s clip. At 30 s it reads 00:00, and playback and
		// looping stop.
		pickTimer(0);
		assertEquals("00:30", time());
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(R.drawable.pause, playButtonImage());
		idle(1);
		assertEquals("00:29", time());
		idle(12);
		assertEquals("00:17", time());
		assertTrue(player.isPlaying());
		idle(17);
		assertEquals("00:00", time());
		assertFalse(player.isPlaying());
		assertFalse(player.isLooping());
	}

	@Test
	public void destroyReleasesThePlayerAndEndsTheTimer() {
		MediaPlayer player = playCell(0);
		pickTimer(0);
		// After destroy the player is released, and the clock stays at 00:30 through 31 s, so no
		// countdown outlives the activity.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		idle(31);
		assertEquals("00:30", time());
	}

	@Test
	public void timerLoopWithoutCountdownAndPlayOnce() {
		MediaPlayer player = playCell(0);
		// Choice 7 loops without a countdown, shown as "--:--". Choice 8 turns looping off and
		// shows 00:00, so the clip plays once and has stopped 7 s later.
		pickTimer(7);
		assertEquals("--:--", time());
		assertTrue(player.isLooping());
		idle(12);
		assertTrue(player.isPlaying());
		assertEquals("--:--", time());

		pickTimer(8);
		assertEquals("00:00", time());
		assertFalse(player.isLooping());
		assertTrue(player.isPlaying());
		idle(7);
		assertFalse(player.isPlaying());
	}

	@Test
	public void timerClosedWithoutChoiceChangesNothing() {
		MediaPlayer player = playCell(0);
		activity.findViewById(R.id.button_set_timer).performClick();
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A cancelled result with no intent must leave the clock, playback and looping as they
		// were.
		shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
		assertEquals("00:00", time());
		assertTrue(player.isPlaying());
		assertFalse(player.isLooping());
	}

	@Test
	public void settingsOpensEntreeWhichClosesAndPauseOpensNothing() {
		// Consumes the Entree started at launch, so the next started activity can only come from
		// the settings button.
		shadowOf(activity).getNextStartedActivity();
		activity.findViewById(R.id.settings).performClick();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Entree.class.getName(), settings.getComponent().getClassName());
		controller.pause();
		assertNull(shadowOf(activity).getNextStartedActivity());

		Entree entree = Robolectric.buildActivity(Entree.class, settings).setup().get();
		entree.findViewById(R.id.entree_close).performClick();
		assertTrue(entree.isFinishing());
	}

	@Test
	public void backAsksBeforeExitAndCancelKeepsTheApp() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you want to leave the app?", shadowOf(dialog).getMessage().toString());
		// The roles are crossed: the negative button says "Exit" and the positive one says
		// "Cancel".
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		View cancel = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Cancel", ((TextView) cancel).getText().toString());
		cancel.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
