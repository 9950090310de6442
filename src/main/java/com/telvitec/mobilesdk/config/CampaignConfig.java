/*
 * Holds fixed ad-server endpoint strings. The campaign and dedicated URLs append a path segment to
 * the base URL, so changing m_BaseUrl moves both of them.
 */
package com.telvitec.mobilesdk.config;

public class CampaignConfig {

	private final String m_BaseUrl = "http://adserver.sdkvendor.example/v1/request/";
	private final String m_CampaignUrl = m_BaseUrl + "campaign/";
	private final String m_DedicatedCampaignUrl = m_BaseUrl + "dedicated/";
	/**
	 * Same text as the label of AdSourceEnum.SMART.
	 */
	private final String m_SmartKey = "smart";
	private final String m_SmartUrl = "";

	public CampaignConfig() {}
	public String getBaseUrl() {
		return m_BaseUrl;
	}
	public String getCampaignUrl() {
		return m_CampaignUrl;
	}
	public String getDedicatedCampaignUrl() {
		return m_DedicatedCampaignUrl;
	}
	public String getSmartKey() {
		return m_SmartKey;
	}
	public String getSmartUrl() {
		return m_SmartUrl;
	}
}
