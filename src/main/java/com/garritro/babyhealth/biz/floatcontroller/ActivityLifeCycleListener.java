/*
 * Declares one callback that receives an integer event code from its caller.
 */
package com.garritro.babyhealth.biz.floatcontroller;

public interface ActivityLifeCycleListener {
    void onLifeCycleEvent(int event);
}
