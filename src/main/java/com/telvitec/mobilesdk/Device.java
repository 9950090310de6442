package com.telvitec.mobilesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Reads device, locale, network and app details through the given activity, and opens web or
 * market links.
 */
public class Device 
{

	private Activity m_Activity;
	/**
	 * Public, so callers can write it directly or through setTriggerX; both paths hold the same
	 * value.
	 */
	public float m_TriggerX;
	public float m_TriggerY;
	
	/**
	 *  Constructor
	 */
	public Device(Activity activity)
	{
		m_Activity=activity;
	}
	
	/**
	 * Return the iso code of the telephone network
	 * @return iso code
	 */
	public String getLocale()
	{
		// This is the SIM country code, which can differ from getCountry(), the country of the
		// default locale.
		TelephonyManager tManager = (TelephonyManager)m_Activity.getSystemService(Context.TELEPHONY_SERVICE);
		return tManager.getSimCountryIso();
	}
	
	public String getCountry()
	{
		// Used to pick localized resources. Empty when the default locale has no country.
		return Locale.getDefault().getCountry();
	}
	
	public String getDeviceType() 
	{
		return Build.MODEL;
	}
	
	public String getOsVersion() 
	{
		return android.os.Build.VERSION.RELEASE;
	}
	
	/**
	 * Retrieve the app name
	 * @return String representing the application name
	 */
	public String getAppName()
	{
		// The label may be a string resource or a literal string in the manifest.
		return m_Activity.getApplicationInfo().loadLabel(m_Activity.getPackageManager()).toString();
	}
	
	/**
	 * Retrieve the app version
	 * @return String representing the application version
	 */
	public String getAppVersion()
	{
		// Stays "" when the package is not found. versionName itself can be null if the manifest
		// sets none.
		String versionName = "";
	    try
	    {
	        PackageInfo packageInfo = m_Activity.getPackageManager().getPackageInfo(getPackageName(), 0);
	        versionName = packageInfo.versionName;
	       
	    } 
	    catch (PackageManager.NameNotFoundException e) 
	    {
	    	return versionName;
	    }
	    
	    return versionName;
	}
	
	public String getCarrierName() 
	{
		TelephonyManager manager = (TelephonyManager) m_Activity.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getNetworkOperatorName();
	}
	
	/**
	 * Retrieve the connection type
	 * @return String representing the mobile network type
	 */
	public String getConnectionType()
	{
		TelephonyManager telephonyManager = (TelephonyManager) 
	            m_Activity.getSystemService(Context.TELEPHONY_SERVICE);
	    int networkType = telephonyManager.getNetworkType();
	    String type="";
        // Network types not listed here, including ones added in later platform levels, report
        // "Unknown".
        switch (networkType) 
        {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                type="GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                type="EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                type="UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                type="CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                type="EVDO rev. 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                type="EVDO rev. A";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                type="1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                type="HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                type="HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                type="HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type="iDen";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                type="EVDO rev. B";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                type="LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                type="eHRPD";
                break;
            default:
                type="Unknown";
        }
	    return type;
	}
	
	/**
	 * Retrieve the package name
	 * @return String representing the package name
	 */
	public String getPackageName()
	{
		return m_Activity.getPackageName();
	}
	
	/**
	 * Retrieve the device id
	 * @return String representing the device unique id
	 */
	public String getAndroidId()
	{
		return Settings.Secure.getString(m_Activity.getContentResolver(),Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * Retrieve the connection state
	 * @return Boolean representing the connection state (true if online, false otherwise)
	 */
	public Boolean isOnline() 
	{
	    ConnectivityManager cm = (ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo returns null when no network is active, which counts as offline.
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) 
	    {
	        return true;
	    }
	    return false;
	}
	

	/**
	 * Open a web page in the web browser
	 * @param trackUrl 
	 * @param type type of link: 1 for a market link, 2 or 3 for a plain url
	 */
	public void openWeb(String trackUrl, int type) 
	{
		/* Create the intent object.	*/
		Boolean launch = false;
		// type 1 prefixes trackUrl with the market URL from the SDK config, and 2 and 3
		// open trackUrl as is. Any other value opens nothing.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		/* Set the data ont the intent object.	*/
		switch (type) 
		{
		case 1:
			intent.setData(Uri.parse(EZMobileSdk.m_SdkConfig.getMarketUrl()+trackUrl));
			launch = true;
			break;
		case 2:
		case 3:
			intent.setData(Uri.parse(trackUrl));
			launch = true;
			break;
		default:
			break;
		}
		/* Start the associated activity.	*/
		if(launch)
		{
			// startActivity throws ActivityNotFoundException when no app can handle the URI.
			m_Activity.startActivity(intent);
		}
	}
	
	/**
	 * Gets the interface trigger's x-axis location.
	 * @return triggerX
	 */
	public float getTriggerX() {
		return m_TriggerX;
	}

	/** Sets the interface trigger's x-axis location.
	 * @param triggerX trigger x location
	 *  */
	public void setTriggerX(float triggerX) {
		this.m_TriggerX = triggerX;
	}

	/**
	 * Gets the interface trigger's y-axis location.
	 * @return triggerY
	 */
	public float getTriggerY() {
		return m_TriggerY;
	}

	/** Sets the interface trigger's y-axis location.
	 * @param triggerY trigger y location
	 *  */
	public void setTriggerY(float triggerY) {
		this.m_TriggerY = triggerY;
	}
}
