/*
 * Keeps configs as a stack: additions go on the end, and every read, replace or removal acts on
 * the last entry. Every method that touches the list is synchronized on this object, so a source
 * thread and a reader can share it.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource;

import java.util.ArrayList;
import java.util.List;

/**
 * The configs the sources found for one controller, oldest first; the newest is the one in use.
 */
public class AndroidmangguosdkConfigDataList {
	private final List<AndroidmangguosdkConfigData> list = new ArrayList<AndroidmangguosdkConfigData>();

	public synchronized void addConfigData(AndroidmangguosdkConfigData data) {
		list.add(data);
	}

	/** Leaves data as the only config. */
	public synchronized void setConfigData(AndroidmangguosdkConfigData data) {
		list.clear();
		list.add(data);
	}

	/** Puts data in the place of the newest config. */
	public synchronized void updateConfigData(AndroidmangguosdkConfigData data) {
		// On an empty list this behaves exactly like addConfigData.
		if (!list.isEmpty()) {
			list.remove(list.size() - 1);
		}
		list.add(data);
	}

	/** The newest config, taken out of the list when remove is true; null when there is none. */
	public synchronized AndroidmangguosdkConfigData getConfigData(boolean remove) {
		if (list.isEmpty()) {
			return null;
		}
		// Example: after add(A) then add(B), getConfigData(true) returns B and leaves A as the
		// current config.
		return remove ? list.remove(list.size() - 1) : list.get(list.size() - 1);
	}

	public AndroidmangguosdkConfigData getCurConfigData() {
		return getConfigData(false);
	}

	public synchronized int size() {
		return list.size();
	}
}
