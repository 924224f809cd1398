/*
 * Loads ad configuration from a bundled asset named after the app id plus ".config". It picks the
 * section for the ad type and country, then shares it through the static cache, the config list
 * and storage. refreshConfig checks the interface, activity and config center, reads the asset
 * through readStreamToString, then fetches and checks them again before parsing. A parsed section
 * is cached under appId + adType + countryCode, appended to the center's config list, and written
 * with ConfigStorage.saveConfig. A missing asset ends the call with only a verbose log.
 */
package com.garlevel.androidmangguosdk.controller.adsmogoconfigsource;

import android.app.Activity;
import android.text.TextUtils;

import com.garlevel.androidmangguosdk.adp.ConfigStorage;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkConfigInterface;
import com.garlevel.androidmangguosdk.util.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineConfigSource extends ConfigSource
{
  public OfflineConfigSource(AndroidmangguosdkConfigInterface configInterface)
  {
    super(configInterface);
  }

  /**
   * Joins every line with a trailing "\n", so CRLF input comes back with LF endings. The stream is
   * closed on every path. Returns null when reading fails. A failed close also yields null even
   * after a full read, because the return inside finally replaces the normal result.
   */
  private static String readStreamToString(InputStream inputStream)
  {
    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 8192);
    StringBuilder builder = new StringBuilder();
    try
    {
      while (true)
      {
        String line = reader.readLine();
        if (line == null)
          break;
        builder.append(line + "\n");
      }
    }
    catch (IOException readException)
    {
      L.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", readException);
      return null;
    }
    finally
    {
      try
      {
        inputStream.close();
      }
      catch (IOException closeException)
      {
        L.e("AdsMOGO SDK", "Caught IOException in convertStreamToString()", closeException);
        return null;
      }
    }
    return builder.toString();
  }

  @Override
  public final void refreshConfig()
  {
    try
    {
      L.v("AdsMOGO SDK", "read Offline File");
      if (this.configInterface == null)
      {
        L.i("AdsMOGO SDK", "AndroidmangguosdkConfigSourceOfflineFile refreshConfig adsMogoConfigInterface is null");
        return;
      }
      WeakReference<Activity> activityReference = this.configInterface.getActivityReference();
      if (activityReference == null)
      {
        L.e("AdsMOGO SDK", "weakReference is null");
        return;
      }
      Activity activity = activityReference.get();
      if (activity == null)
      {
        L.e("AdsMOGO SDK", "activity is null");
        return;
      }
      AndroidmangguosdkConfigCenter configCenter = this.configInterface.getAndroidmangguosdkConfigCenter();
      if (configCenter == null)
      {
        L.e("AdsMOGO SDK", "configCenter is null");
        return;
      }
      String appId = configCenter.getAppid();
      int adType = configCenter.getAdType();

      // Opening a missing asset throws IOException, which the outer catch turns into the "No
      // Offline File" log. A failed read leaves configJson null.
      String configJson = readStreamToString(activity.getAssets().open(appId + ".config"));

      // From here the re-fetched activity and config center are used for the country code, the
      // list and saving. appId and adType still come from the first config center.
      if (this.configInterface == null)
      {
        L.i("AdsMOGO SDK", "AndroidmangguosdkConfigSourceOfflineFile parseOfflineConfigurationString adsMogoConfigInterface is null");
        return;
      }
        WeakReference<Activity> parseActivityReference = this.configInterface.getActivityReference();
        if (parseActivityReference == null)
        {
          L.e("AdsMOGO SDK", "weakReference is null");
          return;
        }
        Activity parseActivity = parseActivityReference.get();
        if (parseActivity == null)
        {
          L.e("AdsMOGO SDK", "activity is null");
          return;
        }
        AndroidmangguosdkConfigCenter parseConfigCenter = this.configInterface.getAndroidmangguosdkConfigCenter();
        if (parseConfigCenter == null)
        {
          L.e("AdsMOGO SDK", "configCenter is null");
          return;
        }
        try
        {
          JSONObject root = new JSONObject(configJson);
          String countryCode = parseConfigCenter.getCountryCode();
          JSONObject section;
          // adType 6 selects a fullscreen section and any other type a banner section. A country
          // code equal to "cn", ignoring case, picks the _cn variant and anything else the _en
          // one. Example: adType 6 with "CN" gives "fullscreen_cn", and adType 32 with "us" gives
          // "banner_en". A missing key throws JSONException, and a null country code throws
          // NullPointerException; both are caught below.
          if (adType == 6)
            if (countryCode.equalsIgnoreCase("cn"))
              section = root.getJSONObject("fullscreen_cn");
            else
              section = root.getJSONObject("fullscreen_en");
          else if (countryCode.equalsIgnoreCase("cn"))
            section = root.getJSONObject("banner_cn");
          else
            section = root.getJSONObject("banner_en");

          if (!TextUtils.isEmpty(section.toString()))
          {
            AndroidmangguosdkConfigData configData = ConfigStorage.parseConfig(section.toString(), countryCode);
            if (configData != null)
            {
              // The key is a plain concatenation, e.g. "abc" + 6 + "cn" gives "abc6cn".
              // RamConfigSource, RomConfigSource and ServiceConfigSource use the same format.
              AndroidmangguosdkConfigCenter.ramConfigCache.put(appId + adType + countryCode, configData);
              parseConfigCenter.adsMogoConfigDataList.addConfigData(configData);
            }
            // The raw section text is saved even when parseConfig returned null.
            ConfigStorage.saveConfig(parseActivity, appId, adType + "", countryCode, section.toString());
          }
        }
        catch (JSONException jsonException)
        {
          L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", jsonException);
        }
        catch (NullPointerException nullPointerException)
        {
          L.e("AdsMOGO SDK", "Unable to parse response from JSON. This may or may not be fatal.", nullPointerException);
        }
      }

    catch (IOException ioException)
    {
      // Only the asset open can throw IOException here, because readStreamToString handles its
      // own.
      L.v("AdsMOGO SDK", "No Offline File");
    }
  }
}
