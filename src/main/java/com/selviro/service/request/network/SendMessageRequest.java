package com.selviro.service.request.network;

import android.content.Context;

import fr.evviro.common.service.request.network.CSendMessageRequest;

/**
 * Sends a message through /send_mail.php. This class supplies only the context and the resource
 * path.
 */
public class SendMessageRequest extends CSendMessageRequest {

    private static final String RESOURCE_URL = "/send_mail.php";
	
	Context mContext;
	
	/**
	 * Initializes a new instance of the {@link SendMessageRequest} class.
	 *
	 * @param context the context
	 */
	public SendMessageRequest(final Context context) {
		super(RESOURCE_URL);
		mContext = context;
	}

	@Override protected Context getContext() {
		return mContext;
	}
}
