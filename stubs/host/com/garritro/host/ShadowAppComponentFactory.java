package com.garritro.host;

import android.app.AppComponentFactory;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in: a device creates a manifest receiver only when a broadcast reaches it, after
 * Application.onCreate; Robolectric creates every manifest receiver while it installs the app,
 * before onCreate. Receivers whose static fields read the Application's context (the push
 * receivers) would fail there, so the receiver is created when its first broadcast arrives.
 * Registered in src/test/resources/robolectric.properties.
 */
@Implements(AppComponentFactory.class)
public class ShadowAppComponentFactory {

    @Implementation
    protected BroadcastReceiver instantiateReceiver(ClassLoader cl, String className, Intent intent) {
        return new DeferredReceiver(cl, className);
    }

    static class DeferredReceiver extends BroadcastReceiver {
        private final ClassLoader classLoader;
        private final String className;
        private BroadcastReceiver receiver;

        DeferredReceiver(ClassLoader classLoader, String className) {
            this.classLoader = classLoader;
            this.className = className;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (receiver == null) {
                    receiver = (BroadcastReceiver) classLoader.loadClass(className).getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(className, e);
            }
            receiver.onReceive(context, intent);
        }
    }
}
