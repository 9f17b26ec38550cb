// Stand-in for the io.viva video player's VideoView (not served): a SurfaceView that plays a local video with the platform MediaPlayer and reports to the ExoMediaPlayerState listener.
package io.viva.videoplayer.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garritro.lib.third.exoplayer.ExoMediaPlayerState;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

    private MediaPlayer player;
    private ExoMediaPlayerState stateListener;
    private boolean prepared;
    private boolean startWhenPrepared;
    private long seekWhenPrepared = -1;

    public VideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public void setExoMediaPlayerStateListener(ExoMediaPlayerState listener) {
        stateListener = listener;
    }

    /**
     * Drops what was playing and prepares the video at path; the listener hears onPrepared and
     * onVideoSizeChanged once it is ready, or onError when it cannot be opened.
     */
    public void setVideoPath(String path) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (stateListener != null) {
                    stateListener.onPrepared();
                }
                if (seekWhenPrepared >= 0) {
                    mp.seekTo((int) seekWhenPrepared);
                    seekWhenPrepared = -1;
                }
                if (startWhenPrepared) {
                    startWhenPrepared = false;
                    mp.start();
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (stateListener != null) {
                    stateListener.onVideoSizeChanged(width, height, 0);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (stateListener != null) {
                    stateListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return stateListener != null && stateListener.onError(what, extra);
            }
        });
        try {
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                player.setDisplay(getHolder());
            }
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (stateListener != null) {
                stateListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void seekTo(long positionMs) {
        if (prepared) {
            player.seekTo((int) positionMs);
        } else {
            seekWhenPrepared = positionMs;
        }
    }

    public void stopPlayback() {
        release();
    }

    private void release() {
        prepared = false;
        startWhenPrepared = false;
        seekWhenPrepared = -1;
        if (player != null) {
            player.release();
            player = null;
            if (stateListener != null) {
                stateListener.onRelease();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
