/*
 * Shows dialogs one at a time across the app. Builders wait in a priority queue ordered by their
 * compareTo, and showNext pulls the highest one that canShow whenever nothing is currently
 * showing. The manager registers itself as a dismiss listener on the current builder, so each
 * dismissal clears currentBuilder and calls showNext, and dismissals drive the queue forward.
 * remove, removeAll, clear and destroyActivity prune the queue and take down the current dialog.
 * showNext is the only synchronized method touching currentBuilder.
 */
package com.garritro.lib.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public class DialogManager implements DialogInterface.OnDismissListener {
    private static final String TAG = "DialogManager";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager.
     */
    private static volatile DialogManager instance;

    /**
     * Ordered by BaseDialogBuilder.compareTo, so poll returns the highest priority first.
     */
    private PriorityBlockingQueue<BaseDialogBuilder> queue = new PriorityBlockingQueue<>();

    private BaseDialogBuilder currentBuilder;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void enqueue(BaseDialogBuilder builder) {
        if (builder != null) {
            LogUtil.i(TAG, "add builder[" + builder + "]");
            // Offering does not interrupt a dialog already showing. showNext acts only when the
            // current builder is not showing.
            queue.offer(builder);
            showNext();
        }
    }

    public void enqueueAll(List<BaseDialogBuilder> builders) {
        int count = Util.getCount(builders);
        LogUtil.i(TAG, "remove count[" + count + "] curBuilder[" + currentBuilder + "]");
        if (count > 0) {
            queue.addAll(builders);
            showNext();
        }
    }

    public void remove(BaseDialogBuilder builder) {
        try {
            LogUtil.i(TAG, "remove builder[" + builder + "] curBuilder[" + currentBuilder + "]");
            queue.remove(builder);
            // Only removing the current builder closes a dialog and advances the queue. A builder
            // that is merely queued just drops out.
            if (builder == currentBuilder) {
                dismissCurrent();
                showNext();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void removeAll(List<BaseDialogBuilder> builders) {
        int count = Util.getCount(builders);
        LogUtil.i(TAG, "remove count[" + count + "] curBuilder[" + currentBuilder + "]");
        if (count > 0) {
            queue.removeAll(builders);
            if (builders.contains(currentBuilder)) {
                dismissCurrent();
                showNext();
            }
        }
    }

    public void refresh() {
        showNext();
    }

    private void dismissCurrent() {
        LogUtil.i(TAG, "dismissCurrent curBuilder[" + currentBuilder + "]");
        if (currentBuilder != null) {
            try {
                currentBuilder.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Once the manager is detached, a dismiss callback arriving after this point does not
            // reach onDismiss, so callers choose whether to advance with showNext.
            currentBuilder.removeOnDismissListener(this);
            currentBuilder = null;
        }
    }

    private synchronized void showNext() {
        LogUtil.i(TAG, "next queue[" + queue + "] curBuilder[" + currentBuilder + "]");
        List<BaseDialogBuilder> tempBuilders = new ArrayList<>();
        // Example: a queue holding priorities 81000 and 50000 with nothing showing shows the 81000
        // one. The 50000 one waits until that dialog is dismissed.
        while (true) {
            // Stops when the queue is empty or the current builder still reports showing.
            // isShowing is false for a dialog on a non-foreground Activity, so such a dialog does
            // not block the next one.
            if (queue != null && !queue.isEmpty() && !(currentBuilder != null && currentBuilder.isShowing())) {
                BaseDialogBuilder builder = queue.poll();
                if (builder != null) {
                    if (builder.canShow()) {
                        // The builder becomes current before show. If show returns early without
                        // an Activity, the builder is current but not showing, and the next
                        // showNext call replaces it.
                        currentBuilder = builder;
                        currentBuilder.addOnDismissListener(this);
                        BaseDialogBuilder shownBuilder = currentBuilder;
                        shownBuilder.show();
                        boolean handled = false;
                        if (VdsAgent.isRightClass("com/garritro/lib/ui/dialog/BaseDialogBuilder", "show", "()V",
                                "android/app/Dialog")) {
                            VdsAgent.showDialog((Dialog) (Object) shownBuilder);
                            handled = true;
                        }
                        if (!handled && VdsAgent.isRightClass("com/garritro/lib/ui/dialog/BaseDialogBuilder", "show",
                                "()V", "android/widget/Toast")) {
                            VdsAgent.showToast((Toast) (Object) shownBuilder);
                            handled = true;
                        }
                        if (!handled && VdsAgent.isRightClass("com/garritro/lib/ui/dialog/BaseDialogBuilder", "show",
                                "()V", "android/app/TimePickerDialog")) {
                            VdsAgent.showDialog((TimePickerDialog) (Object) shownBuilder);
                            handled = true;
                        }
                        if (!handled && VdsAgent.isRightClass("com/garritro/lib/ui/dialog/BaseDialogBuilder", "show",
                                "()V", "android/widget/PopupMenu")) {
                            VdsAgent.showPopupMenu((PopupMenu) (Object) shownBuilder);
                        }
                        LogUtil.i(TAG, "next poll curBuilder[" + currentBuilder + "]");
                        break;
                    } else {
                        LogUtil.i(TAG, "next temp not show");
                        // Set aside for this pass so the loop does not poll the same builder
                        // again. All set-aside builders return to the queue after the loop.
                        tempBuilders.add(builder);
                        continue;
                    }
                } else {
                    continue;
                }
            }
            LogUtil.i(TAG, "next break list[" + tempBuilders + "]");
            break;
        }
        LogUtil.i(TAG, "next break list[" + tempBuilders + "]");
        if (Util.getCount(tempBuilders) > 0) {
            queue.addAll(tempBuilders);
        }
    }

    public void clear() {
        try {
            queue.clear();
            // With no current builder this call throws, and the throwable is caught after the
            // queue has already been emptied.
            currentBuilder.dismiss();
            currentBuilder.removeOnDismissListener(this);
            currentBuilder = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtil.i(TAG, "onDismiss");
        if (currentBuilder != null) {
            // Removing this listener during BaseDialogBuilder's loop over its listeners is allowed
            // because that list is copy-on-write.
            currentBuilder.removeOnDismissListener(this);
            currentBuilder = null;
        }
        showNext();
    }

    public void destroyActivity(Activity activity) {
        int count = Util.getCount(queue);
        LogUtil.i(TAG, "destoryActivity activity[" + activity + "] curBuilder[" + currentBuilder + "]");
        if (count > 0) {
            // The PriorityBlockingQueue iterator walks a snapshot, and its remove deletes the
            // matching element from the live queue.
            Iterator<BaseDialogBuilder> iterator = queue.iterator();
            while (iterator.hasNext()) {
                BaseDialogBuilder builder = iterator.next();
                // Compares by identity against the builder's context, which initContext may
                // already have switched to another Activity.
                if (builder != null && activity == builder.context) {
                    builder.dismiss();
                    iterator.remove();
                }
            }
        }
        if (currentBuilder != null && activity == currentBuilder.context) {
            // No showNext follows, so queued dialogs wait for the next enqueue, refresh or
            // dismissal.
            dismissCurrent();
        }
    }
}
