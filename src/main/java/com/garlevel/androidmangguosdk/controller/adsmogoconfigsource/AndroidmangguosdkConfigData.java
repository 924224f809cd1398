/*
 * Holds one parsed config section. The ration list starts empty and is filled in place through
 * getRationList, which returns the live list, so callers add to it rather than replace it. The
 * extra and the country code are fixed at construction.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource;

import com.garlevel.androidmangguosdk.model.obj.Extra;
import com.garlevel.androidmangguosdk.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

/**
 * One config section: its rations in the order they are tried, its extra and its country code.
 */
public class AndroidmangguosdkConfigData {
	private final List<Ration> rationList = new ArrayList<Ration>();
	private final Extra extra;
	private final String cn;

	public AndroidmangguosdkConfigData(Extra extra, String cn) {
		this.extra = extra;
		this.cn = cn;
	}

	public List<Ration> getRationList() {
		return rationList;
	}

	public Extra getExtra() {
		return extra;
	}

	public String getCn() {
		return cn;
	}
}
