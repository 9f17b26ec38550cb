/*
 * A Handler that passes messages to a listener only while the Context it was built with is still
 * reachable. It holds that Context through a WeakReference so pending messages don't keep it
 * alive, but it holds the listener strongly. Once the Context is collected, or while no listener
 * is set, messages are dropped without notice; setListener can swap the target or clear it.
 */
package com.garritro.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱指向的Handler，避免Context内存泄漏
 */
public class WeakHandler extends Handler {
    private WeakReference<Context> mContextReference;    // 弱指向
    private MessageListener mListener;    // 消息监听

    public WeakHandler(Context context, MessageListener listener) {
        mContextReference = new WeakReference<Context>(context);
        mListener = listener;
    }

    public void setListener(MessageListener listener) {
        mListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The Context is checked for every message, so a handler that outlives its Context simply
        // stops delivering.
        if (mContextReference != null && mContextReference.get() != null && mListener != null) {
            mListener.handleMessages(msg);
        }
    }

    public interface MessageListener {
        void handleMessages(Message msg);
    }
}
