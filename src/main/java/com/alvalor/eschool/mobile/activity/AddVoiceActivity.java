/*
 * Records a voice clip while the user holds down the microphone image, lets them play it back or
 * discard it, and returns the clip's path and its seconds label to the caller. A touch-down starts
 * a MediaRecorder writing to a new file. Dragging more than 300 pixels upward marks the take as
 * cancelled. Touch-up stops the recorder and either restores the earlier clip or shows the play
 * row for the new one. Tapping that row plays the file through MediaPlayer while a Timer posts
 * messages to the handler, which cycles the speaker icon through three frames. mFileName is shared
 * across these steps: null means there is nothing to send.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyLinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class AddVoiceActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_voice);

		backBtn = (ImageButton) findViewById(R.id.back_button);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddVoiceActivity.this.finish();

			}
		});
		play_layout = (MyLinearLayout) findViewById(R.id.play_layout);
		sound_second = (TextView) findViewById(R.id.sound_second);
		sound = (ImageView) findViewById(R.id.sound);
		pressTxt = (TextView) findViewById(R.id.press_txt);
		ensureTxt = (TextView) findViewById(R.id.ensure_txt);

		voiceImage = (ImageView) findViewById(R.id.voice_image);
		voiceImage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Log.i("test", "ACTION_DOWN");

					// The touch-down time is kept so that touch-up can turn it into a duration in
					// endTime.
					startTime = System.currentTimeMillis();

					// The y at touch-down is the reference for the cancel test on ACTION_MOVE.
					mLastDownY = (int) event.getY();
					pressTxt.setText("松开结束");
					voiceImage.setBackgroundResource(R.drawable.video_image_press);
					Animation biggerAnimation = AnimationUtils.loadAnimation(
							AddVoiceActivity.this, R.anim.bigger_scale);
					voiceImage.startAnimation(biggerAnimation);

					// The cancel flag is reset on every new press; once a move sets it, it stays
					// true until the next press.
					isCancle = false;
					startVoice();

					break;

				case MotionEvent.ACTION_MOVE:
					Log.i("test", "ACTION_MOVE");
					mCurryY = (int) event.getY();

					// Screen y grows downward, so an upward drag gives a negative difference.
					// Example: a press at y=800 moved to y=450 gives -350, which cancels; a move
					// to y=550 gives -250, which does not.
					if (mCurryY - mLastDownY < -300) {
						Log.i("test", "up");
						isCancle = true;
					}
					break;
				case MotionEvent.ACTION_UP:
					// endTime holds the elapsed milliseconds, not a timestamp. Example: a press at
					// 10000 and a release at 13700 give 3700, which stopVoice shows as 3 seconds.
					endTime = System.currentTimeMillis() - startTime;
					voiceImage.setBackgroundResource(R.drawable.video_image);

					stopVoice();

					Log.i("test", "ACTION_UP = " + endTime);
					break;

				default:
					break;
				}
				// Returning true consumes the touch-down, so this view keeps getting the MOVE and
				// UP events of the same gesture.
				return true;
			}
		});

		// A long press discards the shown clip. Nulling mFileName makes the confirm button show
		// its prompt instead of returning a result. Returning false leaves the long click
		// unconsumed.
		play_layout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				play_layout.setVisibility(View.GONE);
				play_layout.setOnClickListener(null);
				sound_second.setText("");
				mFileName = null;
				return false;
			}
		});
		// Returns the path under the "mFileName" extra and the current seconds label under
		// "soundSecond", with RESULT_OK.
		ensureTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mFileName == null) {
					Toast.makeText(AddVoiceActivity.this, "请先录音", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("mFileName", mFileName);
					intent.putExtra("soundSecond", sound_second.getText().toString());
					AddVoiceActivity.this.setResult(RESULT_OK, intent);
					AddVoiceActivity.this.finish();

				}

			}
		});
	}

	private long startTime;

	private long endTime;

	private TextView sound_second;

	/**
	 * Leaving the screen drops the player and stops the icon timer, so no more frame messages are
	 * posted.
	 */
	public void onPause() {
		super.onPause();
		if (mPlayer != null) {
			mPlayer.reset();
			mPlayer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Each take gets a random UUID name in this directory, so takes never overwrite each other.
	 */
	private static final String PATH = "/sdcard/MyVoiceForder/Record/";
	private String mFileName = null;
	private ImageView voiceImage;
	private MyLinearLayout play_layout;

	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	private TextView pressTxt;
	private TextView ensureTxt;
	private int mCurryY;
	private int mLastDownY;
	private ImageButton backBtn;
	private ImageView sound;
	private Timer timer = null;
	private ImageView playView;
	private int playcount;
	private boolean isCancle = false;

	/**
	 * 开始录音
	 */
	private void startVoice() {

		// mFileName is replaced before recording succeeds. stopVoice recovers the earlier clip's
		// path from play_layout when the take is cancelled or fails.
		mFileName = PATH + UUID.randomUUID().toString() + ".mp3";

		String state = android.os.Environment.getExternalStorageState();
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			Log.i(LOG_TAG, "SD Card is not mounted,It is  " + state + ".");
		}
		// A missing directory is created; if that fails, or if storage is not mounted, the method
		// only logs and goes on.
		File directory = new File(mFileName).getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			Log.i(LOG_TAG, "Path to file could not be created");
		}
		Toast.makeText(getApplicationContext(), "开始录音,向上滑动取消发送",
				Toast.LENGTH_SHORT).show();
		// The setters run in the order MediaRecorder requires: source, then output format, then
		// file and encoder, then prepare and start.
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); 
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			// A failed prepare is only logged. mRecorder stays set but unstarted, so its stop in
			// stopVoice throws and that exception is caught.
			Log.e(LOG_TAG, "prepare() failed");
		}
	}

	/**
	 * 停止录音
	 */
	private void stopVoice() {
		// The cancel path also calls stop inside a try, so a stop that fails here is caught as in
		// the normal path.
		if (isCancle) {
			try {
				mRecorder.stop();
			} catch (Exception e) {
			}
			mRecorder.release();
			mRecorder = null;
			// If a previous clip is still shown, its path becomes the one to send again; otherwise
			// there is nothing to send.
			mFileName = play_layout.getVisibility() == View.VISIBLE ? play_layout.getContent() : null;
			Toast.makeText(getApplicationContext(), "录音取消", Toast.LENGTH_SHORT)
					.show();
			pressTxt.setText("按住说话");
		} else {
			try {
				// stop can throw, for example when nothing was recorded. The catch then restores
				// mFileName from the visible row and returns, leaving the row as it was.
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
			} catch (Exception e) {

				mRecorder = null;
				mFileName = play_layout.getVisibility() == View.VISIBLE ? play_layout.getContent() : null;
				return;
			}

			play_layout.setVisibility(View.VISIBLE);
			play_layout.setContent(mFileName);
			// Type 3 marks the row as a playable local clip; the click listener checks it before
			// playing.
			play_layout.setType(3);
			play_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyLinearLayout ml = (MyLinearLayout) v;
					if (ml.getType() == 3) {
						// "other" selects message codes 4 to 6 and the other-side drawables for
						// the icon.
						playSound(ml.getContent(), sound, "other");
					}
				}
			});

			// The cast applies before the division, so 3700 ms gives 3 and the label reads 3''.
			sound_second.setText((int) endTime / 1000 + "''");
			pressTxt.setText("按住说话");
		}

	}

	/**
	 * 播放录音，并轮换播放图标
	 */
	private void playSound(String soundPath, final ImageView iv, final String type) {
		playView = iv;
		// Restarting the counter at 1 makes each playback's animation begin on the first frame.
		playcount = 1;
		try {
			sound = iv;
			// Any earlier player is released and its timer cancelled first, so only one clip plays
			// and only one animation runs.
			if (mPlayer != null) {
				mPlayer.release();
			}
			if (timer != null) {
				timer.cancel();
			}
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			Log.i("test", "time=" + mPlayer.getDuration());

			mPlayer.start();

			// A new Timer is made on every play after the previous one is cancelled; it is kept in
			// the field for onPause to cancel.
			timer = new Timer();
			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					Message message = new Message();
					// The counter cycles 1, 2, 3, 1 with the first tick at 50 ms and then every
					// 500 ms. Example: frame 1 at 50 ms, 2 at 550, 3 at 1050, and 1 again at 1550.
					// "me" sends codes 1 to 3 and any other type sends 4 to 6.
					switch (playcount) {
					case 1:
						if (type.equals("me")) {
							message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						} else {
							message = new Message();
							message.what = 4;
							handler.sendMessage(message);
						}

						playcount++;
						break;
					case 2:
						if (type.equals("me")) {
							message = new Message();
							message.what = 2;
							handler.sendMessage(message);
						} else {
							message = new Message();
							message.what = 5;
							handler.sendMessage(message);
						}

						playcount++;

						break;
					case 3:
						if (type.equals("me")) {
							message = new Message();
							message.what = 3;
							handler.sendMessage(message);
						} else {
							message = new Message();
							message.what = 6;
							handler.sendMessage(message);
						}
						playcount = 1;
						break;
					}
				}
			};
			timer.schedule(task, 50, 500);
			// On completion the static icon for the type is restored and the player released. The
			// field is cleared only if it still refers to this player, since a later playSound may
			// have replaced it.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if (type.equals("me")) {
						iv.setBackgroundResource(R.drawable.tbfmq_me_sound);
					} else {
						iv.setBackgroundResource(R.drawable.tbfmq_other_sound);
					}

					timer.cancel();
					mp.release();
					if (mPlayer == mp) {
						mPlayer = null;
					}
				}
			});
		} catch (IOException e) {
			Log.e(LOG_TAG, "播放失败");
		}
	}

	/**
	 * 切换音频图片的handler
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Codes 1 to 3 are the "me" frames 1 to 3; codes 4 to 6 are the other-side frames 1 to
			// 3.
			switch (msg.what) {
			case 1:
				Log.i("test", "11111111");
				playView.setBackgroundResource(R.drawable.tbfmq_me_sound1);
				break;
			case 2:
				Log.i("test", "22222222");
				playView.setBackgroundResource(R.drawable.tbfmq_me_sound2);
				break;
			case 3:
				Log.i("test", "33333333");
				playView.setBackgroundResource(R.drawable.tbfmq_me_sound3);
				break;
			case 4:
				Log.i("test", "11111111");
				playView.setBackgroundResource(R.drawable.tbfmq_other_sound1);
				break;
			case 5:
				Log.i("test", "22222222");
				playView.setBackgroundResource(R.drawable.tbfmq_other_sound2);
				break;
			case 6:
				Log.i("test", "33333333");
				playView.setBackgroundResource(R.drawable.tbfmq_other_sound3);
				break;
			}
			super.handleMessage(msg);
		};
	};

}
