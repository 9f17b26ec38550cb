// Stand-in for Qiniu short video's PLShortVideoEditor (video editing SDK, not served): video editing is not available here, so the editor draws nothing on its surface.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

public class PLShortVideoEditor {

    public PLShortVideoEditor(GLSurfaceView surfaceView, PLVideoEditSetting setting) {
    }
}
