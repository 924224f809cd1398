/*
 * Holds the parameters of one ad-request statistics report. The context constructor fills in
 * device and SDK identifiers, and per-request values are set through setters before
 * AdsCountReporter.countRIB reads them back. clone copies each field into a fresh instance made
 * with the empty constructor.
 */
package com.garlevel.androidmangguosdk.controller.count;

import android.content.Context;
import android.os.Build;

import com.garlevel.androidmangguosdk.util.GetUserInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AdsCount {
	private int adtype; // 广告类型
	private int bk;
	private int uv;
	private int v; // sdk程序的版本号
	private String cn;
	private String uuid; // 设备的UDID
	private String vr; // Sdk程序版本号(字符串显示形式)
	private String dev; // 设备型号
	private String aid;
	private String lc;
	/**
	 * Keeps insertion order, so countRIB joins the values in the order they were added. countRIB
	 * reads each value as a String, and backupRecords later splits it on |.
	 */
	private LinkedHashMap nidAndType; // 广告的资源ID及相应类型(Key-Value)
	
	/**
	 * Leaves every field at its default, including a null nidAndType, so the setters must fill it
	 * before the object is reported.
	 */
	public AdsCount() {
		
	}
	public AdsCount(Context context) {
		nidAndType = new LinkedHashMap();
		bk = 0;
		uuid = GetUserInfo.getDeviceID(context);
		dev = URLEncoder.encode(Build.MODEL);
		uv = GetUserInfo.getVersionCode(context);
		vr = "1.4.4";
		v = 318;
	}
	
	@Override
	public AdsCount clone() {
		AdsCount clone = new AdsCount();
		clone.setAdtype(adtype);
		clone.setAid(aid);
		clone.setBk(bk);
		clone.setCn(cn);
		clone.setDev(dev);
		clone.setLc(lc);
		// The map is shared, not copied, so entries added through either object show up in both.
		clone.setNidAndType(nidAndType);
		clone.setUuid(uuid);
		clone.setUv(uv);
		clone.setV(v);
		clone.setVr(vr);
		return clone;
	}
	
	public int getAdtype() {
		return adtype;
	}
	public String getAid() {
		return aid;
	}
	public int getBk() {
		return bk;
	}
	public String getCn() {
		return cn;
	}
	public String getDev() {
		return dev;
	}
	public String getLc() {
		return lc;
	}
	public HashMap getNidAndType() {
		return nidAndType;
	}
	public String getUuid() {
		return uuid;
	}
	public int getUv() {
		return uv;
	}
	public int getV() {
		return v;
	}
	public String getVr() {
		return vr;
	}
	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setBk(int bk) {
		this.bk = bk;
	}
	public void setCn(String cn) {
		this.cn = cn;
	}
	public void setDev(String dev) {
		this.dev = dev;
	}
	public void setLc(String lc) {
		this.lc = lc;
	}
	public void setNidAndType(LinkedHashMap nidAndType) {
		this.nidAndType = nidAndType;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setUv(int uv) {
		this.uv = uv;
	}
	public void setV(int v) {
		this.v = v;
	}
	public void setVr(String vr) {
		this.vr = vr;
	}
}
