/*
 * Event holding one fail flag set at construction, with no getter.
 */
package com.garritro.lib.eventbus.event;

/**
 * H5 页面通知其接口加载失败
 */
public class H5LoadApiFailEvent {

    private boolean fail;

    public H5LoadApiFailEvent(boolean fail) {
        this.fail = fail;
    }
}
