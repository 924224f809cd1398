/*
 * Checks where an interstitial's config comes from (memory, storage, the test server or the
 * offline asset) by starting ads and reading their config centers. activity, server, heard,
 * interstitial, waitHeard and count come from SdkTestCase.
 */
package com.garlevel.androidmangguosdk;

import static com.garlevel.androidmangguosdk.example.ExampleMain.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garlevel.androidmangguosdk.adp.ConfigStorage;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigCenter;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.AndroidmangguosdkConfigData;
import com.garlevel.androidmangguosdk.controller.adsmogoconfigsource.a.RomConfigSource;
import com.garlevel.androidmangguosdk.itl.AndroidmangguosdkInterstitial;
import com.garlevel.androidmangguosdk.model.obj.Ration;
import com.garlevel.androidmangguosdk.util.AndroidmangguosdkUtil;

import org.junit.Test;

public class ConfigLoadingTest extends SdkTestCase {

	/**
	 * Returns null while no config is current yet, which lets waitFor poll it without throwing.
	 */
	private static String timestamp(AndroidmangguosdkInterstitial ad) {
		AndroidmangguosdkConfigData config = ad.configCenter.adsMogoConfigDataList.getCurConfigData();
		return config == null ? null : config.getExtra().timestamp;
	}

	@Test
	public void theServersConfigIsListedSavedAndCachedAndASecondAdFindsItInMemory() throws Exception {
		AndroidmangguosdkInterstitial ad = interstitial("example0001", true, false);
		waitHeard("isReadyLoadAd", 1);
		AndroidmangguosdkConfigData config = ad.configCenter.adsMogoConfigDataList.getCurConfigData();
		assertEquals("2026120101", config.getExtra().timestamp);
		assertEquals("image1", config.getRationList().get(1).nid);
		// The memory cache key is the app key, ad type and country joined: example0001 + 128 + us.
		assertSame(config, AndroidmangguosdkConfigCenter.ramConfigCache.get("example0001128us"));
		assertEquals("2026120101", ConfigStorage.loadConfig(activity, "example0001", "128", "us").getExtra().timestamp);

		// Counts the config requests so far; the second ad must add none, showing it was served
		// from memory.
		int asked = count(server.requests, "config");
		AndroidmangguosdkInterstitial second = interstitial("example0001", true, false);
		waitHeard("isReadyLoadAd", 2);
		assertSame(config, second.configCenter.adsMogoConfigDataList.getCurConfigData());
		assertEquals(asked, count(server.requests, "config"));
	}

	@Test
	public void withTheCachesEmptiedTheSavedConfigComesFirstThenTheServersNewerOne() throws Exception {
		// A config with timestamp old is saved before the ad starts. The request must then carry
		// ts=old, and the server's newer config must later become current.
		ConfigStorage.saveConfig(activity, "example0001", "128", "us", "{\"extra\":{\"timestamp\":\"old\"},\"rations\":[]}");
		AndroidmangguosdkInterstitial ad = interstitial("example0001", true, false);
		waitHeard("isReadyLoadAd", 1);
		assertTrue(AndroidmangguosdkUtil.hasRomConfig);
		waitFor("the server's config", () -> "2026120101".equals(timestamp(ad)));
		assertTrue(server.requests.toString().contains("ts=old"));
	}

	@Test
	public void withNoServerConfigTheAssetIsRead() throws Exception {
		// With the server stopped, only the offline asset answers, and its config is then saved to
		// storage as well.
		server.stop();
		AndroidmangguosdkInterstitial ad = interstitial("example0001", true, false);
		waitHeard("isReadyLoadAd", 1);
		assertEquals("offline", timestamp(ad));
		assertNotNull(ConfigStorage.loadConfig(activity, "example0001", "128", "us"));
	}

	@Test
	public void aType32StorageSourceServesItsSavedConfigAgainAfterItsResetTaskHasRun() throws Exception {
		AndroidmangguosdkInterstitial ad = interstitial("example0001", true, false);
		waitHeard("isReadyLoadAd", 1);
		// A fresh center for ad type 32 replaces the one the first round built, so the storage
		// source reads the type-32 key.
		ad.configCenter = new AndroidmangguosdkConfigCenter("example0001", 32, "us", null);
		ConfigStorage.saveConfig(activity, "example0001", "32", "us", "{\"extra\":{\"timestamp\":\"s\"},\"rations\":[]}");
		RomConfigSource rom = new RomConfigSource(ad);
		rom.refreshConfig();
		// The pause lets the source's timed reset task run before the second refresh, so both
		// refreshes add a config, giving two.
		Thread.sleep(1500L);
		rom.refreshConfig();
		assertEquals(2, ad.configCenter.adsMogoConfigDataList.size());
	}

	@Test
	public void anUnknownAppKeyGivesNoConfigAndNoCrash() throws Exception {
		AndroidmangguosdkInterstitial ad = interstitial("nosuchapp", true, false);
		// An app key the server does not know ends in isSplashNotGetInfo, with an empty config
		// list and no ready event.
		waitHeard("isSplashNotGetInfo", 1);
		assertEquals(0, ad.configCenter.adsMogoConfigDataList.size());
		assertFalse(heard.contains("isReadyLoadAd"));
	}

	@Test
	public void aConfigSectionIsReadInOrderAndAnythingElseIsNoConfig() {
		AndroidmangguosdkConfigData config = ConfigStorage.parseConfig("{\"extra\":{\"timestamp\":\"7\",\"cl\":true},"
				+ "\"rations\":[{\"nid\":\"a\",\"type\":9,\"isCc\":true,\"cc\":\"cn\",\"tag\":\"t\"},{\"nid\":\"b\",\"type\":1}]}", "cn");
		Ration first = config.getRationList().get(0);
		assertEquals("a 9 true cn t", first.nid + " " + first.type + " " + first.isCc + " " + first.cc + " " + first.tag);
		assertEquals("b", config.getRationList().get(1).nid);
		assertTrue(config.getExtra().cl);
		assertEquals("cn", config.getCn());
		// JSON without the known sections and text that is not JSON both give null.
		assertNull(ConfigStorage.parseConfig("{\"rts\":\"7\"}", "cn"));
		assertNull(ConfigStorage.parseConfig("not json", "cn"));
	}
}
