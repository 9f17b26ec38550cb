/*
 * Holds string keys for nine record categories, a few small integer flag and state values, and
 * nine display labels declared in the same order as the keys.
 */
package com.garritro.gugujiang.biz.record;

public class RecordConstants {

    /**
     * key
     */
    public static final String BLOOD_VOLUME_KEY = "blood_volume";
    public static final String DYSMENORRHEA_KEY = "dysmenorrhea";
    public static final String MOOD_KEY = "mood";
    public static final String BEHAVIOR_KEY = "behavior";
    public static final String LOVE_KEY = "love";
    public static final String SYMPTOM_KEY = "symptom";
    public static final String BREAST_KEY = "breast";
    public static final String LEUKORRHEA_KEY = "leukorrhea";
    public static final String SECRET_KEY = "secret";

    /**
     * state
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_THREE = 3;
    /**
     * STATE_ONE and FLAG_ONE share the value 1, as do STATE_THREE and FLAG_THREE, so a number
     * alone does not show which group it came from.
     */
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    /**
     * 文案
     */
    public static final String BLOOD_VOLUME_LABEL = "血量";
    public static final String DYSMENORRHEA_LABEL = "痛经";
    public static final String MOOD_LABEL = "心情";
    public static final String BEHAVIOR_LABEL = "习惯";
    public static final String LOVE_LABEL = "爱爱";
    public static final String SYMPTOM_LABEL = "症状";
    public static final String BREAST_LABEL = "乳房";
    public static final String LEUKORRHEA_LABEL = "白带";
    public static final String SECRET_LABEL = "私处";
}
