/*
 * Carries one snapshot of telephony and location data and renders it as a JSON object with
 * snake_case keys. The constructor is protected and the class is final, so only classes in this
 * package can create it. TelephonyInfoCollector fills the public fields directly.
 */
package com.garlevel.androidmangguosdk.controller.telephony;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public final class TelephonyInfo {

	public String deviceId;
	public String networkCountryIso;
	public String networkOperator;
	public String networkType;
	public String simCountryIso;
	public String simOperator;
	public String simSerialNumber;
	public String simState;
	public String subscriberId;
	public String networkRoaming;
	public String cellType;
	public String cid;
	public String lac;
	public String baseStationId;
	public String baseStationLatitude;
	public String baseStationLongitude;
	public String networkId;
	public String systemId;
	public Location location;

	protected TelephonyInfo() {
	}

	public final JSONObject toJson() {
		JSONObject rootObject = new JSONObject();
		// org.json's put removes the key when given null, so fields the collector left null are
		// left out rather than written as null.
		try {
			rootObject.put("device_id", deviceId);
			rootObject.put("network_country_iso", networkCountryIso);
			rootObject.put("network_operator", networkOperator);
			rootObject.put("network_type", networkType);
			rootObject.put("sim_country_iso", simCountryIso);
			rootObject.put("sim_operator", simOperator);
			rootObject.put("sim_serial_number", simSerialNumber);
			rootObject.put("sim_state", simState);
			rootObject.put("subscriber_id", subscriberId);
			rootObject.put("is_network_roaming", networkRoaming);
			rootObject.put("cell_type", cellType);
			// cell_location is always written. It holds the GSM cid and lac, or the five CDMA
			// fields, or nothing when cellType is neither string, as when no cell location was
			// found.
			JSONObject cellObject = new JSONObject();
			if ("gsm".equals(cellType)) {
				cellObject.put("cid", cid);
				cellObject.put("lac", lac);
			} else if ("cdma".equals(cellType)) {
				cellObject.put("base_station_id", baseStationId);
				cellObject.put("base_station_latitude", baseStationLatitude);
				cellObject.put("base_station_longitude", baseStationLongitude);
				cellObject.put("network_id", networkId);
				cellObject.put("system_id", systemId);
			}

			rootObject.put("cell_location", cellObject);
			if (location != null) {
				JSONObject locationObject = new JSONObject();
				locationObject.put("accuracy", location.getAccuracy());
				locationObject.put("altitude", location.getAltitude());
				locationObject.put("bearing", location.getBearing());
				locationObject.put("extras", location.getExtras());
				locationObject.put("latitude", location.getLatitude());
				locationObject.put("longitude", location.getLongitude());
				locationObject.put("provider", location.getProvider());
				locationObject.put("speed", location.getSpeed());
				locationObject.put("time", location.getTime());
				rootObject.put("location", locationObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootObject;
	}
}
