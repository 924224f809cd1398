/*
 * Maps integer codes to Platform objects filled with class-name strings and small integer flags,
 * and also holds unrelated static helpers: three MD5-to-hex variants, WebView zoom-control hiding,
 * asset opening, a JSON key check, a download-service launcher and APK package lookup. The
 * stateful part is an hourly mark kept in two places: the "mark" key of a SharedPreferences file,
 * and the name of the single empty file in a per-mark folder under MOGO_AUDIANCE on external
 * storage. checkMark reads the prefs copy first and calls checkSdcardMark only when that copy is
 * empty. Every time a new stamp is stored, writeMarkFile brings the file copy into line with it.
 * Callers get 0, 1, 2 or 3, depending on how the current hour stamp compares with the stored one.
 */
package com.garlevel.androidmangguosdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.garlevel.androidmangguosdk.controller.service.UpdateService;
import com.garlevel.androidmangguosdk.model.Platform;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Every member is static, and the class keeps no fields of its own apart from one path constant.
 * Its mutable state lives outside the class, in prefs and on external storage, and only the mark
 * methods below write it.
 */
public class AndroidmangguosdkUtilTool {
	
	/**
	 * 获取platform object
	 * @param type
	 * @return
	 */
	public static Platform getPlatformInfo(int type) {
		
		L.i("AdsMOGO SDK", "getPlatformInfo type:" + type);
		
		Platform platform = new Platform();
		
		switch (type) {
		
		case 1://GoogleAdMobAds
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.GoogleAdMobAdsAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.GoogleAdMobAdsAdapter";
			platform.bic = 1;
			break;
		
		case 6://Millennial
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.MillennialAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.MillennialAdapter";
			platform.bic = 0;
			break;
		
		case 7://Greystripe
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.GreystripeAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.GreystripeAdapter";
			platform.bic = 1;
			break;
			
		// Codes 9, 27, 45, 48 and 54 assign identical values, with all four groups naming the same
		// a2 class. A change to one of them does not carry over to the others, so each case has to
		// be edited separately.
		case 9: //Custom
			platform.bt = 1;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.bs = "";
			platform.tt = 1;
			platform.ta = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.ts = "";
			platform.it = 1;
			platform.ia = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.is = "";
			platform.bic = 1;
			platform.iic = 1;
			platform.st = 1;
			platform.sa = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.ss = "";
			break;
			
		case 12://MdotM
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.MdotMAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
			
		case 18://inmobiAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.InmobiSdkAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.InmobiSdkAdapter"; 
			platform.bic = 1;
			break;
			
		case 20://ZestadzAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.ZestAdzAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
			
		case 21://adchina
			platform.bt = 2;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.AXdXCXhXiXnXaApiAdapter";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.AdChinaAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.AdChinaAdapter";
			platform.it = 0;
			platform.ia = "";
			platform.is = "com.garlevel.androidmangguosdk.adp.sdk.AdChinaAdapter";
			platform.st = 0;
			platform.sa = "";
			platform.ss = "com.garlevel.androidmangguosdk.adp.sdk.AdChinaSplashAdapter";
			platform.bic = 1;
			platform.iic = 1;
			break;
			
		case 22://Wiyun
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.WiyunAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
			
		case 23://Woobooadapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.WoobooAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.WoobooAdapter";
			platform.bic = 0;
			break;
		
		case 24: //youmi
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.YoumiAdapter"; 
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.YoumiAdapter"; 
			platform.bic = 0;
			break;
			
		case 26: //smartMAD
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.SmartMADAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.SmartMADAdapter";
			platform.bic = 1;
			break;
			
		case 27://Custom
			platform.bt = 1;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.bs = "";
			platform.tt = 1;
			platform.ta = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.ts = "";
			platform.it = 1;
			platform.ia = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.is = "";
			platform.bic = 1;
			platform.iic = 1;
			platform.st = 1;
			platform.sa = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.ss = "";
			break;
		
		case 28: //AdTouchAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.AdTouchAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
		
		case 29:
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.DomobAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.DomobAdapter";
			platform.bic = 1;
			platform.st = 0;
			platform.sa = "";
			platform.ss = "com.garlevel.androidmangguosdk.adp.sdk.DomobSplashAdapter";
			break;
		case 30: //Vpon
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.VponCNAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
			
		case 31: //MobiSage
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.MobiSageAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.MobiSageAdapter";
			platform.bic = 0;
			platform.st = 0;
			platform.sa = "";
			platform.ss = "com.garlevel.androidmangguosdk.adp.sdk.MobiSageSplashAdapter";
			break;
			
		case 32: //Airad
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.AirAdAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
			
		case 33://adwo
			platform.bt = 2;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.AXdXwXoApiAdapter";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.AdwoAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.AdwoAdapter";
			platform.bic = 1;
			
			platform.st = 0;
			platform.sa = "";
			platform.ss = "com.garlevel.androidmangguosdk.adp.sdk.AdwoSplashAdapter";
			
			break;
			
		case 34://LSense
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.LSenseAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.LSenseAdapter";
			platform.bic = 0;
			break;
		
		case 35: //SXmXaXaXtXo
			platform.bt = 1;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.SXmXaXaXtXoAdapter";
			platform.bs = "";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
		
		case 36: //AppMediaAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.AppMediaAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
		
		case 39: //AnMobAPIAdapter
			platform.bt = 1;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.AnMobAPIAdapter";
			platform.bs = "";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			platform.bic = 0;
			break;
			
		case 40: //IZPAdAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.IZPAdAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
		case 44: //BaiduJson
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.BaiduJsonAdapter";
			platform.tt = 2;
			platform.ta = "com.garlevel.androidmangguosdk.adp.a2.BaiDuApiAdapter";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.BaiduJsonAdapter";
			platform.bic = 1;
			break;
		case 45://Custom
			platform.bt = 1;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.bs = "";
			platform.tt = 1;
			platform.ta = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.ts = "";
			platform.it = 1;
			platform.ia = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.is = "";
			platform.bic = 1;
			platform.iic = 1;
			platform.st = 1;
			platform.sa = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.ss = "";
			break;
			
		case 46://LXmXMXoXbAPI
			platform.bt = 1;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.LXmXMXoXbAPIAdapter";
			platform.bs = "";
			platform.tt = 1;
			platform.ta = "com.garlevel.androidmangguosdk.adp.a2.LXmXMXoXbAPIAdapter";
			platform.ts = "";
			break;
			
		case 47://ZhidianAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.ZhidianAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
			
		case 48://Custom
			platform.bt = 1;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.bs = "";
			platform.tt = 1;
			platform.ta = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.ts = "";
			platform.it = 1;
			platform.ia = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.is = "";
			platform.bic = 1;
			platform.iic = 1;
			platform.st = 1;
			platform.sa = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.ss = "";
			break;
			
		case 50://FractalAdapter
			platform.bt = 2;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.FXrXaXcXtXaXlAdapter";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.FractalSDKAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.FractalSDKAdapter";
			platform.bic = 0;
			break;
					
		case 53://MobWINAdapter				//无插屏
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.MobWINAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
			
		case 54: //Custom
			platform.bt = 1;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.bs = "";
			platform.tt = 1;
			platform.ta = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.ts = "";
			platform.it = 1;
			platform.ia = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.is = "";
			platform.bic = 1;
			platform.iic = 1;
			platform.st = 1;
			platform.sa = "com.garlevel.androidmangguosdk.adp.a2.PublicCustomAdapter";
			platform.ss = "";
			break;
			
		case 55: //TanxAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.TanxAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
			
		case 56://weiqian
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.WeiQianAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.WeiQianAdapter";
			platform.bic = 1;
			break;
			
		// Here the b-side name is empty and only ts names a class, as with codes 74 and 88.
		case 57://AdAderAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.AdAderAdapter";
			platform.bic = 1;
			break;
			
		case 59: //AllY			无插屏
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.AllYesAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
			
		case 60://AdAduu
			platform.bt = 2;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.AXdXuXuAdapter";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.AdAduuAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.AdAduuAdapter";
			platform.bic = 1;
			break;
		
		case 62: //UmengWWWAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.UmengWWWAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
		case 63: //MidiAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.MidiAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
			
		
		case 66: //APIAdapter
			platform.bt = 1;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.APIAdapter";
			platform.bs = "";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
						
		case 67: //JuDianAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.JuDianAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
		case 69://MomarkAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.MomarkAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
			
		case 70: //AXdXfXoXnXiXcAdapter
			platform.bt = 1;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.AXdXfXoXnXiXcAdapter";
			platform.bs = "";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
		
		case 74: //ChartboostAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.ChartboostAdapter";
			platform.bic = 1;
			break;
		
		case 75://guomeng
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.GuoMengAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.GuoMengAdapter";
			platform.bic = 0;
			break;
			
		case 77: //yjf
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.YJFAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.YJFAdapter";
			platform.bic = 1;
			break;
			
		case 79://PunchBox
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.PunchBoxAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.PunchBoxAdapter";
			platform.bic = 1;
			break;
		case 80://pingcoo
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.PingCooAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.PingCooAdapter";
			platform.bic = 0;
			break;
		// Codes 81, 82 and 83 are identical. They set 3 in bt and tt, leave every name empty and
		// never touch the i or s groups.
		case 81:
			platform.bt = 3;
			platform.ba = "";
			platform.bs = "";
			platform.tt = 3;
			platform.ta = "";
			platform.ts = "";
			break;
		case 82:
			platform.bt = 3;
			platform.ba = "";
			platform.bs = "";
			platform.tt = 3;
			platform.ta = "";
			platform.ts = "";
			break;
		case 83:
			platform.bt = 3;
			platform.ba = "";
			platform.bs = "";
			platform.tt = 3;
			platform.ta = "";
			platform.ts = "";
			break;
				
		case 88: //MIXadapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.MixAdapter";
			platform.bic = 0;
			break;
			
		case 89: //Leadbolt
			platform.bt = 2;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.LeadboltAdapter";
			platform.bs = "";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
			
		case 90://MobFoxBanner
			platform.bt = 2;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.MobFoxBannerApiAdapter";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.MobFoxBannerAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.MobFoxFullAdapter";
			platform.bic = 1;
			break;
			
		case 91: //Mojiva
			platform.bt = 2;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.MojivaAdapter";
			platform.bs = "";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			break;
		// Only the i-prefixed fields and iic are assigned for this code, so the b, t and s fields
		// keep whatever the constructor gives them.
		case 92: //Vungle
			platform.it = 0;
			platform.ia = "";
			platform.is = "com.garlevel.androidmangguosdk.adp.sdk.VungleAdapter";
			platform.iic = 0;
			break;
		
		case 95: //HaoBaiAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.HaoBaiAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "";
			platform.bic = 0;
			break;
		
		case 99://adarrive
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.AdarriveAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.AdarriveAdapter";
			platform.bic = 1;
			platform.st = 0;
			platform.sa = "";
			platform.ss = "com.garlevel.androidmangguosdk.adp.sdk.AdarriveSplashAdapter";
			break;
			
		case 104://OtomodAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.OtomodAdapter";
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.OtomodAdapter";
			platform.bic = 0;
			break;
		
		// Only the b group is assigned here, and the t fields keep their constructor values. Code
		// 108 below likewise skips the t group and sets b and s instead.
		case 106: //IiSenseAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.IiSenseAdapter";
			break;
			
		case 107: //GuangDianTongAdapter
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.GuangDianTongAdapter";
			
			platform.tt = 0;
			platform.ta = "";
			platform.ts = "com.garlevel.androidmangguosdk.adp.sdk.GuangDianTongAdapter";
			
			platform.bic = 1;
			
			platform.st = 0;
			platform.sa = "";
			platform.ss = "com.garlevel.androidmangguosdk.adp.sdk.GuangDianTongSplashAdapter";
			
			break;
		
		case 108://adsame
			platform.bt = 0;
			platform.ba = "";
			platform.bs = "com.garlevel.androidmangguosdk.adp.sdk.AdsameAdapter";
			platform.st = 0;
			platform.sa = "";
			platform.ss = "com.garlevel.androidmangguosdk.adp.sdk.AdsameSplashAdapter";
			break;

		// Code 2000 gives the b and t groups two different a2 classes. Most other codes that fill
		// both groups reuse a single name for them.
		case 2000://S2S
			platform.bt = 1;
			platform.ba = "com.garlevel.androidmangguosdk.adp.a2.AndroidmangguosdkS2sAdapter";
			platform.bs = "";
			
			platform.tt = 1;
			platform.ta = "com.garlevel.androidmangguosdk.adp.a2.AndroidmangguosdkItlAdapter";
			platform.ts = "";
			
			platform.bic = 1;
			break;
			
		default:
			break;
		}
		
		return platform;
	}
	    
	    /**
	     * Evaluated once, when the class is first initialized, by joining the external storage
	     * root with a hidden folder name. It is not recomputed afterwards.
	     */
	    private static final String PATHNAME = Environment.getExternalStorageDirectory() + "/.Syztem/";

	/**
	 * get time hour
	 * @return
	 */
	private static String hourStamp() {
		// Produces eight digits in local time: two each for year, month, day and hour. The mark
		// methods depend on this fixed width. They take the last two characters as the hour and
		// parse the first six as one day number, which compares correctly as an int. A new
		// formatter is made on each call because SimpleDateFormat is not safe to share between
		// threads.
		SimpleDateFormat f = new SimpleDateFormat("yyMMddHH");
		return f.format(new Date());
	}
	
	/**
	 * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes of string. It returns null if
	 * the MD5 algorithm or UTF-8 encoding is unavailable.
	 */
	public static String md5(String string){
		byte[] hash;
		MessageDigest messageDigest;
		try{
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(string.getBytes("UTF-8"));
		}catch(NoSuchAlgorithmException e){
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		hash = messageDigest.digest();
		StringBuffer hex = new StringBuffer();
	    for (int i = 0; i < hash.length; ++i) {
	    	// Integer.toHexString drops leading zeros, so a byte of 0x0A gives "a" and needs a "0"
	    	// in front to keep two characters per byte. Masking with 0xFF turns a negative byte
	    	// such as -1 into 255, giving "ff" rather than "ffffffff".
	    	if(Integer.toHexString(0xFF & hash[i]).length() == 1){
	    		hex.append("0").append(Integer.toHexString(0xFF & hash[i]));
	    	}else{
	    		hex.append(Integer.toHexString(0xFF & hash[i]));
	    	}
		}
		return hex.toString();
	}
	
	/**
	 * 
	 * @param webSet the Webview websetting
	 * @param webView the webView
	 * close the zoom control.
	 */
	public static void disableZoomControls(WebSettings webSet,WebView webView){
		// On API 11 and later the public setter is enough, and success skips the reflective path.
		// Older releases lack that setter, so the fallback installs a new controller in the
		// WebView's private field.
		boolean success = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webSet.setDisplayZoomControls(false);
			success = true;
		}
		if (!success) {
			try {
				// Reflect into the mZoomButtonsController field to tell it not to support zoom
				// This method uses reflection on an private field in the WebView class.
				Field mZoomButtonsControllerField = WebView.class.getDeclaredField("mZoomButtonsController");
				mZoomButtonsControllerField.setAccessible(true);

				// The replacement controller is built for this webView, and its controls are set
				// to GONE before it is installed. As a result the view holds a controller whose
				// zoom buttons stay hidden.
				ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
				mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
				try {
					mZoomButtonsControllerField.set(webView, mZoomButtonsController);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
	}
	
	// returns 0: same hour, 1: first mark or clock went back, 2: new day, 3: new hour
	public static synchronized int checkMark(Context context, String packageName) {
		
		// Starts at 1, so the clock-went-back branch below returns 1 without assigning anything.
		int mark = 1;
		
		// Joins the host app's package name, the given packageName and a device ID with its colons
		// removed. The result names both the prefs file and the per-mark folder on external
		// storage. It must not contain the word Delimiter, because stored marks are split on that
		// word and markStr[1] must be the stamp.
		String markName = GetUserInfo.getPackageName(context) + packageName +  GetUserInfo.getIDByMAC(context).replaceAll(":","");
		
		SharedPreferences share = context.getSharedPreferences(markName, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor shareEditor = share.edit();
		
		// A stored value has the form markName, then the word Delimiter, then the eight-digit
		// stamp. An empty value means there is no prefs copy, so the mark is rebuilt from the
		// external-storage copy or created fresh.
		String markInShareTime = share.getString("mark", "");
		
		if (TextUtils.isEmpty(markInShareTime)) {
			
			mark = checkSdcardMark(markName, shareEditor);
			
		} else {
			
			String[] markStr = markInShareTime.split("Delimiter");
			
			// Suppose the stored stamp ends in 09 and the current one has the same first six
			// digits but ends in 11. Then shareDate equals valueDate, shareHour is 9 and valueHour
			// is 11, so the hour branch below stores the new stamp and returns 3.
			int shareDate = Integer.parseInt(markStr[1].substring(0, markStr[1].length() - 2));
			int shareHour = Integer.parseInt(markStr[1].substring(markStr[1].length() - 2, markStr[1].length()));
			String timeName = hourStamp();
			int valueDate = Integer.parseInt(timeName.substring(0, timeName.length() - 2));
			int valueHour = Integer.parseInt(timeName.substring(timeName.length() - 2, timeName.length()));
			// A current day number lower than the stored one means the clock moved back. The stamp
			// is reset to now in both places, and mark stays 1.
			if (valueDate < shareDate) {
				
				String markTimeName = markStr[0] + "Delimiter" + timeName;
				
				shareEditor.putString("mark", markTimeName);
				
				shareEditor.commit();
				
				writeMarkFile(markName, markTimeName);
				
			} else if (valueDate > shareDate) {
				
				// A later day writes the new stamp to prefs and to the file, and it returns 2
				// whatever the hours are.
				String markTimeName = markStr[0] + "Delimiter" + timeName;
				
				shareEditor.putString("mark", markTimeName);
				
				shareEditor.commit();
				
				writeMarkFile(markName, markTimeName);
				
				mark = 2;
				
			} else {
				
				// On the same day, only a later hour advances the stamp and returns 3.
				if (valueHour > shareHour) {
					
					String markTimeName = markStr[0] + "Delimiter" + timeName;
					
					shareEditor.putString("mark", markTimeName);
					
					shareEditor.commit();
					
					writeMarkFile(markName, markTimeName);
					
					mark = 3;
					
				} else {
					
					// Equal stamps mean a repeat within the same hour. The file is rewritten from
					// the unchanged prefs value, which restores the external-storage copy if it
					// was removed.
					if (Integer.parseInt(markStr[1]) == Integer.parseInt(timeName)) {
						
						writeMarkFile(markName, markInShareTime);
						
						mark = 0;
						
					} else {
						
						// An earlier hour on the same day also returns 0, but it leaves both
						// copies of the mark untouched.
						mark = 0;
					}
				}
			}
		}
		
		return mark;
	}


	/**
	 * check mark : do repeat : repeat day : no repeat
	 * 
	 * @param markName
	 *            : mark name
	 * @param shareEditor
	 * 			: SharedPreferences.Editor 
	 * @return
	 */
	private static int checkSdcardMark(String markName, SharedPreferences.Editor shareEditor) {

		// Runs only when prefs hold no mark. If a usable file copy survives, it is parsed with the
		// same rules as checkMark, giving 0, 1, 2 or 3. Otherwise a fresh stamp is written and the
		// result stays 1.
		int mark = 1;
		File path;
		String SDPath;

		SDPath = GetUserInfo.getSDcardPath();

		// When no external-storage path is available, the final else stores the mark in prefs
		// only. The next checkMark call then takes its normal prefs path.
		if (!TextUtils.isEmpty(SDPath)) {

			String filePathName = SDPath + "/MOGO_AUDIANCE";

			path = new File(filePathName);

			// With no MOGO_AUDIANCE folder yet, the folder, the per-mark subfolder and one empty
			// file named after the new mark are created directly, which is the same layout
			// writeMarkFile produces. mkdir creates a single level, so the external-storage root
			// must already exist.
			if (!path.exists()) {

				path.mkdir();

				String markFilePathName = filePathName + "/" + markName;
				path = new File(markFilePathName);
				path.mkdir();

				String markNamePathName = markFilePathName + "/" + markName + "Delimiter" + hourStamp();
				File AudianceFile = new File(markNamePathName);

				try {
					AudianceFile.createNewFile();

				} catch (IOException e) {

					e.printStackTrace();
				}

				shareEditor.putString("mark",
						markName + "Delimiter" + hourStamp());
				shareEditor.commit();

			} else {

				String markFilePathName = filePathName + "/" + markName;
				path = new File(markFilePathName);

				// The parent folder exists but this mark's folder does not, so the same fresh
				// setup is done and the result is 1.
				if (!path.exists()) {

					path.mkdir();

					String markNamePathName = markFilePathName + "/"
							+ markName + "Delimiter" + hourStamp();
					File AudianceFile = new File(markNamePathName);

					try {
						AudianceFile.createNewFile();

					} catch (IOException e) {

						e.printStackTrace();
					}

					shareEditor.putString("mark",
							markName + "Delimiter" + hourStamp());
					shareEditor.commit();

				} else {

					File[] list = path.listFiles();

					// An empty mark folder has no stamp to recover. A new mark is written to both
					// places, and the result is 1.
					if (list.length == 0) {

						String markTimeName = markName + "Delimiter"
								+ hourStamp();

						shareEditor.putString("mark", markTimeName);

						shareEditor.commit();

						writeMarkFile(markName, markTimeName);

					} else {

						// More than one file leaves no single stamp to trust. The folder is reset
						// to one fresh file and the result is 1.
						if (list.length > 1) {

							String markTimeName = markName + "Delimiter"
									+ hourStamp();

							shareEditor.putString("mark", markTimeName);

							shareEditor.commit();

							writeMarkFile(markName, markTimeName);

						} else {

							// The single file's name is a whole mark string, so it is split and
							// compared exactly like the prefs value in checkMark, with the same
							// day and hour outcomes.
							String strTxtFileName = list[0].getName();
							String[] markStr = strTxtFileName
									.split("Delimiter");

							int shareDate = Integer.parseInt(markStr[1]
									.substring(0, markStr[1].length() - 2));
							int shareHour = Integer.parseInt(markStr[1]
									.substring(
											markStr[1].length() - 2,
											markStr[1].length()));
							String timeName = hourStamp();
							int valueDate = Integer.parseInt(timeName
									.substring(0, timeName.length() - 2));
							int valueHour = Integer.parseInt(timeName
									.substring(
											timeName.length() - 2,
											timeName.length()));
							if (valueDate < shareDate) {

								String markTimeName = markStr[0]
										+ "Delimiter" + timeName;

								shareEditor.putString("mark", markTimeName);

								shareEditor.commit();

								writeMarkFile(markName, markTimeName);

							} else if (valueDate > shareDate) {

								String markTimeName = markStr[0]
										+ "Delimiter" + timeName;

								shareEditor.putString("mark", markTimeName);

								shareEditor.commit();

								writeMarkFile(markName, markTimeName);

								mark = 2;

							} else {

								if (valueHour > shareHour) {

									String markTimeName = markStr[0]
											+ "Delimiter" + timeName;

									shareEditor.putString("mark", markTimeName);

									shareEditor.commit();

									writeMarkFile(markName, markTimeName);

									mark = 3;

								} else {

									if (Integer.parseInt(markStr[1]) == Integer
											.parseInt(timeName)) {

										// On an exact match, the file name is copied back into
										// prefs so later calls find the mark there. Unlike
										// checkMark, this branch leaves the file itself alone.
										shareEditor.putString("mark", strTxtFileName);

										shareEditor.commit();

										mark = 0;

									} else {

										// An earlier hour on the same day restores nothing. Prefs
										// stay empty, so the next checkMark call comes back here.
										mark = 0;
									}
								}
							}
						}
					}
				}
			}
		} else {

			// Without external storage only the prefs copy exists, and the result is 1.
			shareEditor.putString("mark", markName + "Delimiter" + hourStamp());
			shareEditor.commit();
		}

		return mark;
	}

	/**
	 * Recursively delete everything in {@code dir}.
	 */
	private static void deleteRecursively(File dir) {
		// When dir is a directory, its contents are removed but dir itself is kept. Each child
		// directory is emptied by the recursive call before file.delete removes it. For a child
		// that is a file, the recursive call already deletes it, and the second delete just
		// returns false.
		if (dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				deleteRecursively(file);
				file.delete();
			}
		} else {
			dir.delete();
		}
	}
	
	private static void writeMarkFile(String markName, String markTimeName) {

		// Leaves the mark folder holding exactly one empty file named markTimeName, creating
		// missing parent folders one level at a time.
		File path;
		File AudianceFile;
		String SDPath;
		SDPath = GetUserInfo.getSDcardPath();
		String filePathName = SDPath + "/MOGO_AUDIANCE";
		path = new File(filePathName);

		if (!path.exists()) {

			path.mkdir();
		}

		String markFilePathName = filePathName + "/" + markName;
		path = new File(markFilePathName);

		if (!path.exists()) {

			path.mkdir();
			String markNamePathName = markFilePathName + "/" + markTimeName;
			AudianceFile = new File(markNamePathName);

			try {
				AudianceFile.createNewFile();

			} catch (IOException e) {

				e.printStackTrace();
			}

		} else {

			// Clearing the old stamp files first keeps the folder at one file; with more than one,
			// checkSdcardMark would throw the mark away. Because deleteRecursively keeps the
			// folder itself, the following mkdir finds it already present and does nothing.
			deleteRecursively(path);
			path.mkdir();
			String markNamePathName = markFilePathName + "/" + markTimeName;
			AudianceFile = new File(markNamePathName);

			try {
				AudianceFile.createNewFile();

			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}
	
	/**
	 * read one assets image by name.
	 * 
	 * @param context
	 * @param filename
	 * @return
	 */
	public static InputStream openAsset(Context context, String filename) {
		// Returns null when the asset cannot be opened, after printing and logging the error. On
		// success the caller owns the stream and must close it.
		InputStream input = null;
		AssetManager assetManager = context.getResources().getAssets();
		try {
			input = assetManager.open(filename);
		} catch (IOException e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "Read assets images error"+e.getMessage());
		}
		return input;
	}
	
	/**
	 * Checks only that the key is present. Any text that does not parse as a JSON object,
	 * including malformed or null input, gives false, and the value under "rts" is never read.
	 */
	public static boolean hasRtsKey(String strResponse) {
		try {
			JSONObject jsonObject = new JSONObject(strResponse);
			if(jsonObject.has("rts")){
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	public static String convertToHex(String str) {
		try {
			// Null or empty input skips the block and returns "" at the end.
			if (!TextUtils.isEmpty(str)) {
				// The fifteen-zero input skips hashing and returns fifteen plus fifteen plus two
				// characters. That is 32, the same length as a hex digest.
				if(str.equals("000000000000000")){
					return str+str+"00";
				}
				// Uses the platform default charset, whereas md5 fixes UTF-8. The two methods give
				// the same result only when those encodings produce the same bytes.
				byte[] data = str.getBytes();
		        MessageDigest md = MessageDigest.getInstance("MD5");
		        byte[] digest = md.digest(data);
		        StringBuffer sb = new StringBuffer();   
		        for(int i=0;i<digest.length;i++) {
		        	// Adding 256 turns a signed byte into the range 0 to 255; for example, -16
		        	// becomes 240, written "f0". Values under 16 get a leading 0, so every byte
		        	// yields exactly two hex characters.
		        	int v = digest[i];   
		            if(v<0){  
		                v+=256;  
		            }   
		            if(v<16){   
		                sb.append("0");   
		            }
		            sb.append(Integer.toHexString(v));   
		        }   
		        return sb.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Starts {@link UpdateService} to download the given url.
	 * 
	 * @param configFlag
	 * @param packageName
	 * @param url
	 * @param title
	 * @param context
	 */
	public static void downloadAPK(int configFlag, String packageName , String url, String title, Context context) {
		// A null context returns without effect, since both the toasts and the service start need
		// it.
		if (null == context) return;
		// A null or empty url shows a toast saying the download address for the quoted title is
		// faulty, and starts nothing. A null title appears as "null" through string concatenation.
		if (null == url || url.equals("")) {
			
			 Toast.makeText(
					 context, 
					 "\"" + title + "\"下载地址存在异常", 
					 Toast.LENGTH_SHORT
			 ).show();
		} else {
			 Toast.makeText(
					 context, 
					 "\"" + title + "\"开始下载", 
					 Toast.LENGTH_SHORT
			 ).show();
			 
			// The service receives the title and url under the extras keys mogo_title and
			// mogo_link. The toast that says the quoted title has started downloading appears
			// before the service is started.
			Intent downLoadIntent = new Intent(context, UpdateService.class);
			
			downLoadIntent.putExtra("mogo_title", title);
			downLoadIntent.putExtra("mogo_link", url);
            context.startService(downLoadIntent);
		}
	}
	
	/**
	 * 
	 * @param str
	 * @return
	 * MD5 digest written with a shuffled hex alphabet
	 */
	public static String encrypt(String str){
		// Hashes the default-charset bytes of str.
		byte[] bytes = str.getBytes();
		// Sixteen characters, indexed by nibble value 0 to 15, take the place of the usual hex
		// digits. The result is the same length as md5's output but uses this alphabet.
		char[] strDigits = {'9','0','6','e','d','c','1','b','3','8','7','2','a','5','f','4'};
		MessageDigest md;
		String s = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			byte[] digest = md.digest();
			// An MD5 digest is 16 bytes, which gives 32 output characters at two per byte.
			int len = 32;
			char[] d = new char[len];
			int i,j=0;
			for(i=0;i<len/2;i++){
				byte b = digest[i];
				// b is sign-extended to an int before the shift, so the & 0xf is what keeps the
				// index in 0 to 15. For b = -1, b>>>4 is 0x0FFFFFFF, and masking leaves 15.
				d[j++] = strDigits[(b>>>4) & 0xf];
				d[j++] = strDigits[b & 0xf];
			}
			s = new String(d);
		} catch (NoSuchAlgorithmException e) {}
		// Null only when MD5 is unavailable, since the exception is swallowed before s is set.
		return s;
	}
	
	/**
	 * get apk's packageName
	 * @param context
	 * @param apkPath
	 * @return
	 */
	public static String getApkPackageName(Context context, String apkPath) {
		// Parses the archive at apkPath without installing it. A missing or unreadable file gives
		// a null PackageInfo, and the method then returns null.
		PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		String packageName = null;
		if(packageInfo != null){
			packageName = packageInfo.applicationInfo.packageName;
		}
		return packageName;
	}
}
