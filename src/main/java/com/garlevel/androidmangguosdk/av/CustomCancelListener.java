/*
 * When a custom ad's dialog is cancelled, asks LoadThread whether the countdown has run out and
 * passes that answer to customAdapter.closed: true for a countdown close, false for a close by the
 * user.
 */
package com.garlevel.androidmangguosdk.av;

import android.content.DialogInterface;

/**
 * A custom ad's dialog closed: its adapter tells whether the countdown or the user closed it.
 */
final class CustomCancelListener implements DialogInterface.OnCancelListener {
    private final ShowFullScreenDialog dialog;

    CustomCancelListener(ShowFullScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.customAdapter.closed(LoadThread.countedDown(dialog));
    }
}
