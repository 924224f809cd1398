/*
 * Runs on the dialog's main handler when the ad reports itself loaded, either from the page
 * finishing (1) or from the image's onload (2). isFirstOpen is cleared before the dialog is built,
 * so when both reports arrive only the first one builds it.
 */
package com.garlevel.androidmangguosdk.av;

import com.garlevel.androidmangguosdk.util.L;

/**
 * The ad's page has loaded (from 1 the page, from 2 the image): on the first time, the dialog
 * is built around the page.
 */
final class ImageOnloadTask implements Runnable {
    private final ShowFullScreenDialog dialog;
    private final int from;

    ImageOnloadTask(ShowFullScreenDialog dialog, int from) {
        this.dialog = dialog;
        this.from = from;
    }

    @Override
    public void run() {
        L.d("androidmangguosdk", "ad loaded, reported by the " + (from == 2 ? "image" : "page"));
        if (dialog.isFirstOpen) {
            ShowFullScreenDialog.resetFirstOpen(dialog);
            ShowFullScreenDialog.showWebViewDialog(dialog);
        }
    }
}
