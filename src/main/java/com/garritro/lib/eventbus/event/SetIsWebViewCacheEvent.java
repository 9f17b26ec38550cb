/*
 * Mutable holder for one flag; toString formats it for logs, so true prints as "[value[true]]".
 */
package com.garritro.lib.eventbus.event;

/**
 * @Description 是否使用缓存标签事件
 */
public class SetIsWebViewCacheEvent {
    private boolean value;

    public SetIsWebViewCacheEvent(boolean value) {
        this.value = value;
    }

    @Override
    public String toString(){
        return "[value[" + value + "]]";
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
