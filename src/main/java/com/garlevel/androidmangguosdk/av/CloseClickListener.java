/*
 * Routes a click on the ad's close button to the dialog's closeDialog, the same call the back key
 * and the end of the countdown make.
 */
package com.garlevel.androidmangguosdk.av;

import android.view.View;

/**
 * The close button: the user closes the ad.
 */
final class CloseClickListener implements View.OnClickListener {
    private final ShowFullScreenDialog dialog;

    CloseClickListener(ShowFullScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.closeDialog();
    }
}
