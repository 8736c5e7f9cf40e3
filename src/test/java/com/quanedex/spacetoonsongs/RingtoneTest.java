/*
 * Checks the long-press menu that copies a clip to external storage and makes it the default
 * ringtone, notification or alarm. It also checks the message shown when the copy cannot be
 * written. Files go under media/audio/ringtones. Rows are read back through the registered media
 * provider, and RingtoneManager reports the row each default points at.
 */
package com.quanedex.spacetoonsongs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
	private GridActivity activity;
	private final File ringtones = new File(Environment.getExternalStorageDirectory(),
			"media/audio/ringtones");

	@Before
	public void launch() throws Exception {
		activity = (GridActivity) Host.launch().get();
	}

	/** Long-presses the grid's first cell (Clip 28) and picks a context menu item by its title. */
	private void longPressAndChoose(String title) {
		GridView grid = activity.findViewById(R.id.grid);
		// A long press opens the context menu that ClipAdapter registered for the cell, shown as a
		// dialog listing three choices.
		assertTrue(grid.getChildAt(0).performLongClick());
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(3, items.getCount());
		for (int i = 0; i < items.getCount(); i++) {
			if (title.equals(items.getItemAtPosition(i).toString())) {
				items.performItemClick(null, i, i);
			}
		}
		// Runs whatever the chosen item left on the main looper before the test checks files and
		// rows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Cursor row(File file) {
		// Finds the file's row by its stored path (_data). The columns come back as the id, then
		// the ringtone, notification and alarm flags.
		return activity.getContentResolver().query(
				MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()),
				new String[] { "_id", MediaStore.Audio.Media.IS_RINGTONE,
						MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM },
				MediaStore.MediaColumns.DATA + " = ?", new String[] { file.getAbsolutePath() },
				null);
	}

	private Uri rowUri(File file, long id) {
		// A uri ending in the row id is what the provider reads as that single row, and it is what
		// each default is compared with.
		return Uri.withAppendedPath(
				MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), "" + id);
	}

	@Test
	public void longPressSetsRingtoneThenNotificationAndAlarm() throws Exception {
		longPressAndChoose("Set as ringtone");
		File file = new File(ringtones, "Clip 28.mp3");
		// Cell 0, "Clip 28", comes from raw cartoon_music_27. The copy must match it byte for
		// byte, read in one call sized by available().
		InputStream raw = activity.getResources().openRawResource(R.raw.cartoon_music_27);
		byte[] sound = new byte[raw.available()];
		assertEquals(sound.length, raw.read(sound));
		assertArrayEquals(sound, Files.readAllBytes(file.toPath()));
		Cursor c = row(file);
		assertTrue(c.moveToFirst());
		assertEquals("1", c.getString(1));
		assertEquals("0", c.getString(2));
		assertEquals(rowUri(file, c.getLong(0)),
				RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

		longPressAndChoose("Set as notification");
		c = row(file);
		// The file still has one row: choosing notification keeps the ringtone flag, adds its own,
		// and leaves alarm at 0.
		assertEquals(1, c.getCount());
		assertTrue(c.moveToFirst());
		assertEquals("1", c.getString(1));
		assertEquals("1", c.getString(2));
		assertEquals("0", c.getString(3));
		Uri notification = rowUri(file, c.getLong(0));
		assertEquals(notification, RingtoneManager.getActualDefaultRingtoneUri(activity,
				RingtoneManager.TYPE_NOTIFICATION));

		longPressAndChoose("Set as alarm");
		c = row(file);
		assertTrue(c.moveToFirst());
		assertEquals("1", c.getString(3));
		assertEquals(rowUri(file, c.getLong(0)),
				RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
	}

	@Test
	public void unwritableCardShowsMessageAndSetsNothing() throws Exception {
		ringtones.getParentFile().mkdirs();
		// A plain file where the ringtones folder should be makes the copy fail.
		new FileOutputStream(ringtones).close();
		GridView grid = activity.findViewById(R.id.grid);
		// Each cell's tag is its Clip, set by ClipAdapter, so the test can call setRingtone with
		// it directly.
		Clip clip = (Clip) grid.getChildAt(0).getTag();

		assertFalse(activity.setRingtone(clip, RingtoneManager.TYPE_RINGTONE));
		Dialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Could not write to the memory card!",
				((TextView) message.findViewById(android.R.id.message)).getText().toString());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity,
				RingtoneManager.TYPE_RINGTONE));
	}
}
