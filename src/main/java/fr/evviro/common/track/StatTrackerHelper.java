/*
 * Records announce statistics by firing GET requests at a stats endpoint through a Retrofit
 * RestAdapter. The constructor builds the service proxy once and keeps the source device string;
 * each public method calls the matching service method with the reference, a fresh random number
 * and that source. Calls take a Callback, so they run asynchronously, and both success and failure
 * are ignored.
 */
package fr.evviro.common.track;

import fr.evviro.common.utils.StringUtils;

import java.util.List;
import java.util.Random;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

public class StatTrackerHelper
{

	private static final String BASE_URL = "http://stats.example";
	private StatTrackerService mStatTrackerService;
	private Random mRandom = new Random();
	private String mSourceDevice;

	public StatTrackerHelper(String sourceDevice)
	{
		RestAdapter adapter = new RestAdapter.Builder().setEndpoint(BASE_URL).build();

		mSourceDevice = sourceDevice;
		mStatTrackerService = adapter.create(StatTrackerService.class);

	}

	/**
	 * Every method hits the same path and differs only in the mode fixed in it; ref, rand and
	 * source are appended as query parameters.
	 */
	public interface StatTrackerService
	{
		@GET("/stats/record.php?mode=2")
		void trackListingAnnounces(@Query("ref") String refList, @Query("rand") String rand, @Query("source") String source, Callback<Void> callback);

		@GET("/stats/record.php?mode=1")
		void trackDetailAnnounce(@Query("ref") String ref, @Query("rand") String rand, @Query("source") String source, Callback<Void> callback);

		@GET("/stats/record.php?mode=11")
		void trackLocateOnMap(@Query("ref") String ref, @Query("rand") String rand, @Query("source") String source, Callback<Void> callback);

		@GET("/stats/record.php?mode=12")
		void trackCallSeller(@Query("ref") String ref, @Query("rand") String rand, @Query("source") String source, Callback<Void> callback);

		@GET("/stats/record.php?mode=13")
		void trackSendMessage(@Query("ref") String ref, @Query("rand") String rand, @Query("source") String source, Callback<Void> callback);

	}

	public void trackListingAnnounces(List<String> refList)
	{
		// The list is copied to an array and passed to StringUtils.strJoin with "|" as separator,
		// and the result goes out as ref; a null list throws here.
		final String stringRef = StringUtils.strJoin(refList.toArray(new String[refList.size()]), "|");
		mStatTrackerService.trackListingAnnounces(stringRef, randomize(10), mSourceDevice, new EmptyCallback());
	}

	public void trackDetailAnnounce(String ref)
	{
		mStatTrackerService.trackDetailAnnounce(ref, randomize(10), mSourceDevice, new EmptyCallback());
	}

	public void trackLocateOnMap(String ref)
	{
		mStatTrackerService.trackLocateOnMap(ref, randomize(10), mSourceDevice, new EmptyCallback());
	}

	public void trackCallSeller(String ref)
	{
		mStatTrackerService.trackCallSeller(ref, randomize(10), mSourceDevice, new EmptyCallback());
	}

	public void trackSendMessage(String ref)
	{
		mStatTrackerService.trackSendMessage(ref, randomize(10), mSourceDevice, new EmptyCallback());
	}

	/**
	 * Concatenates two random numbers with no zero padding: for precision 10, padding is 5 and
	 * both are below 100000, so e.g. 42 and 7 give "427" and the result has 2 to 10 digits.
	 */
	private String randomize(int precision)
	{
		int padding = precision / 2;
		int number1 = mRandom.nextInt((int) Math.pow(10, padding));
		int number2 = mRandom.nextInt((int) Math.pow(10, precision - padding));
		return Integer.toString(number1) + Integer.toString(number2);
	}

	/**
	 * A new instance goes with every request; both methods are empty, so a failed request is
	 * neither retried nor reported.
	 */
	private class EmptyCallback implements Callback<Void>
	{
		@Override
		public void success(Void aVoid, Response response)
		{}

		@Override
		public void failure(RetrofitError error)
		{}
	}
}
