// Stand-in for Youzan's AbsAuthEvent (mall SDK, not served): called when the mall page asks for a login; no mall page asks here.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent {

    public abstract void call(Context context, boolean needLogin);
}
