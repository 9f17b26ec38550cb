/*
 * Finishes the given activity when a dialog button is clicked or the dialog is cancelled. Both
 * paths go through run, so either way the same activity is closed.
 */
package com.garritro.lib.third.zxing.client.android;

import android.app.Activity;
import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Simple listener that finishes the given activity when a dialog is clicked or cancelled.
 */
public final class FinishListener
    implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

  private final Activity activityToFinish;

  public FinishListener(Activity activityToFinish) {
    this.activityToFinish = activityToFinish;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    run();
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialogInterface, int i) {
    // The click is reported to GrowingIO before the activity is finished.
    VdsAgent.onClick(this,dialogInterface,i);
    run();
  }

  private void run() {
      activityToFinish.finish();
  }

}
