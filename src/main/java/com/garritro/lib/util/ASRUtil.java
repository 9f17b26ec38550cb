/*
 * Declares a speech-recognition listener and static session entry points. Every method body here
 * is empty, so calling them does nothing and no ASRListener callback is ever made from this class.
 */
package com.garritro.lib.util;

import android.content.Context;

public class ASRUtil {

    /**
     * Callbacks for a recognition session; onASRVolumeChanged passes a level together with a raw
     * byte buffer.
     */
    public interface ASRListener{
        void onASRInit(int code, int status);
        void onASRBeginOfSpeech();
        void onASREndOfSpeech();
        void onASRError(int i, String text);
        void onASRResult(String text);
        void onASRVolumeChanged(int volume, byte[] data);
    }

    public static void init(Context context) {

    }
    public static void onAsrCreate(Context context, ASRListener listener) {}
    public static void onAsrDestroy() {}
    public static void startRecord() {}
    public static void startRecordDialog(){}
}
