/*
 * Plays a short beep from a raw resource and optionally vibrates, for example after a scan. The
 * player is built only when playBeep is already true, so callers must set that before calling
 * initBeepSound. Errors either finish the activity or rebuild the player, and close releases it.
 */
package com.garritro.lib.third.zxing.client.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.garritro.lib.R;

import java.io.Closeable;

/**
 * 加载和播放声音
 */
public final class BeepManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {
	private static final String TAG = "BeepManager";

	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION_MS = 200L;

	private final Activity activity;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;

	/**
	 * playBeep is still false here, so this initBeepSound call builds no player.
	 */
	public BeepManager(Activity activity) {
		this.activity = activity;
		this.mediaPlayer = null;
		initBeepSound();
	}

	public void setPlayBeep(boolean playBeep) {
		this.playBeep = playBeep;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	synchronized public void initBeepSound() {
		// Does nothing when a player already exists, so repeated calls are harmless.
		if (playBeep && mediaPlayer == null) {
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = buildMediaPlayer(activity);
		}
	}

	@SuppressLint("MissingPermission")
	synchronized public void playBeepAndVibrate() {
		// A beep is skipped silently if the player could not be built.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION_MS);
		}
	}

	private MediaPlayer buildMediaPlayer(Context activity) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			// The descriptor is closed in the finally block even when setting the data source
			// fails.
			AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.qrcode_scan_beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				file.close();
			}
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			mediaPlayer.prepare();
			return mediaPlayer;
		} catch (Throwable ioe) {
			ioe.printStackTrace();
			// On any failure the half-built player is released and null is returned, leaving beeps
			// disabled.
			mediaPlayer.release();
			return null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// When the beep has finished playing, rewind to queue up another one.
		mp.seekTo(0);
	}

	@Override
	synchronized public boolean onError(MediaPlayer mp, int what, int extra) {
		// Error code 100 finishes the activity; any other code releases the player and builds a
		// fresh one.
		if (what == 100) {
			activity.finish();
		} else {
			mp.release();
			mediaPlayer = null;
			initBeepSound();
		}
		// Returning true marks the error as handled, so no completion callback follows.
		return true; // we handled the error
	}

	/**
	 * Cleans up resources.
	 */
	@Override
	synchronized public void close() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

}
