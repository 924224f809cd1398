/*
 * Drives one controller's ad rounds and show calls. startRotate schedules startRound, which may
 * refresh the config chain, then takes the current config's rations and a fresh count.
 * tryNextRation then builds adapters by reflection, and each adapter answers through
 * adapterResult, which either ends the round or moves on. endRound keeps a winning adapter in
 * readyAdapter, where the show, pause, resume and close methods find its dialog.
 */
package com.garlevel.androidmangguosdk.itl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garlevel.androidmangguosdk.adp.AndroidmangguosdkAdapter;
import com.garlevel.androidmangguosdk.av.ShowFullScreenDialog;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigData;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.ConfigSource;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.OfflineConfigSource;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.source.RamConfigSource;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.source.RomConfigSource;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.source.ServiceConfigSource;
import com.garlevel.androidmangguosdk.controller.count.AdsCount;
import com.garlevel.androidmangguosdk.controller.count.AdsCountReporter;
import com.garlevel.androidmangguosdk.model.Platform;
import com.garlevel.androidmangguosdk.model.obj.Ration;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtilTool;
import com.garlevel.androidmangguosdk.util.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Loads, shows and closes the ads of one controller. A round walks the current config's rations
 * in order until an adapter's ad is ready; all round work runs on the controller's scheduler and
 * the listener hears of it on the main thread.
 */
public class AndroidmangguosdkInterstitialCore {
	private static final String TAG = "androidmangguosdk";
	/**
	 * Event codes passed only between the public methods and notifyListener.
	 */
	private static final int READY = 0, FAILED = 1, SHOWN = 2, CLOSED = 3, AUTOMATIC_CLOSED = 4, CLICKED = 5;

	private final AndroidmangguosdkConfigInterface configInterface;
	private final AndroidmangguosdkInterstitialListener interstitialListener;
	private final AndroidmangguosdkVideoListener videoListener;
	/** True while a round runs. */
	public volatile boolean requesting = false;
	/**
	 * Round state: the rations, the index of the next one to try, the round's count and the
	 * adapter now loading. These are read and written only from scheduled tasks.
	 */
	private List<Ration> rations = Collections.emptyList();
	private int nextRation;
	private AdsCount roundCount;
	private AndroidmangguosdkAdapter loadingAdapter;
	/**
	 * Outlives rounds: a failed round leaves the previous ready adapter in place, so show calls
	 * still reach its ad.
	 */
	private volatile AndroidmangguosdkAdapter readyAdapter;

	public AndroidmangguosdkInterstitialCore(AndroidmangguosdkConfigInterface configInterface, AndroidmangguosdkInterstitialListener listener) {
		this(configInterface, listener, null);
	}

	public AndroidmangguosdkInterstitialCore(AndroidmangguosdkConfigInterface configInterface, AndroidmangguosdkVideoListener listener) {
		this(configInterface, null, listener);
	}

	private AndroidmangguosdkInterstitialCore(AndroidmangguosdkConfigInterface configInterface,
			AndroidmangguosdkInterstitialListener interstitialListener, AndroidmangguosdkVideoListener videoListener) {
		this.configInterface = configInterface;
		this.interstitialListener = interstitialListener;
		this.videoListener = videoListener;
	}

	/** Starts a round. */
	public void startRotate() {
		// Set before scheduling, so a caller reading requesting right afterwards sees true even
		// before startRound runs.
		requesting = true;
		schedule(new Runnable() {
			@Override
			public void run() {
				startRound();
			}
		});
	}

	private void startRound() {
		// When the interface asks for it, the four sources run again before each round, so a newer
		// config can be used.
		if (configInterface.isGetinfoRefresh()) {
			ConfigSource.chain(new RamConfigSource(configInterface), new RomConfigSource(configInterface),
					new ServiceConfigSource(configInterface), new OfflineConfigSource(configInterface)).refreshConfig();
		}
		AndroidmangguosdkConfigCenter configCenter = configInterface.getAndroidmangguosdkConfigCenter();
		AndroidmangguosdkConfigData configData = configCenter.adsMogoConfigDataList.getCurConfigData();
		// With no current config the list is empty, and tryNextRation ends the round at once as
		// failed.
		rations = configData == null ? Collections.<Ration>emptyList() : configData.getRationList();
		nextRation = 0;
		Activity activity = configInterface.getActivityReference().get();
		// A collected activity means no count for this round and, later, no report.
		roundCount = activity == null ? null : new AdsCount(activity);
		if (roundCount != null) {
			roundCount.setAid(configCenter.getAppid());
			roundCount.setCn(configCenter.getCountryCode());
			roundCount.setAdtype(configCenter.getAdType());
		}
		tryNextRation();
	}

	/** Makes the adapter of the next ration whose class is here and lets it load. */
	private void tryNextRation() {
		while (nextRation < rations.size()) {
			// Post-increment: after a failure, the next call resumes with the following ration.
			Ration ration = rations.get(nextRation++);
			if (roundCount != null) {
				// Records every ration tried, keyed by nid, as nid|type; a ration with nid image1
				// and type 9 gives image1|9.
				roundCount.getNidAndType().put(ration.nid, ration.nid + "|" + ration.type);
			}
			// Names come in api-then-sdk order. A ration whose names are all empty or whose
			// classes are all missing is passed over.
			for (String className : adapterClassNames(ration.type)) {
				try {
					loadingAdapter = (AndroidmangguosdkAdapter) Class.forName(className)
							.getConstructor(AndroidmangguosdkConfigInterface.class, Ration.class, AndroidmangguosdkInterstitialCore.class)
							.newInstance(configInterface, ration, this);
				} catch (ClassNotFoundException e) {
					L.d(TAG, className + " is not here: ration " + ration.nid + " skipped");
					continue;
				} catch (Exception e) {
					L.e(TAG, "no adapter " + className, e);
					continue;
				}
				// handle starts the load, and the adapter later answers through adapterResult; the
				// loop is left until then.
				loadingAdapter.handle();
				return;
			}
		}
		// Reached when no ration produced a loading adapter, including when the list is empty.
		endRound(null);
	}

	/** The adapter class names for a ration type and this controller's ad type, in the order tried. */
	private List<String> adapterClassNames(int rationType) {
		Platform platform = AndroidmangguosdkUtilTool.getPlatformInfo(rationType);
		// Ad type 8 takes the video fields; any other type takes the interstitial ones.
		boolean video = configInterface.getAndroidmangguosdkConfigCenter().getAdType() == 8;
		int type = video ? platform.it : platform.tt;
		String api = video ? platform.ia : platform.ta;
		String sdk = video ? platform.is : platform.ts;
		List<String> names = new ArrayList<String>();
		// Example: type 2 with both names set gives [api, sdk], type 1 gives [api], and type 3
		// gives nothing.
		if ((type == 1 || type == 2) && !TextUtils.isEmpty(api)) {
			names.add(api);
		}
		if ((type == 0 || type == 2) && !TextUtils.isEmpty(sdk)) {
			names.add(sdk);
		}
		return names;
	}

	/** From the adapter that is loading: its ad is ready, or the next ration is tried. */
	public void adapterResult(final AndroidmangguosdkAdapter adapter, final boolean success) {
		schedule(new Runnable() {
			@Override
			public void run() {
				// A result from any adapter but the one now loading is dropped. That covers one
				// from an earlier ration, or one arriving after endRound set loadingAdapter to
				// null.
				if (adapter != loadingAdapter) {
					return;
				}
				if (success) {
					endRound(adapter);
				} else {
					tryNextRation();
				}
			}
		});
	}

	private void endRound(AndroidmangguosdkAdapter adapter) {
		// Clearing loadingAdapter first makes late results from this round's adapters fail the
		// check in adapterResult.
		loadingAdapter = null;
		if (adapter != null) {
			readyAdapter = adapter;
		}
		// Cleared before the listener is told, so a listener that starts a new round at once does
		// not see the old one as still requesting.
		requesting = false;
		Activity activity = configInterface.getActivityReference().get();
		if (roundCount != null && activity != null) {
			// The count of rations tried is reported once per round, on success or failure.
			new AdsCountReporter().countRIB(roundCount, activity);
		}
		notifyListener(adapter != null ? READY : FAILED);
	}

	public void adClosed(boolean automatic) {
		notifyListener(automatic ? AUTOMATIC_CLOSED : CLOSED);
	}

	public void adClicked() {
		notifyListener(CLICKED);
	}

	private ShowFullScreenDialog readyDialog() {
		AndroidmangguosdkAdapter adapter = readyAdapter;
		// An adapter without a dialog gives null, and the show and close methods then do nothing.
		return adapter == null ? null : adapter.fullScreenDialog;
	}

	public void showInterstitial() {
		ShowFullScreenDialog dialog = readyDialog();
		if (dialog != null) {
			dialog.showInterstitalAd();
		}
	}

	/** Shows the ready ad in the app's group, or full screen when the app gave none. */
	public void showVideo() {
		ShowFullScreenDialog dialog = readyDialog();
		if (dialog == null) {
			return;
		}
		ViewGroup group = configInterface.getAndroidmangguosdkConfigCenter().group;
		WebView view = dialog.getWebView();
		if (group != null && view != null) {
			// A view can have only one parent, so it is taken out of the dialog or an earlier
			// group before being added.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			group.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			dialog.showInterstitalAd();
		}
		notifyListener(SHOWN);
	}

	public void pauseVideo() {
		ShowFullScreenDialog dialog = readyDialog();
		if (dialog != null && dialog.getWebView() != null) {
			dialog.getWebView().onPause();
		}
	}

	public void resumeVideo() {
		ShowFullScreenDialog dialog = readyDialog();
		if (dialog != null && dialog.getWebView() != null) {
			dialog.getWebView().onResume();
		}
	}

	public void closeInterstitial() {
		ShowFullScreenDialog dialog = readyDialog();
		if (dialog == null) {
			return;
		}
		ViewGroup group = configInterface.getAndroidmangguosdkConfigCenter().group;
		WebView view = dialog.getWebView();
		// Only a view sitting directly in the app's group takes this path; a view in the dialog is
		// closed by closeDialog alone.
		if (group != null && view != null && view.getParent() == group) {
			// shown in the app's group, not in the dialog: no cancel listener tells of the close
			group.removeView(view);
			dialog.closeDialog();
			adClosed(false);
		} else {
			dialog.closeDialog();
		}
	}

	public boolean isInterstitialShowing() {
		ShowFullScreenDialog dialog = readyDialog();
		return dialog != null && dialog.getDialogIsOpened();
	}

	private void schedule(Runnable task) {
		// Zero delay: the task runs as soon as the scheduler is free.
		configInterface.getScheduler().schedule(task, 0L, TimeUnit.SECONDS);
	}

	private void notifyListener(final int event) {
		// Posted to the interface's handler, so listeners run there and not on the scheduler.
		configInterface.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The constructors set only one listener, so this is whichever was given, and
				// close events go to it alone.
				AndroidmangguosdkInterstitialCloseedListener closeListener = interstitialListener != null ? interstitialListener : videoListener;
				switch (event) {
				case READY:
					if (interstitialListener != null) interstitialListener.onInterstitialReadyed();
					if (videoListener != null) videoListener.onVideoReadyed();
					break;
				case FAILED:
					if (interstitialListener != null) interstitialListener.onInterstitialFailed();
					if (videoListener != null) videoListener.onVideoFailed();
					break;
				// SHOWN reaches only a video listener, and CLICKED below reaches only an
				// interstitial one.
				case SHOWN:
					if (videoListener != null) videoListener.onVideoShowed();
					break;
				case CLOSED:
					if (closeListener != null) closeListener.onInterstitialCloseed();
					break;
				case AUTOMATIC_CLOSED:
					if (closeListener != null) closeListener.onInterstitialAutomaticClosingCloseed();
					break;
				case CLICKED:
					if (interstitialListener != null) interstitialListener.onInterstitialClickAd();
					break;
				default:
					break;
				}
			}
		});
	}
}
