/*
 * Closes the dialog when the back key is released, and consumes both its press and its release so
 * the dialog's own back handling never runs. Any other key returns false and is handled as usual.
 */
package com.garlevel.androidmangguosdk.av;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes the ad as the close button does.
 */
final class KeyListener implements DialogInterface.OnKeyListener {
    private final ShowFullScreenDialog dialog;

    KeyListener(ShowFullScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.closeDialog();
        }
        return true;
    }
}
