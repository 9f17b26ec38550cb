package com.garritro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garritro.lib.db.AccountDatabaseHelper;
import com.garritro.lib.ui.dialog.DialogManager;
import com.garritro.lib.util.Util;
import com.garritro.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of a run under Robolectric (what the device and the user do): starts the backend
 * replacement once per JVM, points the app's hosts at it through the app's own override file
 * (Util.getBaseDir + Util.getPathName, the file the debug switch screen writes), lets the main
 * looper and the clock run, follows the activities the app starts, and shows a screen (its visible
 * texts, and a PNG under target/screens).
 */
public final class AppHost {

    private static BackendServer server;

    /** the activities follow() started, ended by reset() */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private AppHost() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
        }
        return server;
    }

    /**
     * writes the override file that points every host key at the backend replacement; and, as a test
     * is a new process of the app, makes the accounts database singleton again for this test's
     * application (the sandbox keeps the one of an earlier test, whose database Robolectric closed)
     */
    public static void pointHostsAtServer() {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(Util.getBaseDir(context) + Util.getPathName());
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            server().hostOverrides().store(out, "hosts of the backend replacement");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            Field accounts = Class.forName(AccountDatabaseHelper.class.getName() + "$AccountDatabaseHelperHolder")
                    .getDeclaredField("sInstance");
            accounts.setAccessible(true);
            accounts.set(null, new AccountDatabaseHelper(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** runs the main looper for a while in real time, so that answers of the server arrive */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** lets the app's clock run forward (delayed messages of the main looper) */
    public static void advanceClock(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** the next activity the app starts, waited for in real time (ARouter decides on its own threads) */
    public static Intent nextStartedActivity(long timeoutMillis) {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            sleep(20);
        }
        return null;
    }

    /** starts the activity of an intent the app started, as the system would */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            STARTED.add(controller);
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the lifecycle of an activity follow() started, to drive it as the system does (pause, stop, restart...) */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) {
                return (ActivityController<T>) controller;
            }
        }
        throw new IllegalArgumentException(activity + " was not started by follow()");
    }

    /** the texts of the visible text views under a view, in view order */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** prints an activity's visible texts and writes target/screens/NAME.png */
    public static List<String> show(Activity activity, String name) {
        return show(activity.getWindow(), activity.getClass().getSimpleName(), name);
    }

    /** the same for a dialog over the screen */
    public static List<String> show(Dialog dialog, String name) {
        return show(dialog.getWindow(), dialog.getClass().getSimpleName(), name);
    }

    private static List<String> show(Window window, String what, String name) {
        View root = window.getDecorView();
        List<String> texts = visibleTexts(root);
        System.out.println("[screen] " + name + " (" + what + "): " + texts);
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return texts;
    }

    /**
     * The end of the app's process between tests: the activities the host started are destroyed
     * (they leave the event bus), the dialog queue is emptied, and ARouter, which keeps static state
     * across tests of one sandbox, is forgotten, so the next start inits it again.
     */
    public static void reset() {
        for (ActivityController<?> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        DialogManager.getInstance().clear();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
