/*
 * Robolectric tests of picture handling: choosing an avatar from the device gallery, cropping and
 * uploading it, and saving a previewed picture to external storage. Setup registers a media-store
 * provider and grants the camera and storage permissions, so the gallery page can list the
 * pictures that addPicture inserts. The avatar test walks each activity by hand and passes results
 * back with returnResult, as the system would. It then compares the uploaded bytes with the
 * cropped file in the cache. The preview test checks that a second save shows the same toast and
 * writes no second file.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.garritro.babyhealth.biz.photo.CaptureImageSelectActivity;
import com.garritro.babyhealth.biz.photo.ImagePreviewActivity;
import com.garritro.gugujiang.biz.mine.MineActivity;
import com.garritro.host.AppHost;
import com.garritro.host.MediaStoreProvider;
import com.garritro.lib.router.RouterUtil;
import com.garritro.server.Store;
import com.imagecrop.CropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** Pictures (L-08): pick from the gallery, crop, upload; preview and save a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
        // addPicture inserts into MediaStore.Images.Media.EXTERNAL_CONTENT_URI, which needs a
        // provider registered behind that authority.
        MediaStoreProvider.register();
        // the user allows the app the camera and the storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void avatarPickedFromTheGalleryIsCroppedSquareAndUploaded() throws IOException {
        // Two pictures are added, so the right cell has to be found by its path. The red 800×600
        // picture is the one chosen.
        addPicture("IMG_0001.jpg", 640, 480, Color.BLUE);
        File picture = addPicture("IMG_0002.jpg", 800, 600, Color.RED);
        MineActivity mine = AppFlows.openMine(AppFlows.logIn("13800055001"));
        // Tapping the avatar opens the picture selector.
        mine.findViewById(R.id.account_icon_view).performClick();
        Intent selectIntent = next(CaptureImageSelectActivity.class);
        Activity select = AppHost.follow(selectIntent);
        AppHost.run(1500);
        AppHost.show(select, "photo-select");

        // Tapping the cell starts the crop page.
        cellOf(select, picture.getPath()).performClick();
        Intent cropIntent = next(CropActivity.class);
        // The crop page has to finish as soon as it is created, as returnResult asserts, and its
        // result goes back to the selector, which then finishes too.
        returnResult(select, cropIntent, AppHost.follow(cropIntent));
        assertTrue(select.isFinishing());
        // The selector's result goes back to the Mine page, which uploads the picture and stores
        // the avatar.
        returnResult(mine, selectIntent, select);
        AppHost.run(2000);

        Store store = AppHost.server().store();
        Store.Member member = store.memberByMobile("13800055001");
        assertNotNull("no avatar was stored", member.ico);
        // The stored avatar is a URL whose last path segment is the upload's key: for ".../x/k"
        // the lookup uses "k".
        Store.Upload upload = store.uploads.get(member.ico.substring(member.ico.lastIndexOf('/') + 1));
        assertNotNull(member.ico, upload);
        File cropped = new File(select.getCacheDir(), "cropped");
        // The crop writes its output to a file named "cropped" in the cache directory, and exactly
        // those bytes must reach the server.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), upload.bytes);
        Bitmap avatar = BitmapFactory.decodeByteArray(upload.bytes, 0, upload.bytes.length);
        // A square crop of an 800×600 source is bounded by the short side, which gives 600×600.
        assertEquals(600, avatar.getWidth());
        assertEquals(600, avatar.getHeight());
    }

    @Test
    public void previewShowsThePictureAndSavesItOnce() throws IOException {
        // A PNG served by the test server, opened in the preview page through RouterUtil.
        String url = AppHost.server().baseUrl() + "/static/share.png";
        RouterUtil.openPreviewDefault(url);
        Activity preview = AppHost.follow(next(ImagePreviewActivity.class));
        AppHost.run(1500);
        AppHost.show(preview, "photo-preview");
        View save = preview.findViewById(R.id.download);
        assertTrue(save.isShown());
        save.performClick();
        AppHost.run(500);
        // The toast of the first save, kept to compare with the toast of the second.
        String saved = ShadowToast.getTextOfLatestToast();
        // Pictures are saved to a folder under external storage named by the
        // image_save_folder_name string.
        File folder = new File(Environment.getExternalStorageDirectory(), preview.getString(R.string.image_save_folder_name));
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        long size = files[0].length();
        byte[] bytes = Files.readAllBytes(files[0].toPath());
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

        // Time passes before the same button is tapped again.
        AppHost.run(1000);
        save.performClick();
        AppHost.run(500);
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        // Two toasts in total, one per tap and both with the same text, while the folder still
        // holds one file of the first size: the second tap wrote nothing new.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(1, folder.listFiles().length);
        assertEquals(size, files[0].length());
    }

    // ---- steps

    /** a picture taken with the camera: a JPEG in DCIM on external storage, listed by the media provider */
    private static File addPicture(String name, int width, int height, int color) throws IOException {
        // DCIM/Camera under public external storage. mkdirs does nothing when the folder already
        // exists.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            // A single-colour bitmap is written as a JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // MediaStore keeps DATE_ADDED in seconds and DATE_TAKEN in milliseconds, hence the
        // division only on the first.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** the grid cell that shows the picture */
    private static ImageView cellOf(Activity select, String path) {
        // The grid cells carry the file path of their picture as the view tag, so the cell is
        // found by comparing tags.
        for (ImageView view : TweetTest.viewsOf(select.getWindow().getDecorView(), ImageView.class)) {
            if (path.equals(view.getTag())) {
                return view;
            }
        }
        throw new AssertionError("the picker does not show " + path);
    }

    /** the system hands the result of a finished activity to the one that started it for a result */
    private static void returnResult(Activity caller, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        // Robolectric's receiveResult delivers the finished page's result code and intent to the
        // caller as the result of the request intent it started.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Lets the caller's result handling run.
        AppHost.run(300);
    }

    private static Intent next(Class<? extends Activity> expected) {
        // Waits up to 5 s for the next started intent, and fails if none comes or it targets
        // another class.
        Intent next = AppHost.nextStartedActivity(5000);
        assertNotNull("nothing was opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
