/*
 * Handles the ad WebView's page events for its dialog. For a type 6 ad, a finished page posts an
 * ImageOnloadTask marked as coming from the page. For any other type, a navigation is cancelled
 * and counted as a click. click() is shared with WebViewTouchListener.
 */
package com.garlevel.androidmangguosdk.av;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The ad page's client: an HTML ad is loaded when its page finishes; following the image's link
 * is a click.
 */
final class FullAdWebViewClient extends WebViewClient {
    private final ShowFullScreenDialog dialog;

    FullAdWebViewClient(ShowFullScreenDialog dialog) {
        this.dialog = dialog;
    }

    /** A click on the shown ad, counted once. */
    static void click(ShowFullScreenDialog dialog) {
        // clickCount is reset only by CloseDialogTask, so at most one click per showing reaches
        // the adapter; without a customAdapter nothing is counted.
        if (dialog.clickCount == 0 && dialog.customAdapter != null) {
            dialog.clickCount++;
            dialog.customAdapter.clicked(dialog.customAd.link);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (dialog.customAd != null && dialog.customAd.type == 6) {
            dialog.mainHandler.post(new ImageOnloadTask(dialog, 1));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // an HTML ad's clicks come through WebViewTouchListener
        if (dialog.customAd != null && dialog.customAd.type != 6) {
            click(dialog);
        }
        // Always returns true, so the WebView never navigates away from the ad.
        return true;
    }
}
