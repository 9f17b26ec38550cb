/*
 * Callback contract for an ExoPlayer-backed player, covering its state changes, preparation,
 * completion, errors, release and video size.
 */
package com.garritro.lib.third.exoplayer;

public interface ExoMediaPlayerState{
    void onStateChanged(int playbackState);

    // 监听视频是否播放完
    void onCompletion();

    // 异常时其它异常处理
    boolean onError(int msg,int what);

    void onPrepared();

    void onRelease();

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees);

}
