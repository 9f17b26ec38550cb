/*
 * Video view that builds its base from the application context and takes its source as a URL or as
 * a raw resource id. For a raw resource it opens a RawResourceDataSource on the resource URI,
 * reads back the resolved URI as a string, closes the source and passes that string on as the data
 * source.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class PlayerBaseVideoView extends BaseVideoView {

    public PlayerBaseVideoView(Context context) {
        // Every constructor hands the application context to the base class in place of the given
        // context.
        super(context.getApplicationContext());
    }

    public PlayerBaseVideoView(@NonNull Context context, @Nullable AttributeSet attrWrapper) {
        super(context.getApplicationContext(), attrWrapper);
    }

    public PlayerBaseVideoView(@NonNull Context context, @Nullable AttributeSet attrWrapper, int defStyleAttr) {
        super(context.getApplicationContext(), attrWrapper, defStyleAttr);
    }

    public void setVideoPath(String url) {
        setDataSource(new DataSource(url));
    }

    public void setLocalVideoPath(Context context, int id) {
        DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(id));
        final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(context);
        try {
            // The source is opened so getUri below returns the resolved resource URI; exceptions
            // from open are only printed.
            rawResourceDataSource.open(dataSpec);
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }
        DataSource dataSource = new DataSource(rawResourceDataSource.getUri().toString());
        try {
            // The source served only to resolve the URI, so it is closed before the data source is
            // set.
            rawResourceDataSource.close();
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }
        setDataSource(dataSource);
    }
}
