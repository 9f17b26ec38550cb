// Stand-in for GrowingIO's entry point (analytics SDK, not served): no analytics service is reached, so every call is a no-op.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.json.JSONObject;

import java.util.List;

/**
 * Hands out one shared instance from both startWithConfiguration and getInstance, so they may be
 * called in either order, and the application and configuration given at start are never read.
 */
public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private GrowingIO() {
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static void setViewContent(View view, String content) {
    }

    public static void setViewID(View view, String id) {
    }

    public static void trackBanner(View banner, List<String> descriptions) {
    }

    public void track(String eventId, JSONObject properties) {
    }

    public void ignoreFragment(Activity activity, android.app.Fragment fragment) {
    }

    public void ignoreFragment(Activity activity, android.support.v4.app.Fragment fragment) {
    }

    public void setAppVariable(JSONObject variables) {
    }

    public void setAppVariable(String key, Number value) {
    }

    public void setAppVariable(String key, String value) {
    }

    public void setAppVariable(String key, Boolean value) {
    }

    public void setPeopleVariable(JSONObject variables) {
    }

    public void setPeopleVariable(String key, Number value) {
    }

    public void setPeopleVariable(String key, String value) {
    }

    public void setPeopleVariable(String key, Boolean value) {
    }

    public void setPageVariable(Activity activity, JSONObject variables) {
    }

    public void setPageVariable(Activity activity, String key, Number value) {
    }

    public void setPageVariable(Activity activity, String key, String value) {
    }

    public void setPageVariable(Activity activity, String key, Boolean value) {
    }

    public void setPageVariable(android.app.Fragment fragment, JSONObject variables) {
    }

    public void setPageVariable(android.app.Fragment fragment, String key, Number value) {
    }

    public void setPageVariable(android.app.Fragment fragment, String key, String value) {
    }

    public void setPageVariable(android.app.Fragment fragment, String key, Boolean value) {
    }

    public void setPageVariable(android.support.v4.app.Fragment fragment, JSONObject variables) {
    }

    public void setPageVariable(android.support.v4.app.Fragment fragment, String key, Number value) {
    }

    public void setPageVariable(android.support.v4.app.Fragment fragment, String key, String value) {
    }

    public void setPageVariable(android.support.v4.app.Fragment fragment, String key, Boolean value) {
    }

    public void setGeoLocation(double latitude, double longitude) {
    }

    public void setUserId(String userId) {
    }

    public void clearUserId() {
    }
}
