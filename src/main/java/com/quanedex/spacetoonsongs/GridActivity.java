/*
 * Shows a grid of cartoon music clips, plays one clip at a time through a single MediaPlayer and
 * offers a sleep timer that stops playback when it runs out. A Handler reposts a progress update
 * every second so the seek bar follows the player. The timer length comes back from
 * TimerItemsActivity as an index, which onActivityResult maps to milliseconds before starting a
 * fresh CounterClass. A long-press context menu copies a clip to external storage, registers it in
 * MediaStore and makes it the default ringtone, notification or alarm sound. The player field, the
 * timer, the time label and the play button are shared state that play, stop, the progress updater
 * and the timer callbacks all read and change.
 */
package com.quanedex.spacetoonsongs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GridActivity extends Activity implements OnCompletionListener{
	private GridView gridView;
	Button buttonPlayStop;
	SeekBar seekBar;
	int resourceId;
	/**
	 * Holds "stop" or "pause". buttonClick sets "pause", and startPlayProgressUpdater reads it to
	 * choose between rewinding and keeping the position once playback is no longer running.
	 */
	String is_pause_stop = "stop";
	private Button cancel;
	private GridView m_grid;

	public MediaPlayer getM_player() {
		return m_player;
	}

	public void setM_player(MediaPlayer m_player) {
		this.m_player = m_player;
	}

	private MediaPlayer m_player;
	private Button m_contextMenuCaller;
	private String time;
	private TextView TimeTextView;
	private long millisInFuture;
	/**
	 * The field initializer runs before onCreate, so millisInFuture is still 0 here and this first
	 * timer has zero length; onActivityResult replaces it with one of the chosen length.
	 */
	CounterClass timer = new CounterClass(millisInFuture, 1000);
	private Button button_set_timer;
	static final int ID_RINGTONE = 1;
	static final int ID_NOTIFICATION = 2;
	/**
	 * Request code for TimerItemsActivity, and the only request code onActivityResult acts on.
	 */
	static final int TIME_REQUEST = 1;
	NumberPicker np;
	QuickAction quickAction;
	int result_timer;
	static final int ID_ALARM = 3;
	/**
	 * Runs the progress updates on the main thread; onDestroy clears its queued callbacks.
	 */
	private final Handler handler = new Handler();
	private String[] mTimes;
	private InterstitialAd mInterstitialAd;
	Button settings;
	private CountDownTimer mCountDownTimer;
	ImageButton stop;
	private static int countAd=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.grid);

		// Look up the AdView as a resource and load a request.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Each Clip pairs a title string, a raw audio resource and an icon; the order of this
		// array is the order of the grid cells.
		final Clip[] clip_data = {
				new Clip(R.string.clip28, R.raw.cartoon_music_27, R.drawable.note1),
				new Clip(R.string.clip1, R.raw.cartoon_music_0, R.drawable.note2),
				new Clip(R.string.clip2, R.raw.cartoon_music_25, R.drawable.note3),
				new Clip(R.string.clip3, R.raw.cartoon_music_26, R.drawable.note4),
				new Clip(R.string.clip4, R.raw.cartoon_music_5, R.drawable.note5),
				new Clip(R.string.clip5, R.raw.cartoon_music_6, R.drawable.note6),
				new Clip(R.string.clip31, R.raw.cartoon_music_30, R.drawable.note4),
				new Clip(R.string.clip29, R.raw.cartoon_music_28, R.drawable.note1),
				new Clip(R.string.clip6, R.raw.cartoon_music_3, R.drawable.note7),
				new Clip(R.string.clip7, R.raw.cartoon_music_4, R.drawable.note6),
				new Clip(R.string.clip30, R.raw.cartoon_music_29, R.drawable.note3),
				new Clip(R.string.clip8, R.raw.cartoon_music_7, R.drawable.note5),
				new Clip(R.string.clip9, R.raw.cartoon_music_8, R.drawable.note4),
				new Clip(R.string.clip10, R.raw.cartoon_music_9, R.drawable.note3),
				new Clip(R.string.clip11, R.raw.cartoon_music_10, R.drawable.note2),
				new Clip(R.string.clip12, R.raw.cartoon_music_11, R.drawable.note1),
				new Clip(R.string.clip13, R.raw.cartoon_music_12, R.drawable.note2),
				new Clip(R.string.clip14, R.raw.cartoon_music_1, R.drawable.note3),
				new Clip(R.string.clip15, R.raw.cartoon_music_2, R.drawable.note4),
				new Clip(R.string.clip16, R.raw.cartoon_music_13, R.drawable.note5),
				new Clip(R.string.clip17, R.raw.cartoon_music_14, R.drawable.note6),
				new Clip(R.string.clip18, R.raw.cartoon_music_15, R.drawable.note7),
				new Clip(R.string.clip19, R.raw.cartoon_music_16, R.drawable.note6),
				new Clip(R.string.clip20, R.raw.cartoon_music_17, R.drawable.note5),
				new Clip(R.string.clip21, R.raw.cartoon_music_18, R.drawable.note4),
				new Clip(R.string.clip22, R.raw.cartoon_music_19, R.drawable.note3),
				new Clip(R.string.clip23, R.raw.cartoon_music_20, R.drawable.note2),
				new Clip(R.string.clip24, R.raw.cartoon_music_21, R.drawable.note1),
				new Clip(R.string.clip25, R.raw.cartoon_music_22, R.drawable.note2),
				new Clip(R.string.clip26, R.raw.cartoon_music_23, R.drawable.note3),
				new Clip(R.string.clip27, R.raw.cartoon_music_24, R.drawable.note4), };

		// The activity is passed twice, once as the Context and once as the owner the adapter
		// works with.
		ClipAdapter adapter = new ClipAdapter(this, R.layout.row, clip_data,
				this);
		settings = (Button) findViewById(R.id.settings);

		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		// Create ad request.
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		// Add a test device to show Test Ads
		adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

		// Begin loading your interstitial.
		mInterstitialAd.loadAd(adRequestBuilder.build());

		gridView = (GridView) findViewById(R.id.grid);

		gridView.setAdapter(adapter);
		// This player has no data source yet; it only gives initViews a duration for the seek bar,
		// and play replaces it with a prepared one.
		m_player = new MediaPlayer();

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/digital_7.ttf");
		TimeTextView = (TextView) findViewById(R.id.TimeTextView);
		stop = (ImageButton) findViewById(R.id.media_stop);
		stop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stop();

			}
		});
		TimeTextView.setText("00:00");
		TimeTextView.setTypeface(tf);
		millisInFuture = 0;
		button_set_timer = (Button) findViewById(R.id.button_set_timer);
		button_set_timer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getmodal();
			}
		});
		settings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GridActivity.this, Entree.class);
	       	// using flags
	       	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	       	// start Activity
	       	startActivityForResult(intent, 0);
	       	overridePendingTransition(R.animator.activity_open_scale,R.animator.activity_close_translate);
			}

		});
		// Entree is opened right away, on top of the grid, every time this activity is created.
		Intent intent = new Intent(this, Entree.class);
      	// using flags
      	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      	// start Activity
      	startActivity(intent);
      	countAd=1;
      	// Only initTimer assigns mCountDownTimer, so this restart happens only if that method has
      	// already run.
      	if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer.start();
		}
		initViews();

		np = new NumberPicker(GridActivity.this);
	}

	/**
	 * Does not stop anything itself; it attaches a new listener to the given player, and that
	 * listener calls stop on later completions.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {

		mp.setOnCompletionListener(new OnCompletionListener()
		{
		@Override
		public void onCompletion(MediaPlayer mp)
		{
		stop();
		}
		}); 

		}		

	@Override
	public void onBackPressed() {
		exitByBackKey();
	}

	/**
	 * Asks for confirmation before exiting the app.
	 */
	private void exitByBackKey() {
		// The positive button, labelled with the cancel text, has an empty handler, so it only
		// closes the dialog. The negative button finishes the activity and then ends the whole
		// process with System.exit.
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.exit))
				.setMessage(getResources().getString(R.string.app_exit))
				.setPositiveButton(
						getResources().getString(R.string.app_exit_cancle),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int i) {
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.app_exit_confirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int i) {
								GridActivity.this.finish();
								System.exit(0);
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	private void initViews() {

		buttonPlayStop = (Button) findViewById(R.id.ButtonPlayStop);
		buttonPlayStop.setBackgroundResource(R.drawable.button_selector_play);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		// The max set here comes from the placeholder player; play sets it again from the real
		// clip's duration.
		seekBar.setMax(m_player.getDuration());
		// Returning false lets the SeekBar still handle the touch, so its thumb moves before
		// seekChange reads the progress.
		seekBar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seekChange(v);
				return false;
			}
		});
	}

	/**
	 * Toggles pause and resume. Setting "pause" makes the progress updater keep the current
	 * position instead of rewinding to zero.
	 */
	private void buttonClick() {
		if (m_player.isPlaying()) {
			m_player.pause();
			buttonPlayStop.setBackgroundResource(R.drawable.play);
			is_pause_stop = "pause";
		} else if (m_player.isPlaying() == false) {

			m_player.start();
			startPlayProgressUpdater();
			buttonPlayStop.setBackgroundResource(R.drawable.pause);
		}
	}

	/**
	 * Seeks only while the player is running; a drag on a paused or stopped player just moves the
	 * bar.
	 */
	private void seekChange(View v) {
		if (m_player.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			m_player.seekTo(sb.getProgress());
		}
	}

	/**
	 * Reposts itself every 1000 ms while the player runs, so the chain ends on its own once
	 * playback stops. Example: a clip paused at 42000 ms with the flag set to "pause" takes the
	 * second branch and keeps the bar at 42000, while with "stop" it rewinds to 0.
	 */
	public void startPlayProgressUpdater() {
		seekBar.setProgress(m_player.getCurrentPosition());

		if (m_player.isPlaying()) {
			Runnable notification = new Runnable() {
				@Override
				public void run() {
					startPlayProgressUpdater();
				}
			};
			handler.postDelayed(notification, 1000);
		}
		if (m_player.isPlaying()==false && is_pause_stop=="stop") {
			m_player.pause();
			m_player.seekTo(0);
			buttonPlayStop.setBackgroundResource(R.drawable.play);
			seekBar.setProgress(0);
			System.out.println("TEST 1");
		}
		if (m_player.isPlaying()==false && is_pause_stop=="pause") {
			m_player.pause();
			buttonPlayStop.setBackgroundResource(R.drawable.play);
			seekBar.setProgress(m_player.getCurrentPosition());
			System.out.println("TEST 2");
		}
	}

	/**
	 * The returned index is mapped to a length: 0 gives 30000 ms, 1 gives 60000, 2 gives 300000, 3
	 * gives 600000, 4 gives 900000, 5 gives 1800000 and 6 gives 3600000. Index 7 sets 1 as a
	 * marker for endless looping, and 8 or any other value sets 0, which plays once. Every case
	 * first cancels the old timer and rewinds the player.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from TimerItemsActivity (TIME_REQUEST) are handled; Entree is started
		// with code 0 and its result is ignored here.
		if (requestCode == TIME_REQUEST) {
			if (resultCode == RESULT_OK) {
				result_timer = data.getIntExtra("time", 0);
				switch (result_timer) {
				case 0: {
					timer.cancel();
					m_player.pause();
					m_player.seekTo(0);
					TimeTextView.setText("00:30");
					millisInFuture = 30000;
				}
					break;
				case 1: {
					timer.cancel();
					m_player.pause();
					m_player.seekTo(0);
					TimeTextView.setText("00:60");
					millisInFuture = 60000;
				}
					break;
				case 2: {
					timer.cancel();
					m_player.pause();
					m_player.seekTo(0);
					TimeTextView.setText("05:00");
					millisInFuture = 300000;
				}
					break;
				case 3: {
					timer.cancel();
					m_player.pause();
					m_player.seekTo(0);
					TimeTextView.setText("10:00");
					millisInFuture = 600000;
				}
					break;
				case 4: {
					timer.cancel();
					m_player.pause();
					m_player.seekTo(0);
					TimeTextView.setText("15:00");
					millisInFuture = 900000;
				}
					break;
				case 5: {
					timer.cancel();
					m_player.pause();
					m_player.seekTo(0);
					TimeTextView.setText("30:00");
					millisInFuture = 1800000;
				}
					break;
				case 6: {
					timer.cancel();
					m_player.pause();
					m_player.seekTo(0);
					TimeTextView.setText("60:00");
					millisInFuture = 3600000;
				}
					break;
				case 7: {
					timer.cancel();
					m_player.pause();
					m_player.seekTo(0);
					TimeTextView.setText("--:--");
					millisInFuture =1;
				}
					break;
				
				case 8: {
					timer.cancel();
					m_player.pause();
					m_player.seekTo(0);
					TimeTextView.setText("00:00");
					millisInFuture = 0;
				}
					break;
				default: {
					timer.cancel();
					m_player.pause();
					m_player.seekTo(0);
					TimeTextView.setText("00:00");
					millisInFuture = 0;
				}
				}
				// Example: index 3 gives 600000 ms, so the third branch starts a ten-minute
				// countdown and loops the clip until CounterClass.onFinish calls stop.
				if (m_player != null) {
					// A CountDownTimer's length is fixed when it is built, so a new instance is
					// needed for each choice.
					timer = new CounterClass(millisInFuture, 1000);
					if (millisInFuture == 0) {
						m_player.setLooping(false);
						m_player.start();
						startPlayProgressUpdater();
						buttonPlayStop
								.setBackgroundResource(R.drawable.pause);
					} else if (millisInFuture == 1)  {
						timer.cancel();
						TimeTextView.setText("--:--");
						m_player.setLooping(true);
						m_player.start();
						startPlayProgressUpdater();
						buttonPlayStop
								.setBackgroundResource(R.drawable.pause);
					}  else {
						timer.start();
						m_player.setLooping(true);
						m_player.start();
						startPlayProgressUpdater();
						buttonPlayStop
								.setBackgroundResource(R.drawable.pause);
					}
				} else if (m_player == null) {
					Toast.makeText(this, "No mediaplayer", Toast.LENGTH_SHORT)
							.show();
				}

			}
		}
	}

	/**
	 * The timer screen is opened only when a player exists; its answer arrives in onActivityResult
	 * under TIME_REQUEST.
	 */
	private void getmodal() {
	
		if (m_player != null) {
			Intent j = new Intent(this, TimerItemsActivity.class);
			startActivityForResult(j, TIME_REQUEST);
		}

		final LayoutInflater inflater = LayoutInflater.from(this);
		final View dialoglayout = inflater.inflate(R.layout.cities_layout,
				null);
		final TextView textView = (TextView) dialoglayout
				.findViewById(R.id.country_name);
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	

	private void initAd() {
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				// Set the ad unit ID for the next ad.
				mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
				Toast.makeText(GridActivity.this, "The interstitial is loaded", Toast.LENGTH_SHORT).show();
			}

		});
	}
	
	private void initTimer() {
		mCountDownTimer = new CountDownTimer(2000, 0) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				displayAd();
			}
		};
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// The handler's callbacks are removed before release, so a queued progress update cannot
		// touch the released player.
		super.onDestroy();
		if (mCountDownTimer != null) {			
			mCountDownTimer.cancel();
		}
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		m_player.release();
	}
	
	/**
	 * Shows the interstitial only once it has finished loading; otherwise a toast reports that it
	 * did not load.
	 */
	private void displayAd() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
		}
	}
	

	/**
	 * Rewinds rather than calling MediaPlayer.stop, so the player stays usable for start without
	 * preparing again. Turning looping off makes the next start play the clip once.
	 */
	public void stop() {
		m_player.pause();
		m_player.seekTo(0);
		timer.cancel();
		TimeTextView.setText("00:00");
		seekBar.setProgress(0);
		m_player.setLooping(false);
		buttonPlayStop.setBackgroundResource(R.drawable.play);
	}

	/**
	 * The old player is released before the new one is created, and MediaPlayer.create returns a
	 * prepared player, so start can follow at once. Play/pause clicks are wired only here, so the
	 * button does nothing until the first clip is played.
	 */
	public void play(int resourceId) {
		this.resourceId = resourceId;
		// The old player is stopped only if it is still playing, and released in any case; a new
		// one is then created from the raw resource.
		if (m_player.isPlaying()) {
			m_player.stop();
			timer.cancel();
			TimeTextView.setText("00:00");

		}
		m_player.release();
		m_player = MediaPlayer.create(this, resourceId);
		m_player.start();
		// The seek bar range is in milliseconds, matching getCurrentPosition and seekTo.
		seekBar.setMax(m_player.getDuration());
		startPlayProgressUpdater();
		seekBar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seekChange(v);
				return false;
			}
		});
		buttonPlayStop.setBackgroundResource(R.drawable.pause);
		buttonPlayStop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				buttonClick();
			}

		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The pressed view is kept as a Button; onContextItemSelected later reads its tag as the
		// Clip to export.
		m_contextMenuCaller = (Button) v;
		getMenuInflater().inflate(R.menu.clip_menu, menu);
	}

	/**
	 * Each menu entry maps to one RingtoneManager type. Unknown ids go to the superclass, whose
	 * result is returned.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		boolean result;
		switch (item.getItemId()) {
		case R.id.menu_ringtone:
			setRingtone((Clip) m_contextMenuCaller.getTag(),
					RingtoneManager.TYPE_RINGTONE);
			result = true;
			break;
		case R.id.menu_notification:
			setRingtone((Clip) m_contextMenuCaller.getTag(),
					RingtoneManager.TYPE_NOTIFICATION);
			result = true;
			break;
		case R.id.menu_alarm:
			setRingtone((Clip) m_contextMenuCaller.getTag(),
					RingtoneManager.TYPE_ALARM);
			result = true;
			break;
		default:
			result = super.onContextItemSelected(item);
		}
		return result;

	}

	private void showMessage(String message) {
		new AlertDialog.Builder(this).setMessage(message).show();
	}

	/**
	 * Copies the clip's raw audio to external storage as "<title>.mp3" in 1024-byte chunks,
	 * overwriting any existing file. If any step of the copy fails, it closes whatever stream is
	 * open, shows a message and returns false.
	 */
	boolean setRingtone(Clip clip, int ringtoneType) {
		File file;
		InputStream is = null;
		OutputStream os = null;
		try {

			// Open the clip
			is = this.getBaseContext().getResources()
					.openRawResource(clip.getResourceId());

			// If audio file exists, overwrite it
			file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/media/audio/ringtones/", String
					.format("%s.mp3", clip.getTitle()));

			// Ensure the target directory exists
			File d = file.getParentFile();
			Log.w("dir", d.getAbsolutePath());
			if (d.exists() == false) {
				d.mkdirs();
			}

			os = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			for (int read = is.read(buffer); read != -1; read = is.read(buffer)) {
				os.write(buffer, 0, read);
			}
			is.close();
			os.close();
		} catch (Exception excp) {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (Exception closeExcp) {
			}
			showMessage("Could not write to the memory card!");
			return false;
		}

		// Looks up an existing MediaStore row for the same path so its other flags survive. If
		// several rows match, the last one read wins.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file
				.getAbsolutePath());

		String[] projection = { MediaStore.MediaColumns.DATA,
				MediaStore.Audio.Media.IS_RINGTONE,
				MediaStore.Audio.Media.IS_ALARM,
				MediaStore.Audio.Media.IS_MUSIC,
				MediaStore.Audio.Media.IS_NOTIFICATION };
		Cursor c = getContentResolver().query(
				uri,
				projection,
				MediaStore.MediaColumns.DATA + " = ?",
				new String[] { file.getAbsolutePath() }, null);
		String strRingtone = null;
		String strAlarm = null;
		String strNotifi = null;
		String strMusic = null;
		while (c.moveToNext()) {
			strRingtone = c.getString(c
					.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE));
			strAlarm = c.getString(c
					.getColumnIndex(MediaStore.Audio.Media.IS_ALARM));
			strNotifi = c.getString(c
					.getColumnIndex(MediaStore.Audio.Media.IS_NOTIFICATION));
			strMusic = c.getString(c
					.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));

			// strings will hold content in this case "1"
		}
		c.close();

		boolean is_ringtone = false, is_notification = false, is_alarm = false, is_music;
		is_ringtone = strRingtone != null
				&& strRingtone.equals("1");
		is_alarm = strAlarm != null && strAlarm.equals("1");
		is_notification = strNotifi != null && strNotifi.equals("1");
		is_music = strMusic != null && strMusic.equals("1");
		// Only the requested type is forced on; the others keep their stored values. Example: a
		// file already marked as a notification and now set as a ringtone ends with both flags
		// true.
		switch (ringtoneType) {
		case RingtoneManager.TYPE_RINGTONE:
			is_ringtone = true;
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			is_notification = true;
			break;
		case RingtoneManager.TYPE_ALARM:
			is_alarm = true;
			break;
		default:
			break;
		}

		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, clip.getTitle());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.Audio.Media.ARTIST, "SoundBoard");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, is_ringtone);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION,
					is_notification);
			values.put(MediaStore.Audio.Media.IS_ALARM, is_alarm);
			values.put(MediaStore.Audio.Media.IS_MUSIC, is_music);

			// The old row is deleted before the insert, so the path has a single row, and
			// setActualDefaultRingtoneUri gets the new row's Uri.
			getContentResolver().delete(
					uri,
					MediaStore.MediaColumns.DATA + " = ?",
					new String[] { file.getAbsolutePath() });

			Uri newUri = getContentResolver().insert(uri, values);
			RingtoneManager.setActualDefaultRingtoneUri(this,
					ringtoneType, newUri);

			return true;
		} catch (Exception t) {
			Log.w("error", t.getMessage());
			showMessage("Unable to set audio");
		}

		return false;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass extends CountDownTimer {
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {

			// Formats the remaining time as minutes and seconds within the hour. Example: 605000
			// ms gives 10 minutes minus 0 hours' worth and 605 seconds minus 600, so "10:05".
			String text = String.format("%02d:%02d", TimeUnit.MILLISECONDS
					.toMinutes(millisUntilFinished)
					- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
							.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS
					.toSeconds(millisUntilFinished)
					- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
							.toMinutes(millisUntilFinished)));
			TimeTextView.setText(text);

		}

		/**
		 * When the countdown ends, the label is reset and playback is stopped and rewound through
		 * the activity's stop.
		 */
		@Override
		public void onFinish() {
			TimeTextView.setText("00:00");
			stop();
		}
	}

}
