// Stand-in for Youzan's AbsStateEvent (mall SDK, not served): called when the browser's page has changed state (loaded).
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsStateEvent {

    public abstract void call(Context context);
}
