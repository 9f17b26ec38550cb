/*
 * Holds the name and optional properties of one analytics event and turns the properties into a
 * JSONObject for reporting. Each constructor fills one combination of fields, and setContentID can
 * be chained after any of them. getJSONProperties adds only non-empty strings and adds isVipSound
 * only when it was set, so unset fields never reach the payload.
 */
package com.garritro.lib.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条 GrowingIO 自定义事件：事件名和它的属性。为空的属性不上报。
 */
public class GIOInfo {

    private String eventName;

    private String contentID;

    private String contentName;

    private String lessonID;

    private String type;

    private String from;

    private String identity;

    /**
     * Boxed so that null means "not set" and the key is left out; only the four-argument
     * constructor sets it.
     */
    private Boolean isVipSound;

    private String searchKey;

    private String searchValue;

    public GIOInfo(String eventName) {
        this.eventName = eventName;
    }

    public GIOInfo(String eventName, String searchKey, String searchValue) {
        this.eventName = eventName;
        this.searchKey = searchKey;
        this.searchValue = searchValue;
    }

    public GIOInfo(String eventName, String contentID, String contentName, String lessonID, String type) {
        this.eventName = eventName;
        this.contentID = contentID;
        this.contentName = contentName;
        this.lessonID = lessonID;
        this.type = type;
    }

    public GIOInfo(String eventName, String contentID, String contentName, String lessonID, String type, String from) {
        this(eventName, contentID, contentName, lessonID, type);
        this.from = from;
    }

    public GIOInfo(String eventName, String from, String identity, boolean isVipSound) {
        this.eventName = eventName;
        this.from = from;
        this.identity = identity;
        this.isVipSound = isVipSound;
    }

    public GIOInfo setContentID(String contentID) {
        this.contentID = contentID;
        // Returns this so it can be chained onto a constructor call.
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getJSONProperties() {
        JSONObject properties = new JSONObject();
        try {
            putIfNotEmpty(properties, "contentID", contentID);
            putIfNotEmpty(properties, "contentName", contentName);
            putIfNotEmpty(properties, "lessonID", lessonID);
            putIfNotEmpty(properties, "type", type);
            // Keys are sent exactly as spelled, including the capital "From" and the "_var" suffix
            // on the search keys.
            putIfNotEmpty(properties, "From", from);
            putIfNotEmpty(properties, "identity", identity);
            putIfNotEmpty(properties, "searchKey_var", searchKey);
            putIfNotEmpty(properties, "searchValue_var", searchValue);
            if (isVipSound != null) {
                properties.put("isVipSound", isVipSound.booleanValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    private static void putIfNotEmpty(JSONObject properties, String key, String value) throws JSONException {
        // Null and "" are both skipped.
        if (!TextUtils.isEmpty(value)) {
            properties.put(key, value);
        }
    }
}
