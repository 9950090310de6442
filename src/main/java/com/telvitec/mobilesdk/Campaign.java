package com.telvitec.mobilesdk;

import android.app.Activity;
import android.content.SharedPreferences;

import com.telvitec.mobilesdk.config.SDKConfig;
import com.telvitec.mobilesdk.listeners.TrackingListener;
import com.telvitec.mobilesdk.tasks.TelvitecTask;
import com.telvitec.mobilesdk.tasks.PingTask;
import com.telvitec.mobilesdk.utils.UUIDUtils;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Tracking bridge called from the Lua script. Campaign data is read from the SDK's shared
 * preferences.
 */
public class Campaign implements TrackingListener
{
	
	private URL m_ClickUrl;
	private URL m_ImpressionUrl;
	private URL m_TarballUrl;
	/**
	 * Static, so each new Campaign replaces the activity used by all instances.
	 */
	private static Activity m_Activity;
	
	public Campaign(Activity activity)
	{
		m_Activity=activity;
	}
	/**
	 * Must be called from the Lua script when the smart was clicked
	 */
	public void smartClick()
	{
		// An empty click URL means no click ping is sent.
		if(!(getClickUrl().toString().equals("")))
		{
			/* Launch smart click tracking.	*/
			PingTask pingTask = new PingTask();
			pingTask.execute(getClickUrl().toString());
		}
	}
	
	/**
	 * Must be called from the Lua script when the smart was displayed
	 */
	public void smartDisplayed()
	{
		/* Launch smart impression tracking.	*/
		PingTask pingTask = new PingTask();
		pingTask.execute(getImprUrl().toString());
	}
	
	/** 
	 * Returns the click URL address for the current component. 
	 * @return click URL
	 * */
	public String getSmartClickURL()
	{
		// String.valueOf yields "null" when the URL was never set, instead of throwing.
		return String.valueOf(m_ClickUrl);
	}
	
 	/** 
	 * Returns the impression URL address for the current component. 
	 * @return impression URL
	 * */	
	public String getSmartImpressionURL()
	{
		return String.valueOf(m_ImpressionUrl);
	}
	
	/** 
	 * Sets the tarball URL address for the current component. 
	 * @param _tarballUrl tarball URL
	 * */	
	public void setTarballUrl(URL _tarballUrl)
	{
		m_TarballUrl=_tarballUrl;
	}
	
	public URL getTarballUrl() 
	{
		return m_TarballUrl;
	}
	
	/**
	 * Setters and getters implementations
	 */	
	public void setClickUrl(URL _clickUrl) 
	{
		this.m_ClickUrl=_clickUrl;
	}
	
	public URL getClickUrl() 
	{
		return m_ClickUrl;
	}
	
	public void setImprUrl(URL _imprUrl) 
	{
		this.m_ImpressionUrl=_imprUrl;
	}
	
	public URL getImprUrl() 
	{
		return m_ImpressionUrl;
	}
	
	/**
     * Method used to the servingId from the sharedPrefs
     * @return the servingId.
     */
	@Override
	public String getServingId() 
	{
        // Returns "" when no servingId is stored.
        return m_Activity.getSharedPreferences(
        		EZMobileSdk.m_SdkConfig.getPreferences(),Activity.MODE_PRIVATE).getString("servingId", "");
	}
	
	/** 
	 * Returns the userId of the current component. 
	 * @return userId
	 * */	
	@Override
	public String getUserId() 
	{
		return EZMobileSdk.m_Device.getAndroidId();
	}
	@Override
	public 	void afterClickHandler(Boolean success,String trackurl)
	{
	}
	
	@Override
	public 	void afterPrintHandler(Boolean success,String trackurl)
	{
	}
	
	/**
	 * Method used to get user identifier
	 * @return the userIdentifier.
	 */
	public String getUserIdentifier()
	{
		return UUIDUtils.getUserIdentifier(m_Activity);
	}
	
	/**
	 * Tracking for print events
	 * @return status
	 */
	public final String ezPrint()
	{
		// The returned text is fixed and does not reflect the outcome of the tracking request.
		TelvitecTask telvitecTask = new TelvitecTask(
				EZMobileSdk.m_HostAppConfig.getEzAPIKey(),
				getUserIdentifier(), getCampaignId(), EZMobileSdk.m_Device.getAndroidId(),
				EZMobileSdk.m_Device.getCountry(), EZMobileSdk.m_HostAppConfig.getEzAPIKey(),
				EZMobileSdk.m_SdkConfig.getSdkVersion(), EZMobileSdk.m_Device.getAppName(),
				EZMobileSdk.m_Device.getAppVersion(), EZMobileSdk.m_Device.getDeviceType(),
				EZMobileSdk.m_Device.getCarrierName(), EZMobileSdk.m_Device.getConnectionType(),
				SDKConfig.getType(), 
				TelvitecTask.EZ_ACTION.PRINT, getPrintTrackers(), getClickTrackers(), this);
		telvitecTask.execute();
		return "print send";
	}
	
	/**
	 * Tracking for clic events
	 * @return status
	 */
	public final String ezClick()
	{
		TelvitecTask telvitecTask = new TelvitecTask(
				EZMobileSdk.m_HostAppConfig.getEzAPIKey(),
				getUserIdentifier(), getCampaignId(),EZMobileSdk.m_Device.getAndroidId(),
				EZMobileSdk.m_Device.getCountry(), EZMobileSdk.m_HostAppConfig.getEzAPIKey(),
				EZMobileSdk.m_SdkConfig.getSdkVersion(), EZMobileSdk.m_Device.getAppName(),
				EZMobileSdk.m_Device.getAppVersion(), EZMobileSdk.m_Device.getDeviceType(),
				EZMobileSdk.m_Device.getCarrierName(), EZMobileSdk.m_Device.getConnectionType(),
				SDKConfig.getType(),
				TelvitecTask.EZ_ACTION.CLICK, getPrintTrackers(), getClickTrackers(), this);
		telvitecTask.execute();
		return "click send";
	}
	
	/**
     * Method used to the camapignId from the sharedPrefs
     * @return the camapignId.
     */
	public String getCampaignId()
	{
		// Returns "" when no campaignId is stored.
		return m_Activity.getSharedPreferences(EZMobileSdk.m_SdkConfig.getPreferences(),Activity.MODE_PRIVATE).getString("campaignId", "");
	}
	
	/**
     * Method used to the printTrackers from the sharedPrefs
     * @return the printTrackers.
     */
	public Set<String> getPrintTrackers()
	{
		SharedPreferences settings = m_Activity.getSharedPreferences(EZMobileSdk.m_SdkConfig.getPreferences(),Activity.MODE_PRIVATE);
	    // Returns an empty set when the key is absent. A set returned by SharedPreferences must
	    // not be modified.
	    return settings.getStringSet("printTrackers",new HashSet<String>());
	}
	
	/**
     * Method used to the clickTrackers from the sharedPrefs
     * @return the clickTrackers.
     */
	public Set<String>getClickTrackers()
	{
		SharedPreferences settings = m_Activity.getSharedPreferences(EZMobileSdk.m_SdkConfig.getPreferences(),Activity.MODE_PRIVATE);
	    return settings.getStringSet("clickTrackers",new HashSet<String>());
	}
	
	/**
	 * Method used to launch a ping
	 * @param url the url to ping
	 */
	public void ping(String url)
	{
		PingTask pingTask = new PingTask();
		pingTask.execute(url);
	}


}
