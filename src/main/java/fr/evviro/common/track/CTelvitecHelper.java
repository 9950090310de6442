/*
 * Builds Telvitec key values from the current search, and for detail events also from the shown
 * announce, and sends them through a new EZMobileAPI created on each call. Each send sets the
 * UUID, collects "key:value" strings in a fixed order with the subclass hook appended last,
 * converts them to an array and sends it with the event name given twice. An exception while
 * collecting or sending is swallowed, so the event is simply not sent, and the completion handler
 * ignores the outcome.
 */
package fr.evviro.common.track;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.telvitec.mobilesdk.model.EZMobileAPI;
import com.telvitec.mobilesdk.model.EventCompletionHandler;
import com.telvitec.mobilesdk.model.EventStatus;

import fr.evviro.common.core.announce.CVehicleAnnounceDetail;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.utils.CriteriaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends search and detail events to the Telvitec SDK, with the device's Android id as UUID.
 * Subclasses append extra key values through the two hooks.
 */
public class CTelvitecHelper
{

	private static final String LISTING = "Listing";
	private static final String DETAIL_PA = "DetailPA";

	/**
	 * @param activity        current activity [needed for UUID]
	 * @param vehicleResearch Current search criteria
	 */
	public void sendSearchEvent(Activity activity, VehicleResearch vehicleResearch)
	{
		EZMobileAPI ezMobileAPI = new EZMobileAPI(activity);
		// The UUID lookup sits outside the try, so an exception from getUUID reaches the caller,
		// while one from building params or sending does not.
		ezMobileAPI.setUUID(getUUID(activity));
		try
		{
			String[] params = extractKeyValuesForListingFrom(activity, vehicleResearch);
			ezMobileAPI.sendEvent(LISTING, LISTING, params, new EmptyEZHandler());
		}
		catch (Exception e)
		{}

	}

	/**
	 * @param activity            current activity [needed for UUID]
	 * @param vehicleResearch     Current search criteria
	 * @param vehicleAnnounceItem Current announce
	 */
	public void sendDetailEvent(Activity activity, VehicleResearch vehicleResearch, CVehicleAnnounceDetail vehicleAnnounceItem)
	{
		EZMobileAPI ezMobileAPI = new EZMobileAPI(activity);
		ezMobileAPI.setUUID(getUUID(activity));
		try
		{
			// A null vehicleAnnounceItem throws here and is swallowed, so no detail event is sent.
			String[] params = extractKeyValuesForDetailFrom(activity, vehicleResearch, vehicleAnnounceItem);
			ezMobileAPI.sendEvent(DETAIL_PA, DETAIL_PA, params, new EmptyEZHandler());
		}
		catch (Exception e)
		{}
	}

	/**
	 * @param vehicleResearch     Current search criteria
	 * @param vehicleAnnounceItem Current announce
	 */
	private String[] extractKeyValuesForDetailFrom(Context context, VehicleResearch vehicleResearch, CVehicleAnnounceDetail vehicleAnnounceItem)
	{
		List<String> params = new ArrayList<>();
		// Brand, model, department, category and year come from the announce, while the price
		// bounds come from the search.
		addParamFromCriteria("kvmarq", vehicleAnnounceItem.getBrand(), params);
		addParamFromCriteria("kvmodel", vehicleAnnounceItem.getModel(), params);
		addParamFromCriteria("kvdepartement", vehicleAnnounceItem.getDepartment(), params);
		addParamFromCriteria("kvcat", vehicleAnnounceItem.getCategoryId(), params);
		addParamFromCriteria("kvprix_max", CriteriaUtils.getMaxPriceFrom(vehicleResearch), params);
		addParamFromCriteria("kvprix_min", CriteriaUtils.getMinPriceFrom(vehicleResearch), params);
		addParamFromCriteria("kvorigine", "", params);
		addParamFromCriteria("kvmillesime", vehicleAnnounceItem.getYear(), params);
		// Pro sellers send kvorigine:1, others kvorigine:0.
		addParamFromCriteria("kvorigine", vehicleAnnounceItem.isPro() ? "1" : "0", params);
		// Called after all base keys, so subclass entries come last; the base hook does nothing.
		addSpecificDetailParams(params, vehicleResearch, vehicleAnnounceItem);
		return params.toArray(new String[params.size()]);
	}

	protected void addSpecificDetailParams(List<String> params, VehicleResearch vehicleResearch, CVehicleAnnounceDetail vehicleAnnounceItem)
	{
	}

	/**
	 * @param context         context
	 * @param vehicleResearch Current search criteria
	 */
	private String[] extractKeyValuesForListingFrom(Context context, VehicleResearch vehicleResearch)
	{
		List<String> params = new ArrayList<>();
		// Listing keys come only from the search criteria; the context is passed to the brand and
		// model lookups.
		addParamFromCriteria("kvmarq", CriteriaUtils.getBrandFrom(context, vehicleResearch), params);
		addParamFromCriteria("kvmodel", CriteriaUtils.getModelFrom(context, vehicleResearch), params);
		addParamFromCriteria("kvdepartement", CriteriaUtils.getDepartmentFrom(vehicleResearch), params);
		addParamFromCriteria("kvcat", CriteriaUtils.getCategoriesFrom(vehicleResearch), params);
		addParamFromCriteria("kvprix_max", CriteriaUtils.getMaxPriceFrom(vehicleResearch), params);
		addParamFromCriteria("kvprix_min", CriteriaUtils.getMinPriceFrom(vehicleResearch), params);
		addParamFromCriteria("kvmillesime_min", CriteriaUtils.getYearMinFrom(vehicleResearch), params);
		addParamFromCriteria("kvmillesime_max", CriteriaUtils.getYearMaxFrom(vehicleResearch), params);
		addParamFromCriteria("kvorigine", CriteriaUtils.getOrigin(vehicleResearch), params);
		addSpecificListingParams(params, vehicleResearch);
		return params.toArray(new String[params.size()]);
	}

	// the Android id is used as UUID
	public String getUUID(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}

	protected void addSpecificListingParams(List<String> params, VehicleResearch vehicleResearch)
	{
	}

	/**
	 * Null or empty values are skipped, so a missing criterion adds no entry; e.g. ("kvprix_max",
	 * "15000") adds "kvprix_max:15000".
	 */
	protected void addParamFromCriteria(String paramName, String paramValue, List<String> params)
	{
		if ((paramValue != null) && (paramValue.isEmpty() == false))
		{
			params.add(String.format("%s:%s", paramName, paramValue));
		}
	}

	/**
	 * An inner class, so each instance holds a reference to the enclosing helper; a new one is
	 * passed to every sendEvent call.
	 */
	public class EmptyEZHandler implements EventCompletionHandler
	{
		@Override
		public void completed(EventStatus event)
		{
			// Nothing on purpose
		}

		@Override
		public void failed(Error error)
		{
			// Nothing on purpose
		}
	}
}
