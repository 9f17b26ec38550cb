/*
 * Tests permissions by actually using each resource: hasPermission runs one trial per permission,
 * and check maps a permission name to its trial. The camera and microphone are opened and
 * released, external storage is listed or written, location providers are asked for a last fix,
 * and contacts, calendar, call log and SMS are queried. Any Throwable during a trial turns its
 * result into false.
 */
package com.garritro.lib.permission.checker;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;

import java.io.File;

/**
 * Checks a permission by trying what it allows. Before Android 6, and for apps that target it,
 * the system can report a permission as granted while a security app blocks it; only trying
 * shows the truth. Permissions with no safe trial here count as granted.
 */
public class StrictChecker {

    /**
     * Every given permission works.
     */
    public boolean hasPermission(Context context, String... permissions) {
        // Stops at the first failed trial; an empty argument list skips the loop and returns true.
        for (String permission : permissions) {
            if (!check(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private boolean check(Context context, String permission) {
        try {
            // A null permission makes the String switch throw NullPointerException, which the
            // catch turns into false.
            switch (permission) {
                case Manifest.permission.CAMERA:
                    return checkCamera();
                case Manifest.permission.RECORD_AUDIO:
                    return checkRecordAudio();
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    return checkReadStorage();
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    return checkWriteStorage();
                case Manifest.permission.ACCESS_FINE_LOCATION:
                // Fine and coarse location share one trial, so both always get the same answer.
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    return checkLocation(context);
                case Manifest.permission.READ_CONTACTS:
                    return checkQuery(context, ContactsContract.Contacts.CONTENT_URI);
                case Manifest.permission.READ_CALENDAR:
                    return checkQuery(context, CalendarContract.Calendars.CONTENT_URI);
                case Manifest.permission.READ_CALL_LOG:
                    return checkQuery(context, CallLog.Calls.CONTENT_URI);
                case Manifest.permission.READ_SMS:
                    return checkQuery(context, Uri.parse("content://sms/"));
                default:
                    return true;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    private boolean checkCamera() {
        Camera camera = null;
        try {
            // Opening the camera is the real test; the finally block releases it so the trial
            // never keeps the device busy.
            camera = Camera.open();
            // Some systems hand out a camera but refuse its parameters.
            camera.setParameters(camera.getParameters());
            return true;
        } catch (Throwable e) {
            // No camera at all is not a refused permission.
            return Camera.getNumberOfCameras() == 0;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    private boolean checkRecordAudio() {
        // 8000 Hz mono 16-bit PCM is a basic setting; getMinBufferSize returns a negative error
        // code when it is not supported, which the next check reads as denied.
        int sampleRate = 8000;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            return false;
        }
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try {
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            // The state is read before stop, because after stop it would no longer report
            // recording.
            boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return recording;
        } finally {
            record.release();
        }
    }

    private boolean checkReadStorage() {
        File directory = Environment.getExternalStorageDirectory();
        // A missing directory counts as readable; an existing one whose list() returns null counts
        // as blocked.
        return !directory.exists() || directory.list() != null;
    }

    private boolean checkWriteStorage() throws Exception {
        File directory = Environment.getExternalStorageDirectory();
        if (!directory.exists() || !directory.canWrite()) {
            return false;
        }
        // The millisecond suffix keeps the test name apart from files already there; an
        // IOException from createNewFile reaches check's catch and yields false.
        File file = new File(directory, "permission_check_" + System.currentTimeMillis());
        if (!file.createNewFile()) {
            return false;
        }
        // The result is true only if the test file was both created and removed again.
        return file.delete();
    }

    private boolean checkLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return true;
        }
        // Throws SecurityException when blocked.
        for (String provider : locationManager.getProviders(true)) {
            // The returned location is discarded, because only an exception matters here. With no
            // enabled providers the loop does nothing and the check returns true.
            locationManager.getLastKnownLocation(provider);
        }
        return true;
    }

    /**
     * A blocked read either throws or returns no cursor.
     */
    private boolean checkQuery(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return false;
        }
        cursor.close();
        return true;
    }
}
