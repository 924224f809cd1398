/*
 * Sends ad statistics to the stat servers as HTTP GET requests: countRIB reports a received ad
 * request from an AdsCount, and countClick reports a click on a Ration. Each one builds a URL on a
 * randomly chosen third-level domain and fills its format placeholders. It then signs a lowercased
 * join of the key values with AUTH_KEY appended and sends the hex result in a cookie. Any response
 * other than 200 stores rows through CountDbHelper via backupData.
 */
package com.garlevel.androidmangguosdk.controller.count;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garlevel.androidmangguosdk.controller.AndroidmangguosdkNetWorkHelper;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.model.obj.Ration;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkRequestDomain;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtilTool;
import com.garlevel.androidmangguosdk.util.GetUserInfo;
import com.garlevel.androidmangguosdk.util.L;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;

public final class AdsCountReporter {
	// 签名用的密钥
	private static final String AUTH_KEY = "YOUR_AUTH_KEY";

	/**
	 * 向服务器报告收到了广告请求的统计
	 */
	public final void countRIB(AdsCount count, Context context) {

		L.i("AdsMOGO SDK", "countRIB start");
		
		String nidAndType = null;
		// Joins the non-empty map values with commas; i counts only the values actually appended,
		// so no comma leads. Values a|1, empty and b|2 give a|1,b|2. A null count leaves
		// nidAndType null, and the method returns just below.
		if (count != null) {
			StringBuffer buffer = new StringBuffer();
			HashMap currentNidAndTypes = count.getNidAndType();
			
			int i = 0;
			for (Object key : currentNidAndTypes.keySet()) {
				String temp = (String) currentNidAndTypes.get(key);
				if (!TextUtils.isEmpty(temp)) {
					if (i == 0)
						buffer.append(temp);
					else
						buffer.append("," + temp);
					i++; // 匹配最后一位的逗号，同时计数
				}
			}

			nidAndType = buffer.toString();
		}


		if (TextUtils.isEmpty(nidAndType)) {
			L.w("AdsMOGO SDK", "countRIB nidAndTypes is null");
			return;
		}
		
		// 请求数据
		String requestData = "http://imp."
				+ AndroidmangguosdkRequestDomain.getSecondDomain()
				+ AndroidmangguosdkRequestDomain.getThirdDomains().get(
						Math.abs(new Random().nextInt())
								% AndroidmangguosdkRequestDomain.getThirdDomains().size())
				+ AndroidmangguosdkRequestDomain.urlStat;

		// 处理通讯参数以及签名,顺序不可调 
		requestData = String.format(requestData, count.getAid(),
				count.getCn(), count.getAdtype(), nidAndType.replace("|", "_"),
				count.getBk(), count.getUuid());

		requestData = requestData.toLowerCase();
		L.i("AdsMOGO SDK", "RIBUrl" + requestData);

		// Signs the same values as the URL except bk, with | replaced by _ as in the URL. The
		// string is lowercased before the key is appended, so the key keeps its case.
		String signString = "318"
				+ count.getAid() + count.getCn() + count.getAdtype()
				+ nidAndType.replace("|", "_") + count.getUuid();
		signString = signString.toLowerCase() + AUTH_KEY;

		String signRIB = AndroidmangguosdkUtilTool.convertToHex(signString);

		HashMap cookieMap = new HashMap();
		cookieMap.put("mogostat", signRIB);

		// 把参数信息发给服务器，并返回服务器响应码
		AndroidmangguosdkNetWorkHelper helper = new AndroidmangguosdkNetWorkHelper();

		int respCode = helper.getStatusCodeByGetType(requestData, cookieMap);

		L.i("AdsMOGO SDK", "countRIB finish code-->" + respCode);

		// isRec is true whenever bk is non-zero, which selects different trailing flags for the
		// last row in backupRecords.
		if (respCode != 200) {
			if (count.getBk() == 0) {
				backupRecords(count, context, nidAndType, false);
			} else {
				backupRecords(count, context, nidAndType, true);
			}
		}
	}
	
	/**
	 * 统计广告的点击数
	 */
	public static void countClick(AndroidmangguosdkConfigInterface adsMogoConfigInterface, Ration clickRation) {
		L.i("AdsMOGO SDK", "countClick start");
		if (adsMogoConfigInterface == null) {
			return;
		}
		WeakReference<Activity> weakReference = adsMogoConfigInterface.getActivityReference();
		if (weakReference == null) {
			return;
		}
		Activity activity = weakReference.get();
		if(activity == null){
			return;
		}
		AndroidmangguosdkConfigCenter adsMogoConfigCenter = adsMogoConfigInterface.getAndroidmangguosdkConfigCenter();
		if (adsMogoConfigCenter == null) {
			return;
		}

		// The weak reference is read a second time here, so this check covers it being cleared
		// since the Activity check above.
		Context context = adsMogoConfigInterface.getActivityReference().get();
		if (context == null) {
			L.e("AdsMOGO SDK", "countClick context is null,can not count click");
			return;
		}
		String Url = "http://imp."
				+ AndroidmangguosdkRequestDomain.getSecondDomain()
				+ AndroidmangguosdkRequestDomain.getThirdDomains().get(
						Math.abs(new Random().nextInt())
								% AndroidmangguosdkRequestDomain.getThirdDomains().size())
				+ AndroidmangguosdkRequestDomain.urlClick; // 请求的广告点击命令

		String appId = adsMogoConfigCenter.getAppid();
		String rationId = clickRation.nid;
		int rationType = clickRation.type;
		String udid = GetUserInfo.getDeviceID(context);

		// Maps the config center's ad type to the code sent in the click URL: 2 becomes 1, 8
		// becomes 11, 16 becomes 10, 128 becomes 6, and any other value becomes 1.
		int adType;
		switch (adsMogoConfigCenter.getAdType()) {
		case 2:
			adType = 1;
			break;
		case 8:
			adType = 11;
			break;
		case 16:
			adType = 10;
			break;
		case 128:
			adType = 6;
			break;
		default:
			adType = 1;
			break;
		}

		String cn = adsMogoConfigCenter.adsMogoConfigDataList.getCurConfigData().getCn();
		// cc is sent as ? unless the ration is flagged isCc and carries a non-empty cc. The tag is
		// sent as nid, or 0 when empty.
		String cc = "?";

		if (clickRation.isCc) {
			cc = clickRation.cc;
		}

		cc = TextUtils.isEmpty(cc) ? "?" : cc;

		String nid = TextUtils.isEmpty(clickRation.tag) ? "0" : clickRation.tag;
		Url = String.format(Url, new Object[] { appId, cn, rationId,
				rationType, adType, "0", nid, cc, udid });
		L.i("AdsMOGO SDK", "clickUrl:" + Url);
		// The click signature covers cn, app id, ration id and type, the mapped ad type and the
		// device id, but not cc or nid. It goes in cookie c rather than mogostat.
		String signSource = cn + appId + rationId
				+ rationType + adType + udid;
		
		signSource = signSource.toLowerCase() + AUTH_KEY;
		String signString = AndroidmangguosdkUtilTool.convertToHex(signSource);

		HashMap cookieMap = new HashMap();
		cookieMap.put("c", signString);

		AndroidmangguosdkNetWorkHelper helper = new AndroidmangguosdkNetWorkHelper();

		int respCode = helper.getStatusCodeByGetType(Url, cookieMap);

		L.i("AdsMOGO SDK", "countClick finish code-->" + respCode);

		if (respCode != 200) {
			Object[] objArr = { appId, rationId, rationType, adType, cn, 0, 0, 1, 0 };
			if (context != null) {
				backupData(objArr, context);
			}
		}
	}

	private static void backupRecords(AdsCount adsMogoRequestParams,
			Context context, String nidAndType, boolean isRec) {
		// Splits the joined list back into entries, each on a literal | (the brackets stop |
		// acting as alternation in the regex), and skips entries with fewer than two parts. Every
		// row gets flags 1, 0, 0, 0 except the entry at the last index. That entry gets 1, 0, 0, 1
		// when isRec is true and 1, 1, 0, 0 otherwise. If that last entry is skipped, no row
		// carries those flags.
		String[] temp = nidAndType.split(",");
		int len = temp.length;
		for (int i = 0; i < len; i++) {

			String[] typeAndId = temp[i].split("[|]");
			if (typeAndId.length < 2)
				continue;
			if (i == len - 1) {// 最后一位
				Object[] objArr = null;
				if (isRec) {
					objArr = new Object[] { adsMogoRequestParams.getAid(),
							typeAndId[0], typeAndId[1],
							adsMogoRequestParams.getAdtype(),
							adsMogoRequestParams.getCn(), 1, 0, 0, 1 };
				} else {
					objArr = new Object[] { adsMogoRequestParams.getAid(),
							typeAndId[0], typeAndId[1],
							adsMogoRequestParams.getAdtype(),
							adsMogoRequestParams.getCn(), 1, 1, 0, 0 };
				}
				if (context != null) {
					backupData(objArr, context);
				}
			} else {
				Object[] objArr = new Object[] { adsMogoRequestParams.getAid(),
						typeAndId[0], typeAndId[1],
						adsMogoRequestParams.getAdtype(),
						adsMogoRequestParams.getCn(), 1, 0, 0, 0 };
				if (context != null) {
					backupData(objArr, context);
				}
			}
		}
	}
	
	/**
	 * Static and synchronized, so concurrent backups from either report path open, insert into and
	 * close the database one at a time, each with a fresh helper.
	 */
	private synchronized static void backupData(Object[] objArr, Context context) {
		// 数据备份
		Log.d("AdsMOGO SDK", "Data Backup");
		CountDbHelper mogoRIParamsDBHelper = new CountDbHelper();
		mogoRIParamsDBHelper.open(context);
		mogoRIParamsDBHelper.insert(objArr);
		mogoRIParamsDBHelper.close();
	}
}
