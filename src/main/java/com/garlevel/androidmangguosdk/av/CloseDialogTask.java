/*
 * Runs once the dialog has closed. It destroys the dialog's WebView if there is one, then clears
 * the dialog's WebView reference and click count, so a later showing starts with no page and a
 * fresh count.
 */
package com.garlevel.androidmangguosdk.av;

/**
 * After the dialog closes: its WebView is destroyed and forgotten.
 */
final class CloseDialogTask implements Runnable {
    private final ShowFullScreenDialog dialog;

    CloseDialogTask(ShowFullScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // destroy must come before clearWebView, because after the clear the reference is gone.
        if (dialog.webView != null) {
            dialog.webView.destroy();
        }
        ShowFullScreenDialog.clearWebView(dialog);
        ShowFullScreenDialog.resetClickCount(dialog);
    }
}
