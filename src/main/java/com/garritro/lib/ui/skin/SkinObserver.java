package com.garritro.lib.ui.skin;

/**
 * Told by a SkinObservable (the SkinCompatManager) each time a skin is applied.
 */
public interface SkinObserver {

    void onSkinUpdate(SkinObservable observable, Object data);
}
