/*
 * Opens a link from an ad in a full-screen WebView, with JavaScript on and zoom controls off. The
 * link arrives in the starting intent under EXTRA_LINK, which AndroidmangguosdkAdapter.clicked
 * sets.
 */
package com.garlevel.androidmangguosdk.av;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtilTool;

/**
 * An ad's landing page: loads the link it is started with. The app declares it in its manifest.
 */
public class AndroidmangguosdkWebView extends Activity {
    public static final String EXTRA_LINK = "link";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        AndroidmangguosdkUtilTool.disableZoomControls(webView.getSettings(), webView);
        // A plain WebViewClient keeps redirects and link taps inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_LINK));
    }
}
