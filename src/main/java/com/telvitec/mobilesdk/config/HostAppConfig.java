/*
 * Reads the host app's SDK settings from the manifest meta-data and keeps them for the rest of the
 * SDK. loadConfigsFromManifest first fetches the meta-data bundle, and only if that succeeds does
 * it read the API key, the Telvitec key and the ad source label. The value of ez_api_key is what
 * getAppId returns, and ez_telvitec_key is what getEzAPIKey returns. The getters return null for
 * anything that was not loaded, so callers should check the Boolean result first.
 */
package com.telvitec.mobilesdk.config;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class HostAppConfig {

	private Activity m_Activity = null;
	private ApplicationInfo m_ApplicationInfo = null;
	private Bundle m_bundle = null;

	private String m_AppId = null;
	private String m_EzAPIKey = null;

	private AdSourceEnum m_AdSourceType = null;

	public HostAppConfig(Activity a_Activity) {
		m_Activity = a_Activity;
	}

	public Boolean loadConfigsFromManifest() {
		Boolean check = true;
		check = loadApplicationInfo();
		if (check){
			// The non-short-circuit & runs all three loaders even after one fails, so each missing
			// entry gets its own log line.
			check = check & loadApiKeyFromManifest();
			check = check & loadTelvitecKeyFromManifest();
			check = check & loadAdSourceTypeFromManifest();
		}
		return check;
	}
	/**
	 * Must succeed before the other loaders run, since they read m_bundle without a null check;
	 * returns false if the package lookup fails or the app declares no meta-data.
	 */
	private Boolean loadApplicationInfo() {
		try {
			m_ApplicationInfo = m_Activity.getPackageManager().
					getApplicationInfo(m_Activity.getPackageName(), PackageManager.GET_META_DATA);
			m_bundle = m_ApplicationInfo.metaData;
			if (m_bundle == null)
			{
				Log.e("TelvitecSDK", "Failed to load meta-data");
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("TelvitecSDK", "Please provide your API Key");
			return false;
		} catch (NullPointerException e) {
			Log.e("TelvitecSDK", "Failed to load meta-data, NullPointer: " + e.getMessage());
			return false;
		}
		return true;
	}
	private Boolean loadApiKeyFromManifest() {
		m_AppId = m_bundle.getString("ez_api_key");
		if (m_AppId == null) {
			Log.e("TelvitecSDK", "Please provide your API Key");
			return false;
		}
		
		return true;
	}
	private Boolean loadTelvitecKeyFromManifest() {
		m_EzAPIKey = m_bundle.getString("ez_telvitec_key");
		if (m_EzAPIKey == null) {
			Log.e("TelvitecSDK", "Please provide your Telvitec Key");
			return false;
		}
		return true;
	}
	private Boolean loadAdSourceTypeFromManifest() {
		// The match is exact and case-sensitive against the enum labels, so "remote" matches and
		// "Remote" fails.
		String handlingAction = m_bundle.getString("ez_handling_action");
		if (handlingAction != null) {
			for (AdSourceEnum adSource : AdSourceEnum.values()) {
				if(handlingAction.equals(adSource.getLabel())) {
					m_AdSourceType = adSource;
					break;
				}
			}
			if (m_AdSourceType == null){
				Log.e("TelvitecSDK", "Please provide a valid Handling type");
				return false;
			}
		} else {
			Log.e("TelvitecSDK", "Please provide your Handling type");
			return false;
		}
		return true;

	}
	public String getAppId() {
		return m_AppId;
	}
	public void setAppId(String appId) {
		m_AppId = appId;
	}
	public String getEzAPIKey() {
		return m_EzAPIKey;
	}
	public AdSourceEnum getAdSourceType(){
		return m_AdSourceType;
	}
	public void setAdSourceType(AdSourceEnum adType){
		m_AdSourceType = adType;
	}
}
