/*
 * Forwards calls from the JS layer to YmnSdk through static methods, logging each call first. The
 * two-argument callFunction parses the parameter string as a JSON array and passes its elements on
 * as a String array. If parsing fails, the stack trace is printed and the SDK is not called.
 */
package com.renvanex.platform.jssupport;

import com.renvanex.ymnsdk.YmnSdk;
import com.renvanex.ymnsdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JS相关，通过YmnSDK转发消息
 */
public class UserInterfaceExecutor {
	public static String[] nativeFunctions = new String[] { "vibrate", "isNetworkAvailable", "getDeviceId", "gotoRate", "shareWithSys", "toEmail", "submitAppList", "getClientVersion", "onEvent" };

	public static void callFunction(String functionName) {
		Logger.i("UserInterfaceExecutor","callFunction: "+functionName);
		YmnSdk.callFunction(functionName);
	}

	public static void callFunction(String functionName, String jsonParameters) {
		try {
			// 解析出具体的参数
			Logger.i("UserInterfaceExecutor","callFunction: " + functionName + "jaray: " + jsonParameters);
			// Input that is not a JSON array throws here, so the SDK call below is skipped. An
			// empty array "[]" yields a zero-length parameter array, which is still forwarded.
			JSONArray jarray = new JSONArray(jsonParameters);
			String[] parameters = new String[jarray.length()];
			for (int i = 0; i < jarray.length(); i++) {
				parameters[i] = jarray.getString(i);
			}

			YmnSdk.callFunction(functionName, parameters);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static boolean isSupportFunction(String functionName) {
		return YmnSdk.isSupportFunction(functionName);
	}

	public static void login() {
		Logger.i("UserInterfaceExecutor","call login");
		YmnSdk.login();
	}
}
