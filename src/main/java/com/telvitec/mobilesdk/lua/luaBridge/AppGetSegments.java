/*
 * Lua function that fetches segment numbers through the SDK API and returns them as one string. It
 * clears the shared m_Segments field, starts an asynchronous request, then blocks the calling
 * thread until the callback or a timeout fills that field in.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;
import com.telvitec.mobilesdk.model.Segments;
import com.telvitec.mobilesdk.model.SegmentsCompletionHandler;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppGetSegments extends ZeroArgFunction {
	@Override
	public LuaValue call() {
		EZMobileSdk.m_Segments = null;
		EZMobileSdk.initEZMobileAPI();
		EZMobileSdk.m_EZMobileAPI.getSegments(new SegmentsCompletionHandler() {
			@Override
			public void completed(Segments result) {
				// Each segment is followed by a pipe, so segments 3 and 7 give "3|7|", and an
				// empty result gives "".
				String list = "";
				for (int segment : result.getSegments()) {
					list += String.valueOf(segment) + "|";
				}
				EZMobileSdk.m_Segments = list;
			}

			@Override
			public void failed(Error error) {
				// A failure only logs, leaving m_Segments null, so the polling loop below runs
				// until its timeout returns an empty string.
				android.util.Log.e("AppGetSegments: ", error.getMessage());
			}
		});

		// Block until the segments arrive or about four seconds have passed
		byte iTimeOut = 0;
		while (EZMobileSdk.m_Segments == null) {
			try {
 				Thread.sleep(100);

				// The counter is checked before it increments, so the timeout fires on the 41st
				// pass, after about 4.1 seconds of 100 ms sleeps.
				if(iTimeOut++ > 39) {
					android.util.Log.i("AppGetSegments: ", "timeout");
					EZMobileSdk.m_Segments = "";
				}
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return LuaValue.valueOf(EZMobileSdk.m_Segments);
	}
}
