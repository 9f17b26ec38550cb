/*
 * Callbacks letting a fragment intercept and react to the back key.
 */
package com.garritro.lib.ui;

public interface FragmentBackListener {
    /**
     * 捕获点击后退键的操作
     */
    boolean handleBackPressed();
    /**
     * 点击后退键的操作
     */
    void onBackPressed();
}
