/*
 * Carries the ad's HTML to the main handler and calls initWebView there, because a WebView may
 * only be used on its UI thread.
 */
package com.garlevel.androidmangguosdk.av;

/**
 * Loads the ad's HTML into the dialog's WebView, on the main thread.
 */
final class LoadHtmlTask implements Runnable {
    private final ShowFullScreenDialog dialog;
    private final String html;

    LoadHtmlTask(ShowFullScreenDialog dialog, String html) {
        this.dialog = dialog;
        this.html = html;
    }

    @Override
    public void run() {
        ShowFullScreenDialog.initWebView(dialog, html);
    }
}
