/*
 * Gives CDatabaseCriteriaAnswerRequest its database helper by looking one up from
 * DatabaseHelperProvider with the inherited context on each call.
 */
package com.selviro.service.request.db;

import android.content.Context;

import com.selviro.db.DatabaseHelper;
import com.selviro.db.DatabaseHelperProvider;

import fr.evviro.common.service.request.db.CDatabaseCriteriaAnswerRequest;

public class DatabaseCriteriaAnswerRequest extends CDatabaseCriteriaAnswerRequest {

	public DatabaseCriteriaAnswerRequest(Context context) {
		super(context);
	}

	@Override
	protected DatabaseHelper getDatabaseHelper() {
		return DatabaseHelperProvider.getDatabaseHelper(mContext);
	}
	

}
