/*
 * Stand-in for the platform's media provider (authority "media"), which Robolectric, the host,
 * has not got. It keeps the audio rows that the app writes in a SQLite table, answers queries with
 * the flags as stored ("1"/"0"), deletes what a selection picks, and serves the type and the file
 * of an inserted row so that RingtoneManager takes its uri. The start and the tests register it.
 */
package standin.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT,"
				+ " mime_type TEXT, artist TEXT, is_ringtone INTEGER,"
				+ " is_notification INTEGER, is_alarm INTEGER, is_music INTEGER)");
		return true;
	}

	/** A uri that ends in a row's id names that row alone; a table's uri takes the selection. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		if (uri.getLastPathSegment().matches("\\d+")) {
			selection = "_id = ?";
			selectionArgs = new String[] { uri.getLastPathSegment() };
		}
		return db.query("audio", projection, selection, selectionArgs, null,
				null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("audio", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException("the app updates no media row");
	}

	@Override
	public String getType(Uri uri) {
		return column(uri, "mime_type");
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		String path = column(uri, "_data");
		if (path == null) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(new File(path),
				ParcelFileDescriptor.parseMode(mode));
	}

	private String column(Uri uri, String column) {
		Cursor c = query(uri, new String[] { column }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
