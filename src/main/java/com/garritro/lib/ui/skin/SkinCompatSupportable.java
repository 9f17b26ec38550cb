package com.garritro.lib.ui.skin;

/**
 * A view that sets its skin resources (background, text colours, drawables) again when a skin is
 * applied. SkinCompatDelegate calls applySkin on every such view it holds.
 */
public interface SkinCompatSupportable {

    /**
     * @param animation whether the activity wants the change animated (BaseActivity's
     *                  isSkinAnimationEnabled)
     */
    void applySkin(boolean animation);
}
