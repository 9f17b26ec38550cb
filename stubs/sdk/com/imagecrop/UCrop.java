// Stand-in for the com.imagecrop crop library's UCrop (not served): builds the request that starts the crop activity and reads its answer.
package com.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {

    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "com.imagecrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.imagecrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.imagecrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.imagecrop.AspectRatioY";

    private final Uri source;
    private final Uri destination;
    private float aspectRatioX;
    private float aspectRatioY;
    private Class<? extends Activity> activityClass = CropActivity.class;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    /**
     * A request to crop the image at source into destination.
     */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * The width to height ratio of the cropped image; zero or less keeps the whole image.
     */
    public UCrop withAspectRatio(float x, float y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    /**
     * The activity that does the crop.
     */
    public UCrop withActivity(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
        return this;
    }

    /**
     * Starts the crop; the answer comes to activity's onActivityResult with REQUEST_CROP.
     */
    public void start(Activity activity) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        intent.putExtra(EXTRA_ASPECT_RATIO_X, aspectRatioX);
        intent.putExtra(EXTRA_ASPECT_RATIO_Y, aspectRatioY);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The cropped image's address in the crop activity's answer, or null.
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
