/*
 * Runs one lazily created NanoHTTPD server bound to the loopback address on port 15518, so only
 * processes on the same device can reach it. serve matches the request path prefix, ignoring case,
 * against /coup, /knowledge, /recipe and /main, then opens the matching screen through RouterUtil
 * or the app's launch intent using the application context. Any failure while opening a screen is
 * logged and never changes the reply. Every request, matched or not, gets the same JSONP-style
 * body. start() must be called before requests arrive; it does nothing while the server is already
 * alive.
 */
package com.garritro.lib.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.sys.BaseApplication;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;

/**
 * 内置http服务器
 * 
 */
public class AppHttpServer extends NanoHTTPD {

	private static final String TAG = "AppHttpServer";

	private static AppHttpServer mInstance;

	public static AppHttpServer getInstance() {
		// The instance is created on the first call and reused after that.
		if (mInstance == null) {
			mInstance = new AppHttpServer();
		}
		return mInstance;
	}

	private AppHttpServer() {
		super("127.0.0.1", 15518);
	}

	@Override
	public Response serve(IHTTPSession session) {
		String uri = session.getUri();
		LogUtil.i(TAG, "serve uri[" + uri + "]");
		if (!TextUtils.isEmpty(uri)) {
			// Prefix match, so "/coupon?x" or "/COUP/1" also take this branch; branches are tried
			// in order and only the first match runs.
			if (Util.startsWithIgnoreCase(uri, "/coup")) {
				try {
					int id = Util.parseInt(session.getParms().get("id"));
					// An id of 0 opens nothing, so a missing or zero "id" parameter is answered
					// without navigating.
					if (id != 0) {
						ArrayList<Integer> ids = new ArrayList<>();
						ids.add(id);
						RouterUtil.openCoupDetailWithRefer(ids, "httpserver");
					}
				} catch (Throwable e) {
					LogUtil.e(TAG, "serve e[" + e + "]");
				}
			} else if (Util.startsWithIgnoreCase(uri, "/knowledge")) {
				try {
					int id = Util.parseInt(session.getParms().get("id"));
					if (id != 0) {
						ArrayList<Integer> ids = new ArrayList<>();
						ids.add(id);
						RouterUtil.openKnowledgeDetailFullRequest(BaseApplication.getAppContext(), id, ids, true, true, 0, "httpserver", 0, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					}
				} catch (Throwable e) {
					LogUtil.e(TAG, "serve e[" + e + "]");
				}
			} else if (Util.startsWithIgnoreCase(uri, "/recipe")) {
				try {
					int id = Util.parseInt(session.getParms().get("id"));
					if (id != 0) {
						Context context = BaseApplication.getAppContext();
						Intent intent = RouterUtil.buildRecipesPagerIntent(context, id);
						// setFlags replaces any flags the router put on the intent; NEW_TASK is
						// needed because an application context, not an activity, starts it.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						context.startActivity(intent);
					}
				} catch (Throwable e) {
					LogUtil.e(TAG, "serve e[" + e + "]");
				}
			} else if (Util.startsWithIgnoreCase(uri, "/main")) {
				try {
					Context context = BaseApplication.getAppContext();
					Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					// addFlags keeps the launch intent's own flags and adds CLEAR_TOP.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				} catch (Throwable e) {
					LogUtil.e(TAG, "serve e[" + e + "]");
				}
			}

		}
		// Example: callbackparam "cb<x>" is cleaned to "cbx", giving "cbx({test:true})". Without
		// the parameter, callbackName returns null and string concatenation yields
		// "null({test:true})".
		return newFixedLengthResponse(callbackName(session.getParms().get("callbackparam")) + "({test:true})");
	}

	private static String callbackName(String callback) {
		if (callback == null) {
			return null;
		}
		// Removes every character other than letters, digits, underscore, '$' and '.', e.g.
		// "jq1.cb();" becomes "jq1.cb".
		return callback.replaceAll("[^\\w$.]", "");
	}

	@Override
	public void start() {
		try {
			// Checking isAlive keeps a second call from binding the port again; errors such as the
			// port being taken are only logged.
			if (!isAlive()) {
				super.start();
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, "start e[" + e + "]");
		}
	}
}
