/*
 * Fetches an ad creative archive in the background and reports its saved file name to a
 * DownloadListener. When a user id is set, a campaign URL is built from the m_F* fields. The ad
 * server's JSON reply registers ids and trackers with the listener and supplies the archive URL,
 * and that archive is then streamed into the app's external files directory. Without a user id,
 * m_FUrl names a bundled asset that is copied there instead. The result is a bare file name, the
 * NO_AD marker or null, and onPostExecute turns it into the matching listener callback on the main
 * thread.
 */
package com.telvitec.mobilesdk.tasks;

import android.annotation.TargetApi;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.telvitec.mobilesdk.EZMobileSdk;
import com.telvitec.mobilesdk.listeners.DownloadListener;
import com.telvitec.mobilesdk.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveDownloadTask extends AsyncTask<String, Integer, String> {

	// public so that buildCampaignUrl can read the m_F* fields through getFields()
	public final String m_FUrl;
	public final String m_FUserId;
	public final String m_FCountry;
	public final String m_FPubId;
	public final String m_FSDKVersion;
	public final String m_FType;
	public final String m_FPlatform;
	public final String m_FFormat;
	public final String m_FTrigger;
	public final DownloadListener m_DownloadListener;
	/**
	 * Marker result meaning the server has no ad; onPostExecute compares against it by value, so
	 * no real archive file name may equal it.
	 */
	private static final String NO_AD = "noAdAvailable";
	/**
	 * Path segment keys in the order they are appended to the campaign URL; a reflected field adds
	 * a segment only if its parameter key equals one of these.
	 */
	private static final String[] DATA_STRINGS = new String[]{
			"userid/", "country/", "pubid/",
			"sdkversion/", "type/", "platform/",
			"format/", "trigger/"};

	public ArchiveDownloadTask(final String url, final String userId,
							   final String country, final String pubId,
							   final String sdkVersion, final String type,
							   final String platform, final String format,
							   final String trigger,
							   final DownloadListener downloadListener) {

		m_FUrl = url;
		m_FUserId = userId;
		m_FCountry = country;
		m_FPubId = pubId;
		m_FSDKVersion = sdkVersion;
		m_FType = type;
		m_FPlatform = platform;
		m_FFormat = format;
		m_FTrigger = trigger;
		m_DownloadListener = downloadListener;
	}

	/**
	 * From Honeycomb on, plain execute() runs tasks one at a time on a shared serial executor, so
	 * the thread pool is used to let this download run alongside other tasks.
	 */
	public AsyncTask<String, Integer, String> executeStart(String... params) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? executePostHoneycomb(params) : super.execute(params);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private AsyncTask<String, Integer, String> executePostHoneycomb(String... params) {
		return super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	@Override
	protected String doInBackground(String... strings) {

		// extract archive url from json
		String archiveURL;
		// A null user id selects the asset path: "local" is passed on and handleArchive copies the
		// asset named by m_FUrl. A null from the server step (failed request, status other than
		// 200, 201 or 301, or JSON without "url") is reported as no ad.
		if (m_FUserId != null) {
			archiveURL = archiveJSONDownload();
			if (archiveURL == null) return NO_AD;
		} else
			archiveURL = "local";

		// NO_AD from a 301 is returned untouched; any other value is treated as the archive
		// location and replaced by the saved file name, or null when saving fails.
		if (!archiveURL.equals(NO_AD)) {
			// download archive given name
			if (archiveURL != null) archiveURL = handleArchive(archiveURL);
		}

		return archiveURL;
	}

	@Override
	protected void onPostExecute(final String archivePath) {
		// A null path from a failed copy or download is not NO_AD, so it still goes to
		// onDownloadComplete.
		if (NO_AD.equals(archivePath))
			m_DownloadListener.onDownloadCompleteWithNoAd();
		else
			m_DownloadListener.onDownloadComplete(archivePath);
	}

	/**
	 * Returns the archive URL named in the campaign JSON for 200 or 201, NO_AD for 301, and null
	 * for any other status or an I/O error; finally disconnects the connection on every path.
	 */
	private String archiveJSONDownload() {
		HttpURLConnection urlConnection = null;
		String archiveURL = null;

		try {

			URL campaignUrl = new URL(buildCampaignUrl().toString());

			// create connection to get creative json file
			urlConnection = (HttpURLConnection) campaignUrl.openConnection();

			// get response code
			final int status = urlConnection.getResponseCode();
			switch (status) {
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_CREATED:
				// start reading contents of json if connection status ok
				BufferedReader jsonCampaignReader = new BufferedReader(
						new InputStreamReader(
								urlConnection.getInputStream()));

				StringBuilder stringBuilder = new StringBuilder();
				String line;
				while ((line = jsonCampaignReader.readLine()) != null) {
					// readLine strips line endings, so a newline is put back after each line; the
					// JSON parser ignores it.
					stringBuilder.append(line).append("\n");
				}

				// close reader
				jsonCampaignReader.close();
				final String responseJSON = stringBuilder.toString();

				// handle json, register events and extract archiveUrl
				archiveURL = handleJSON(responseJSON);
				break;
			case HttpURLConnection.HTTP_MOVED_PERM:
				// the ad server signals that no ad is available
				archiveURL = NO_AD;
				break;
			}

			if (EZMobileSdk.m_Active_Debug)
				Log.d("EZMobileSDK", "adserver response: " +
						status + ", " + archiveURL);

		} catch (final MalformedURLException e) {
			e.printStackTrace();
		}
		catch (final IOException e) {
			e.printStackTrace();
		}
		finally {
            if (urlConnection != null) urlConnection.disconnect();
		}

		return archiveURL;
	}

	/**
	 * Builds the campaign URL by reflection: every public field whose name starts with m_F and
	 * whose value is non-empty is mapped by StringUtils to a parameter key and a path segment.
	 * getFields returns fields in no fixed order, so segments are appended by walking
	 * DATA_STRINGS, e.g. the userid entry always before country. m_DownloadListener is public too,
	 * but its prefix keeps it out.
	 */
	private Uri buildCampaignUrl() {
		Uri.Builder builder = Uri.parse(m_FUrl).buildUpon();
		Class classArchiveDownload = this.getClass();

		Field[] fieldsArchiveDownload = classArchiveDownload.getFields();
		HashMap<String,String> fieldsValueHashMap = new HashMap<String,String>();

		for (Field field : fieldsArchiveDownload){
			// take parameter fields and reflect
			if(field.getName().substring(0, 3).compareTo("m_F") == 0){
				try {
					if(!field.get(this).toString().equals("")){
						fieldsValueHashMap.put(StringUtils.getParameterFromField(field.getName()),StringUtils.getParameterFromFieldAndValue(field.getName(), field.get(this).toString()));
					}	
				} 
				catch (IllegalAccessException e) {
					return null;
				}

			}
		}

		for (String parameter:DATA_STRINGS){
			if ((fieldsValueHashMap.get(parameter) != null) && (!fieldsValueHashMap.get(parameter).equals(""))){
				// appendEncodedPath adds the segment as given, without percent-encoding it.
				builder.appendEncodedPath(fieldsValueHashMap.get(parameter));
			}
		}


		return builder.build();
	}

	/**
	 * Every key is optional here: id and cid are registered only if present, and trackers go into
	 * sets so a repeated URL is registered once. A reply without "url" yields null, which
	 * doInBackground reports as no ad. A malformed reply is logged and also yields null, but
	 * registrations made before the error stand.
	 */
	private String handleJSON(final String json) {

		String archiveUrl = null;
		try {

			JSONObject jsonObject = new JSONObject(json);

			if (jsonObject.has("id")) m_DownloadListener.registerId(jsonObject.getString("id"));
			if (jsonObject.has("cid")) m_DownloadListener.registerCampaignId(jsonObject.getString("cid"));
			if (jsonObject.has("url")) archiveUrl = jsonObject.getString("url");

			if (jsonObject.has("printTrackers")) {
				final JSONArray ptracks = jsonObject.getJSONArray("printTrackers");

				Set<String> printTrackers = new HashSet<String>();
				int tcount = ptracks.length();
				for (int i = 0; i<tcount; i++) printTrackers.add(ptracks.getString(i));
				m_DownloadListener.registerPrintTrackers(printTrackers);

			}

			if (jsonObject.has("clickTrackers")) {
				final JSONArray ctracks = jsonObject.getJSONArray("clickTrackers");

				Set<String> clickTrackers = new HashSet<String>();
				int ccount = ctracks.length();
				for (int i = 0; i<ccount; i++) clickTrackers.add(ctracks.getString(i));
				m_DownloadListener.registerClickTrackers(clickTrackers);
			}



		} catch (JSONException e) {
			e.printStackTrace();
		}

		return archiveUrl;
	}

	/**
	 * Saves the archive into the app's external files directory and returns only its file name,
	 * which ArchiveExtractTask later resolves against the same directory. "local" copies the asset
	 * named m_FUrl under that same name; any other value is downloaded and named after its last
	 * path segment. Returns null if the directory is unavailable, the status is not 200 or 201, or
	 * an I/O error occurs.
	 */
	private String handleArchive(final String archiveURL) {
		HttpURLConnection urlConnection = null;
		String archivePathString = null;
		if (archiveURL != null) {
			if (archiveURL.equals("local")) {

				try {

					File directory = m_DownloadListener.getContext().getExternalFilesDir(
							null);

					// mkdir creates only the last level; the directory is used if it already
					// exists or was just created.
					if (directory == null || (!directory.exists() && !directory.mkdir())) {
						return null;
					}

					File fileOutputArchive = new File(directory, m_FUrl);
					AssetManager assetManager = m_DownloadListener.getAssets();
					// try-with-resources closes both streams even when the copy throws, and the
					// name is only set after the block completes.
					try (FileOutputStream fileOutputStream = new FileOutputStream(fileOutputArchive);
					     InputStream inputStream = assetManager.open(m_FUrl)) {
						byte[] buffer = new byte[1024];

						int len;
						while ((len = inputStream.read(buffer)) != -1) {
							fileOutputStream.write(buffer, 0, len);
						}

						fileOutputStream.flush();
					}
					// only a complete copy is handed on for extraction
					archivePathString = m_FUrl;
				} catch (final FileNotFoundException e) {
					e.printStackTrace();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			} else {
				try {
					URL archivePath = new URL(archiveURL);

					// create connection to get creative archive file
					urlConnection = (HttpURLConnection) archivePath.openConnection();

					// get response code
					final int status = urlConnection.getResponseCode();
					switch (status) {

					case HttpURLConnection.HTTP_OK:
					case HttpURLConnection.HTTP_CREATED:

						File directory = m_DownloadListener.getContext().getExternalFilesDir(
								null);

						if (directory != null && (directory.exists() || directory.mkdir())) {
							// Make a writable file for later use
							File fileOutputArchive = new File(directory,
									getNameFileFromUrl(archiveURL));
							// Download the creative archive file
							try (FileOutputStream fileOutputStream = new FileOutputStream(
									fileOutputArchive);
							     InputStream inputStream = urlConnection.getInputStream()) {
								byte[] buffer = new byte[1024];

								int len;
								while ((len = inputStream.read(buffer)) != -1) {
									fileOutputStream.write(buffer, 0, len);
								}

								fileOutputStream.flush();
							}

							// finished reading contents of tar file
							archivePathString = getNameFileFromUrl(archiveURL);
						}
						break;
					}
				} catch (final MalformedURLException e) {
					e.printStackTrace();
				} catch (final IOException e) {
					e.printStackTrace();
				} finally {
                    if (urlConnection != null) urlConnection.disconnect();

				}
			}

		}
		return archivePathString;
	}

	public static String getNameFileFromUrl(final String archiveURL) {
		String[] urlSplits = archiveURL.split("/");
		return urlSplits[urlSplits.length - 1];
	}
}
