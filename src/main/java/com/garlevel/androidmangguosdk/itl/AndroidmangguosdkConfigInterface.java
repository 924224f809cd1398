/*
 * Defines what an ad controller gives to shared tasks: its handler, scheduler, config center, host
 * activity and view hooks. It also takes a callback, isReadyLoadAd, that tells the controller its
 * configuration has loaded.
 */
package com.garlevel.androidmangguosdk.itl;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.util.Scheduler;

import java.lang.ref.WeakReference;

public interface AndroidmangguosdkConfigInterface{
    public void isReadyLoadAd();
    
    public Handler getHandler();
    
    public Scheduler getScheduler();
    
    public boolean getDownloadIsShowDialog();
    
    public boolean isGetinfoRefresh();
    
    public AndroidmangguosdkConfigCenter getAndroidmangguosdkConfigCenter();
    
    public void addMogoView(ViewGroup adsMogoLayoutContainer, RelativeLayout.LayoutParams lp);
    
    public void isSplashNotGetInfo();
    
    /**
     * The reference is weak, so holding the controller does not keep the host activity from being
     * collected.
     */
    public WeakReference<Activity> getActivityReference();
    
    public void setCloseButtonVisibility(int status);
}
