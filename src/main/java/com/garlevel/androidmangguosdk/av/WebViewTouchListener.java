/*
 * Treats each finger lift on the ad WebView as a click through FullAdWebViewClient.click, which
 * counts at most one until the count is reset. It returns false so the WebView still receives the
 * touch.
 */
package com.garlevel.androidmangguosdk.av;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on an HTML ad is a click.
 */
final class WebViewTouchListener implements View.OnTouchListener {
    private final ShowFullScreenDialog dialog;

    WebViewTouchListener(ShowFullScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            FullAdWebViewClient.click(dialog);
        }
        return false;
    }
}
