/*
 * Controls interstitial and video ads for one host activity. A constructor finds the topmost
 * parent activity and checks the manifest entries. It then schedules a task on this instance's
 * Scheduler, passing this object as the callback interface. When configuration is ready,
 * isReadyLoadAd marks it finished and creates or starts the core that does the rotation and
 * display. The show, pause, resume and close calls pass through to that core and do nothing while
 * it is null. isReadyLoadAd reads configCenter, so configCenter must already be set when that
 * callback arrives.
 */
package com.garlevel.androidmangguosdk.itl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garlevel.androidmangguosdk.adp.AndroidmangguosdkAdapter;
import com.garlevel.androidmangguosdk.av.AndroidmangguosdkWebView;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.controller.service.CountService;
import com.garlevel.androidmangguosdk.controller.service.UpdateService;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtil;
import com.garlevel.androidmangguosdk.util.CacheHelper;
import com.garlevel.androidmangguosdk.util.L;
import com.garlevel.androidmangguosdk.util.Scheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 视频插屏广告控制类
 */
public class AndroidmangguosdkInterstitial implements AndroidmangguosdkConfigInterface{
	
	/**
	 * Holds the topmost parent activity, not necessarily the one passed in.
	 */
	public WeakReference<Activity> activityReference;
	public AndroidmangguosdkConfigCenter configCenter;
	/**
	 * Stays null until isReadyLoadAd or pollingInterstitialAd creates it.
	 */
	private AndroidmangguosdkInterstitialCore core;
	private boolean autoRequest;	//不进行自动轮询请求的控制
	private boolean getInfoFinished = false;	//获得广告配置信息标识
	private boolean rotate;	//不进行轮播的控制，若为true 则不进行轮播请求
	
	/**
	 * Static, so the init task is scheduled only for the first instance in the class loader that
	 * receives configuration, not once per instance.
	 */
	private static boolean firstLoad = true;
	
	private AndroidmangguosdkInterstitialListener interstitialListener; //插屏广告的监听接口
	private AndroidmangguosdkVideoListener videoListener; //视频广告的监听接口

	/**
	 * new Handler() binds to the Looper of the constructing thread, so this object must be created
	 * on a thread that has one, normally the UI thread.
	 */
	public final Handler handler = new Handler();
	public final Scheduler scheduler = new Scheduler();
	/**
	 * Set by pollingInterstitialAd and never reset here, so manual polling starts at most once per
	 * instance. isReadyLoadAd also checks it to run a poll that was asked for before configuration
	 * arrived.
	 */
	private boolean polling = false;

	/**
	 * 构造方法
	 * @param activity
	 * @param appKey
	 */
	public AndroidmangguosdkInterstitial(Activity activity, String appKey) {
		// Defaults are isRotate true, interstitial type 1 and autoRequest true.
		this.initInterstitial(activity, appKey, true, 1, true);
	}
	
	/**
	 * 构造方法
	 * @param activity
	 * @param appKey
	 * @param isRotate 不进行轮播的控制
	 */
	public AndroidmangguosdkInterstitial(Activity activity, String appKey, boolean isRotate) {
		this.initInterstitial(activity, appKey, isRotate, 1, true);
	}

	/**
	 * 构造方法
	 * @param activity
	 * @param appKey
	 * @param isRotate
	 * @param group 视频广告显示到指定的ViewGroup里
	 */
	public AndroidmangguosdkInterstitial(Activity activity, String appKey, boolean isRotate, ViewGroup group) {
		// sdkType 3 selects video, and the given group hosts the video view.
		this.initInterstitialWithGroup(activity, appKey, isRotate, 3, true, group);
	}
	
	/**
	 * 构造方法
	 * @param activity
	 * @param appKey
	 * @param isRotate 不进行轮播的控制
	 * @param autoRequest 不进行自动轮询请求的控制
	 */
	public AndroidmangguosdkInterstitial(Activity activity, String appKey, boolean isRotate, boolean autoRequest) {
		this.initInterstitial(activity, appKey, isRotate, 1, autoRequest);
	}

    /**
     * 视频或插屏广告初始化
     *
     * @param activity   视频播放页运行所在的Activity
     * @param appKey     申请应用时生成的有效appId
     * @param isRotate   不进行轮播的控制
     * @param sdkType  未使用，始终按插屏（1）初始化
     * @param autoRequest 是否自动请求广告
     */
    private void initInterstitial(Activity activity, String appKey, boolean isRotate, int sdkType, boolean autoRequest) {
		L.i("AdsMOGO SDK", "AndroidmangguosdkInterstitial isRotate："+isRotate);
		this.initInterstitialWithGroup(activity, appKey, isRotate, 1, autoRequest, null);
	}
	
	/**
	 * 视频广告初始化
	 * @param activity
	 * @param appKey
	 * @param isRotate 不进行轮播的控制
	 * @param sdkType SDK类型标识：1 为插屏，3 为视频
     * @param autoRequest
     * @param group
	 */
	private void initInterstitialWithGroup(Activity activity, String appKey, boolean isRotate, int sdkType, boolean autoRequest, ViewGroup group) {
		L.i("AdsMOGO SDK", "AndroidmangguosdkInterstitial isRotate："+isRotate);
		// 找到最顶层的父Activity
		Activity parent = activity;
		// Walks up getParent() while the activity is embedded as a child. If the walk throws, it
		// falls back to the activity that was given.
		try {
			while (parent.isChild()) {
				parent = parent.getParent();
			}
		} catch(Exception ex) {
			parent = activity;
		}
		
		if (sdkType == 3) {
			L.d_developer("AdsMOGO SDK", "Welcome to use MogoVideo SDK 1.4.4\nYour appId is " + appKey);
		} else if (sdkType == 1) {
			L.d_developer("AdsMOGO SDK", "Welcome to use MogoInterstitial SDK 1.4.4\nYour appId is " + appKey);
		}
		L.d("AdsMOGO SDK", "Internal version number :318");
		activityReference = new WeakReference<Activity>(parent);
		// resolveActivity returns null when no manifest entry matches the intent, so a missing web
		// view activity is reported in the log and in a long toast. Exceptions are swallowed so
		// that construction goes on.
		if (activity != null) {
			try {
				Intent intent = new Intent(activity, AndroidmangguosdkWebView.class);
				boolean hasIt = activity.getPackageManager().resolveActivity(intent, 0) != null;
				if (!hasIt) {
					Log.e("AdsMOGO SDK", "You havn't register AndroidmangguosdkWebView at AndroidManifest");
					Log.e("AdsMOGO SDK", "You havn't register AndroidmangguosdkWebView at AndroidManifest");
					Log.e("AdsMOGO SDK", "You havn't register AndroidmangguosdkWebView at AndroidManifest");
					Log.e("AdsMOGO SDK", "You havn't register AndroidmangguosdkWebView at AndroidManifest");
					Log.e("AdsMOGO SDK", "You havn't register AndroidmangguosdkWebView at AndroidManifest");
					Log.e("AdsMOGO SDK", "You havn't register AndroidmangguosdkWebView at AndroidManifest");
					Toast.makeText(activity, "You havn't register AndroidmangguosdkWebView at AndroidManifest", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {}
		}
		
		Intent updateService = new Intent(activity, UpdateService.class);
		Intent monitorService = new Intent(activity, CountService.class);
		// Both services must resolve. The static cpaConfigFlag becomes "0" when both are declared
		// and "1" when either is missing.
		boolean serviceCheck = activity.getPackageManager().resolveService(updateService, 0) != null && activity.getPackageManager().resolveService(monitorService, 0) != null;
		if (serviceCheck) {
			L.d("AdsMOGO SDK", "cpaServiec  is  configured");
			AndroidmangguosdkUtil.cpaConfigFlag = "0";
		} else {
			L.e("AdsMOGO SDK", "cpaServiec  is not configured");
			AndroidmangguosdkUtil.cpaConfigFlag = "1";
		}

		this.autoRequest = autoRequest;
		this.rotate = isRotate;
		// The task is scheduled with zero delay, and this object is passed as the config
		// interface.
		AndroidmangguosdkInterstitialTJTask task = new AndroidmangguosdkInterstitialTJTask(this, this, parent, appKey, isRotate, sdkType, group);
		scheduler.schedule(task, 0L, TimeUnit.SECONDS);
	}

    /**
     * 开始获取广告
     */
    public void requestAndroidmangguosdkInterstitial() {
        // A request starts only when configuration has loaded, isRotate is false, a core exists
        // and that core is not already requesting; every other case just logs. For example, the
        // two-argument constructor sets isRotate to true, so this method never starts a request
        // for that instance.
        if(!getInfoFinished){
        	L.i("AdsMOGO SDK", "AndroidmangguosdkInterstitial getInfoFinishFlag："+getInfoFinished);
    	} else {
    		if(rotate){
            	L.i("AdsMOGO SDK", "AndroidmangguosdkInterstitial isRotate："+rotate);
        	} else {
        		if(core != null) {
        			if(!core.requesting) {
                        //获取广告
        				core.startRotate();       				
        			}else{
                		L.i("AdsMOGO SDK", "AndroidmangguosdkInterstitial Is requesting");
                	}
        		}
        	}
        }
    }

	/**
	 * 轮询插屏广告
	 */
	public void pollingInterstitialAd() {
		// Returns at once when autoRequest is on, because isReadyLoadAd then starts requests
		// itself, or when a poll has already begun. If configuration is not ready yet, the flag
		// set below lets isReadyLoadAd start the request later.
		if (this.autoRequest || polling) {
			return;
		}
		polling = true;
		if (this.getInfoFinished) {
			// Only ad type 128 is polled, and an existing core is reused.
			if (configCenter.getAdType() == 128) {
				if (core == null) {
					core = new AndroidmangguosdkInterstitialCore(this, interstitialListener);
				}
				core.startRotate();
			}
		}
	}
	
	@Override
	public void isReadyLoadAd() {
		L.i("AdsMOGO SDK", "getInfo finish");
		if(firstLoad) {
			firstLoad = false;
			AndroidmangguosdkInterstitialInitTask task = new AndroidmangguosdkInterstitialInitTask(this);
			scheduler.schedule(task, 0L, TimeUnit.SECONDS);
		}
		this.getInfoFinished = true;

		// 广告类型 8 为视频，128 为插屏
		if (this.core == null && configCenter.getAdType() == 8) {
			this.core = new AndroidmangguosdkInterstitialCore(this, videoListener);
		}
		// For type 128, when autoRequest or a pending poll asks for it, each callback replaces any
		// core with a new one that uses the interstitial listener. Other types start the existing
		// core directly.
		if (configCenter.getAdType() == 128) {
			if (this.autoRequest || this.polling) {
				if (configCenter.getAdType() == 128) {
					this.core = new AndroidmangguosdkInterstitialCore(this, interstitialListener);
				}
				this.core.startRotate();
			}
		} else {
			this.core.startRotate();
		}
	}

	/**
	 * Affects only this instance's scheduler, not the static caches that clear() empties.
	 */
	public void clearThread() {
		L.d("AdsMOGO SDK", "Thread Is Cleaning");
		if (scheduler != null) {
			scheduler.clearTasks();
			scheduler.shutdown();
		}
	}
	
	/**
	 * Static: it empties the shared config cache, the helper cache and the adapter list at once,
	 * for every instance.
	 */
	public static void clear() {
		L.d_developer("AdsMOGO SDK", "cache Is Cleaning");
		if (AndroidmangguosdkConfigCenter.configCache != null && !AndroidmangguosdkConfigCenter.configCache.isEmpty()) {
			AndroidmangguosdkConfigCenter.configCache.clear();
		}
		CacheHelper.clearCache();
		AndroidmangguosdkAdapter.mogoAdapterList.clear();
	}
	
	@Override
	public boolean getDownloadIsShowDialog() {
		// Download confirmation dialogs are always off for this controller.
		return false;
	}

    @Override
	public boolean isGetinfoRefresh() {
		// Returns true only while the referenced activity still exists and is not finishing. A
		// collected reference or any exception gives false.
		try {
			if (activityReference != null && activityReference.get() != null) {
				Activity activity = activityReference.get();
				if (activity == null || activity.isFinishing()) {
					return false;
				} else {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public AndroidmangguosdkConfigCenter getAndroidmangguosdkConfigCenter() {
		return configCenter;
	}

	/**
	 * Empty, like isSplashNotGetInfo below; neither hook does anything in this controller.
	 */
	@Override
	public void addMogoView(ViewGroup adsMogoLayoutContainer, RelativeLayout.LayoutParams lp) {
	}
	
	@Override
	public void isSplashNotGetInfo() {
	}

	@Override
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public Scheduler getScheduler() {
		return scheduler;
	}

    // ！！！接口方法在插屏中暂未使用
    @Override
    public void setCloseButtonVisibility(int status) {
    }
    
    public void pauseVideoAD() {
    	if (core != null) {
    		core.pauseVideo();
    	}
    }

	public void resumeVideoAD() {
		if (core != null) {
			core.resumeVideo();
		}
	}
	
	public void closeAndroidmangguosdkInterstitial() {
		if (core != null) {
			core.closeInterstitial();
		}
	}
	
	/**
	 * 调用此方法来设置AndroidmangguosdkInterstitialListener接口。
	 * @param interstitialListener 插屏广告的监听接口
	 */
	public void setAndroidmangguosdkInterstitialListener(AndroidmangguosdkInterstitialListener interstitialListener) {
		// The listener is passed to a core when the core is created, so a later change reaches
		// only cores created after it.
		this.interstitialListener = interstitialListener;
	}

	/**
	 * 视频插屏广告监听
	 * @param listener
	 */
	public void setAndroidmangguosdkVideoListener(AndroidmangguosdkVideoListener listener) {
		// The type 8 core is created only once, so this must be set before configuration loads.
		this.videoListener = listener;
	}

    /**
     * 显示插屏广告的方法
     */
    public void showInterstitialAD() {
        if (core != null) {
            core.showInterstitial();
        }
    }

    /**
     * 视频广告直接展示
     */
    public void showVideoAD() {
        if (core != null) {
            core.showVideo();
        }
    }

	/**
	 * 获取插屏广告开关状态
	 * @return 若返回值为true，则说明插屏广告正在显示
	 */
	public boolean getInterstitialAdStart() {
		// Gives false when no core exists yet.
		return core != null ? core.isInterstitialShowing() : false;
	}
}
