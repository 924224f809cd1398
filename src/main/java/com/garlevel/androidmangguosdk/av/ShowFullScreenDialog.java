/*
 * Shows an ad inside a translucent full-screen Dialog, either as a caller-supplied View or as a
 * WebView holding custom ad HTML. For custom ads the flow is: showMogoFullAdDialog builds HTML and
 * posts a LoadHtmlTask, initWebView creates and loads the WebView, and showWebViewDialog sizes it
 * and calls showFullAdDialog, which builds the dialog and tells the adapter it is ready. The
 * dialog itself appears later through showInterstitalAd. Page scripts report image load results
 * back through JavaScriptInterface, and closeDialog cancels the dialog so that the cancel listener
 * chosen at build time runs.
 */
package com.garlevel.androidmangguosdk.av;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlevel.androidmangguosdk.adp.AndroidmangguosdkAdapter;
import com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.model.obj.PublicCustom;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkScreenCalc;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtilTool;
import com.garlevel.androidmangguosdk.util.L;

import java.io.InputStream;

public class ShowFullScreenDialog {

    /**
     * Built by showFullAdDialog and set back to null by closeDialog only when it was showing at
     * close time.
     */
    private Dialog dialog = null;
    Activity activity;
    WebView webView;
    /**
     * When true, showInterstitalAd refuses to show the dialog.
     */
    private boolean fullAdLoadFinish = false;
    boolean isFirstOpen = true;
    int clickCount = 0;
    /**
     * Selects between cover-the-screen sizing with cropping and a smaller, centred, padded window
     * with an optional shadow.
     */
    boolean isFullScreen;
    /**
     * Filled in by showMogoFullAdDialog and read later by showWebViewDialog, so orientation is
     * taken when the HTML is built, not when the dialog is sized.
     */
    boolean horizontal;
    /**
     * Zero turns off both the countdown label and the LoadThread started by showInterstitalAd.
     */
    int countdownMillis;
    int elapsedSeconds;
    private int adType;
    TextView countdownView;
    AndroidmangguosdkAdapter sdkAdapter;
    /**
     * Bound to the activity's main looper so that posted tasks such as CloseDialogTask run on the
     * UI thread.
     */
    Handler mainHandler;
    PublicCustom customAd;
    PublicCustomAdapter customAdapter;
    /**
     * Cached after the first successful load, so later dialogs from this instance skip reading the
     * stream again.
     */
    private BitmapDrawable closeIcon;

 
    
    /**
     * Leaves customAd, customAdapter and countdownMillis unset, so initWebView does nothing and no
     * countdown label is made; content must come through showFullAdDialog with an explicit View.
     */
    public ShowFullScreenDialog(Activity activity){
    	this.activity = activity;
    	this.isFullScreen = true;
    	mainHandler = new Handler(activity.getMainLooper());
    }
    
    public ShowFullScreenDialog(Activity activity, PublicCustomAdapter customAdapter, PublicCustom customAd, boolean isFullScreen, int countdownMillis, int adType) {
        this.activity = activity;
        this.isFullScreen = isFullScreen;
        this.customAd = customAd;
        this.customAdapter = customAdapter;
        this.countdownMillis = countdownMillis;
        this.adType = adType;
        mainHandler = new Handler(activity.getMainLooper());
    }
    
    public ShowFullScreenDialog(Activity activity, boolean isFullScreen, int countdownMillis, int adType) {
        this.activity = activity;
        this.isFullScreen = isFullScreen;
        this.countdownMillis = countdownMillis;
        this.adType = adType;
        mainHandler = new Handler(activity.getMainLooper());
    }

    static void resetClickCount(ShowFullScreenDialog dialog) {
        dialog.clickCount = 0;
    }

    static void clearWebView(ShowFullScreenDialog dialog) {
        dialog.webView = null;
    }

    // Creates the ad WebView once and loads the given HTML into it
    static void initWebView(ShowFullScreenDialog dialog, String html) {
        if (dialog.activity != null && dialog.customAd != null && dialog.customAdapter != null && dialog.webView == null) {
            dialog.webView = new WebView(dialog.activity);
            dialog.webView.getSettings().setJavaScriptEnabled(true);
            dialog.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            dialog.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            dialog.webView.getSettings().setDefaultTextEncodingName("UTF-8");
            dialog.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            dialog.webView.setWebViewClient(new FullAdWebViewClient(dialog));
            dialog.webView.addJavascriptInterface(new JavaScriptInterface(dialog), "javaScriptInterface");
            // A null base URL loads the markup as plain data, with no origin for relative links.
            dialog.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            // Only text ads (type 6) get the touch listener; image ads of types 1 and 7 do not.
            if (dialog.customAd.type == 6) {
                dialog.webView.setOnTouchListener(new WebViewTouchListener(dialog));
            }
        }
    }

    static void resetFirstOpen(ShowFullScreenDialog dialog) {
        dialog.isFirstOpen = false;
    }

    static void resetElapsedSeconds(ShowFullScreenDialog dialog) {
        dialog.elapsedSeconds = 0;
    }

    // Sizes the ad WebView for the current screen and builds the dialog around it
    static void showWebViewDialog(ShowFullScreenDialog dialog) {
        int[] widthAndHeight = AndroidmangguosdkScreenCalc.getWidthAndHeight(dialog.activity);
        if (widthAndHeight != null && widthAndHeight.length >= 2) {
            if (dialog.customAd != null) {
                if (dialog.isFullScreen) {
                    // scale a 640x1136 layout until it covers the whole screen
                    double scale = widthAndHeight[0] / 640.0F;
                    double scaleY = widthAndHeight[1] / 1136.0F;
                    if (!(scale >= scaleY)) {
                        scale = scaleY;
                    }
                    int scaledWidth = (int) (640.0 * scale);
                    int scaledHeight = (int) (scale * 1136.0);
                    int overflowX = scaledWidth - widthAndHeight[0];
                    int overflowY = scaledHeight - widthAndHeight[1];
                    int paddingX;
                    int paddingY;
                    // Only the axis that overflows more gets padding; the other is left at zero,
                    // and equal overflow gives no padding at all.
                    if (overflowX > overflowY) {
                        paddingX = overflowX / 2;
                        paddingY = 0;
                    } else if (overflowY > overflowX) {
                        paddingY = overflowY / 2;
                        paddingX = 0;
                    } else {
                        paddingX = 0;
                        paddingY = 0;
                    }
                    // In landscape the width and height arguments and the two paddings are passed
                    // in swapped order.
                    if (dialog.horizontal) {
                        // Text ads skip the scaled layout and fill exactly the screen size with no
                        // cropping.
                        if (dialog.customAd.type == 6) {
                            dialog.showFullAdDialog(dialog.webView, true, widthAndHeight[1], widthAndHeight[0], 0, 0);
                        } else {
                            dialog.showFullAdDialog(dialog.webView, true, scaledHeight, scaledWidth, paddingY, paddingX);
                        }
                    } else {
                        if (dialog.customAd.type == 6) {
                            dialog.showFullAdDialog(dialog.webView, true, widthAndHeight[0], widthAndHeight[1], 0, 0);
                        } else {
                            dialog.showFullAdDialog(dialog.webView, true, scaledWidth, scaledHeight, paddingX, paddingY);
                        }
                    }
                } else if (dialog.horizontal) {
                    // The smaller ratio is kept so the window fits inside the screen. The 0.9
                    // factor is applied once here and again on the size, so the window is about 81
                    // percent of the fitted size.
                    double scale = widthAndHeight[0] / 400.0F * 0.9F;
                    double scaleY = widthAndHeight[1] / 780.0F * 0.9F;
                    if (!(scale <= scaleY)) {
                        scale = scaleY;
                    }
                    dialog.showFullAdDialog(dialog.webView, true, (int) (700.0 * scale * 0.9F),
                            (int) (scale * 480.0 * 0.9F));
                } else {
                    // For a 480 by 700 screen both ratios are 0.9, giving a window of roughly 388
                    // by 567 pixels.
                    double scale = widthAndHeight[0] / 480.0F * 0.9F;
                    double scaleY = widthAndHeight[1] / 700.0F * 0.9F;
                    if (!(scale <= scaleY)) {
                        scale = scaleY;
                    }
                    dialog.showFullAdDialog(dialog.webView, true, (int) (scale * 480.0 * 0.9F),
                            (int) (scale * 700.0 * 0.9F));
                }
            }
        } else if (dialog.customAdapter != null) {
            dialog.customAdapter.sendResult(false, null);
        }
    }

    /**
     * Cancelling the showing dialog runs whichever cancel listener showFullAdDialog attached. A
     * dialog that exists but is not showing is kept, not cleared.
     */
    public void closeDialog() {
        if (dialog!=null){
            if(isFirstOpen){
                isFirstOpen = false;
            }
            if(getDialogIsOpened()){
                dialog.cancel();
                dialog = null;
            }
            // The WebView teardown goes through CloseDialogTask on the main handler instead of
            // running inline.
            if(webView != null)
                mainHandler.post(new CloseDialogTask(this));
        }
    }


    public boolean getDialogIsOpened() {
        if (dialog != null)
            return dialog.isShowing();
        else
            return false;
    }
    
    public WebView getWebView() {
        return webView;
    }

    public void setAndroidmangguosdkAdapter(AndroidmangguosdkAdapter adapter){
        this.sdkAdapter = adapter;
    }
    
    public void setFullAdIsLoadFinish(boolean result){
        fullAdLoadFinish = result;
    }
    
    /**
     * Passes wrap-content sizes and no padding.
     */
    public void showFullAdDialog(View content, boolean isCloseButton){
        showFullAdDialog(content, isCloseButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
    }
    
    public void showFullAdDialog(View content,boolean isCloseButton,int contentWidth,int contentHeight){
        showFullAdDialog(content, isCloseButton, contentWidth, contentHeight, 0, 0);
    }
    
    /**
     * Builds the view tree from the outside in: activityRoot, then a centring layout, then
     * mFrameLayout, then contentFrameLayout, then dialogroot, which holds the content. The
     * countdown label and close button sit as overlays in mFrameLayout.
     */
    public void showFullAdDialog(View content,boolean isCloseButton,int contentWidth,int contentHeight,int contentPadding_x,int contentPadding_y){
        
        if(content != null){
            AndroidmangguosdkScreenCalc.getDensity(activity);
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            RelativeLayout activityRoot = new RelativeLayout(activity);
            RelativeLayout dialogroot= new RelativeLayout(activity);
            if(isFullScreen) {
                // Negative padding lets the oversized content spill evenly past the visible edges,
                // cropping the overflow that showWebViewDialog computed.
                dialogroot.setPadding(-contentPadding_x, -contentPadding_y, -contentPadding_x, -contentPadding_y);
            }
            dialogroot.addView(content,new RelativeLayout.LayoutParams(contentWidth, contentHeight));
            FrameLayout mFrameLayout = new FrameLayout(activity);
            FrameLayout contentFrameLayout = new FrameLayout(activity);
            if(!isFullScreen) {
                contentFrameLayout.setPadding(27, 27, 27, 27);
            }
            contentFrameLayout.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams frameLayoutLP =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameLayoutLP.gravity = Gravity.CENTER;   
            contentFrameLayout.addView(dialogroot,frameLayoutLP);
            
            mFrameLayout.addView(contentFrameLayout,frameLayoutLP);
            
            // The shadow is 12 pixels larger than the content, 6 on each side, and is only used
            // for non-full-screen ads whose adType is 1.
            if(!this.isFullScreen && adType == 1){
                ShadowView shadowView = new ShadowView(activity, contentWidth, contentHeight);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(contentWidth+12, contentHeight+12);
                lp.gravity = Gravity.CENTER;
                contentFrameLayout.addView(shadowView, lp);
            }
            
            if(countdownMillis != 0){
                countdownView = new TextView(activity);
                countdownView.setBackgroundColor(Color.argb(100, 128, 155, 173));
                countdownView.setTextColor(Color.WHITE);
                // Shows whole seconds by integer division, so 5000 gives 5 and 1500 gives 1.
                countdownView.setText("广告将在"+(countdownMillis/1000)+"秒以后关闭");
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);  
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                if(!this.isFullScreen)
                    lp.setMargins(40, 38, 00, 0);
                else {
                    lp.setMargins(15, 35, 00, 0);
                }
                mFrameLayout.addView(countdownView, lp);
            }
            
            if(isCloseButton){
                ImageButton close = new ImageButton(activity);
                FrameLayout.LayoutParams buttonLP = new FrameLayout.LayoutParams(60, 60);
                try {
                    if(closeIcon == null){
                        // Tries the classpath resource first and falls back to the app's assets
                        // only when that returns null.
                        InputStream cIs = getClass().getResourceAsStream("/com/garlevel/androidmangguosdk/assets/adsmogo_fullad_close.png");
                        if(cIs == null) cIs = AndroidmangguosdkUtilTool.openAsset(activity, "adsmogo_fullad_close.png");
                        closeIcon = new BitmapDrawable(cIs);
                        cIs.close();
                    }
                    
                    buttonLP.gravity = Gravity.RIGHT | Gravity.TOP;
                    close.setBackgroundDrawable(closeIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                close.setOnClickListener(new CloseClickListener(this));
                if(isFullScreen)
                    buttonLP.setMargins(0, 20, 20, 0);
                mFrameLayout.addView(close, buttonLP);
            }
            
            
            RelativeLayout centerRellay = new RelativeLayout(activity);
            RelativeLayout.LayoutParams fillLP = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            fillLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            activityRoot.addView(centerRellay, fillLP);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerRellay.addView(mFrameLayout,rl);
            dialog.setContentView(activityRoot);
            dialog.setOnKeyListener(new KeyListener(this));
            // With a custom adapter the dialog is only prepared here and the adapter is told it is
            // ready; showInterstitalAd shows it later. Without one the dialog is shown at once if
            // the activity is still alive.
            if (customAdapter != null) {
                dialog.setOnCancelListener(new CustomCancelListener(this));
                if(!customAdapter.isReadyed())
                    customAdapter.notifyReady();
            } else {
                if (sdkAdapter != null){
                    dialog.setOnCancelListener(new SdkCancelListener(this));
                }
                if (activity != null && !activity.isFinishing())
                    dialog.show();
            }
        }
    }
    
    /**
     * Does nothing before showFullAdDialog has built a dialog, after setFullAdIsLoadFinish(true),
     * or while the dialog is already on screen.
     */
    public void showInterstitalAd(){
        if (activity != null && !activity.isFinishing()) {
            if (!fullAdLoadFinish && dialog != null && !dialog.isShowing()) {
                
                dialog.show();

                if (countdownMillis != 0) {
                    new LoadThread(ShowFullScreenDialog.this).start();
                }
            }
        }
    }
    
    /**
     * Must run before showWebViewDialog because it sets horizontal. Types 1 and 7 become an image
     * page and type 6 uses the ad text as given. Any other type leaves the HTML null, which is
     * reported to the adapter as a failure.
     */
    public void showMogoFullAdDialog() {
        horizontal = AndroidmangguosdkScreenCalc.getScreenIsHorizontal(activity);
        String mogoHTML = null;
        if (customAd != null) {
            switch (customAd.type) {
                case 7:
                case 1:
                    //PicAd
                    mogoHTML = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>"
                            + String.format("<a href='http://www.adsmogo.com'><img onError=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='%s' height='%s' src='%s'></img></a>",
                            "100%", "100%", encodeAttribute(horizontal ? customAd.imageLink1
                            : customAd.imageLink));
                    break;
                case 6:
                    //TextAd
                    mogoHTML = customAd.adText;
                    break;
                default:
                    break;
            }
        }
        if (customAdapter != null) {
            if (TextUtils.isEmpty(mogoHTML)) {
                L.e("AdsMOGO SDK", "html is null");
                customAdapter.sendResult(false, null);
            } else {
                try {
                    if (customAdapter != null) {
                        // If the config interface or its handler is gone, nothing is posted and no
                        // result is sent to the adapter.
                        AndroidmangguosdkConfigInterface adsMogoConfigInterface = customAdapter.adsMogoConfigInterfaceReference.get();
                        if(adsMogoConfigInterface!=null) {
                            Handler adsMogoConfigInterfaceHandler = adsMogoConfigInterface.getHandler();
                            if(adsMogoConfigInterfaceHandler!=null){
                                adsMogoConfigInterfaceHandler.post(new LoadHtmlTask(ShowFullScreenDialog.this,mogoHTML));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    
    public void startThread(){
        new LoadThread(ShowFullScreenDialog.this).start();
    }

    /**
     * Null passes through as null.
     */
    private static String encodeAttribute(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Exposed to page scripts under the name javaScriptInterface. It only reaches the owning
     * dialog through its adapter, either reporting failure or posting work to the config handler.
     */
    public static final class JavaScriptInterface {
        
    	final ShowFullScreenDialog dialog;

        JavaScriptInterface(ShowFullScreenDialog showAdDialog) {
            this.dialog = showAdDialog;
        }

        public final void adsmogoImageOnError() {
            L.e("AdsMOGO SDK", "image err");
            if (dialog.customAdapter != null) {
                dialog.customAdapter.sendResult(false, null);
            }
        }

        /**
         * Instead of changing views from the script callback, ImageOnloadTask is posted to the
         * config interface's handler, with the argument 2.
         */
        public final void adsmogoImageOnload() {
            L.d("AdsMOGO SDK", "mogo FUll adsmogoImageOnload");
            if (dialog.customAdapter != null) {
                AndroidmangguosdkConfigInterface adsMogoConfigInterface = dialog
                        .customAdapter.adsMogoConfigInterfaceReference.get();
                if(adsMogoConfigInterface!=null){
                    Handler adsMogoConfigInterfaceHandler = adsMogoConfigInterface.getHandler();
                    if(adsMogoConfigInterfaceHandler != null){
                        adsMogoConfigInterfaceHandler.post(new ImageOnloadTask(dialog, 2));
                    }
                }
            }
        }
    }
}
