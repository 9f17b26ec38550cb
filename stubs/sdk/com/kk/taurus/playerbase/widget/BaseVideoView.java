// Stand-in for PlayerBase's BaseVideoView (video player library, not served): a frame holding the platform VideoView, which is given the source set.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.kk.taurus.playerbase.entity.DataSource;

public class BaseVideoView extends FrameLayout {

    private final VideoView videoView;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setDataSource(DataSource dataSource) {
        videoView.setVideoURI(Uri.parse(dataSource.getData()));
    }
}
