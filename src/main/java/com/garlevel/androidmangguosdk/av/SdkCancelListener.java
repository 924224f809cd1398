/*
 * When an sdk adapter's dialog is cancelled, asks LoadThread whether the countdown has run out and
 * passes that to sdkAdapter.closed: true when the countdown closed it, false when the user did.
 */
package com.garlevel.androidmangguosdk.av;

import android.content.DialogInterface;

/**
 * An sdk adapter's dialog closed: the adapter tells whether the countdown or the user closed it.
 */
final class SdkCancelListener implements DialogInterface.OnCancelListener {
    private final ShowFullScreenDialog dialog;

    SdkCancelListener(ShowFullScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.sdkAdapter.closed(LoadThread.countedDown(dialog));
    }
}
