package com.garritro.lib.ui.skin;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the observers to tell when a skin is applied. An observer added twice is kept once, as
 * activities add themselves on every resume.
 */
public class SkinObservable {

    private final List<SkinObserver> mObservers = new ArrayList<>();

    public synchronized void addObserver(SkinObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void removeObserver(SkinObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * Works on a copy, so an observer may remove itself while it is told.
     */
    protected void notifyUpdateSkin(Object data) {
        SkinObserver[] observers;
        synchronized (this) {
            observers = mObservers.toArray(new SkinObserver[mObservers.size()]);
        }
        for (SkinObserver observer : observers) {
            observer.onSkinUpdate(this, data);
        }
    }
}
