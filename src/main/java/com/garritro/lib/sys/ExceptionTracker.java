/*
 * Keeps the last 16 keyed events in memory and attaches them to crashes. The first record or dump
 * call creates the single instance. That instance wraps the current default uncaught-exception
 * handler, so a crash is passed on as a Throwable whose message lists up to 8 recent events and
 * whose cause is the original exception. Recording and dumping catch and print their own
 * exceptions.
 */
package com.garritro.lib.sys;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.util.Map;

public class ExceptionTracker {
	public static final String EXCEPTION_KEY = "exception";
	public static final String DEBUG_KEY = "debug";
	private static volatile ExceptionTracker instance;
	/**
	 * Holds 16 entries; putting an existing key replaces its value and marks it as the most
	 * recent.
	 */
	private LruCache<String, Object> recentEvents;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private ExceptionTracker() {
		recentEvents = new LruCache<>(16);
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				defaultHandler.uncaughtException(thread, new Throwable(dumpRecent(8), ex));
			}
		});
	}

	private static ExceptionTracker getInstance() {
		if (instance == null) {
			synchronized (ExceptionTracker.class) {
				if (instance == null) {
					instance = new ExceptionTracker();
				}
			}
		}
		return instance;
	}

	public static <T> void recordObject(T obj){
		try {
			// The key is the simple class name, so objects of one class share a single slot.
			getInstance().put(obj.getClass().getSimpleName(), "@" + obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static <T> void recordEvent(String key, T ev){
		try {
			getInstance().put(key, ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private <T> void put(String key, T value){
		// A null or empty key is stored under a fixed key.
		recentEvents.put(TextUtils.isEmpty(key) ? "empty path" : key, "ts:" + System.currentTimeMillis() + value.toString());
	}

	public static String dumpRecent(int count){
		StringBuilder sb = new StringBuilder();
		try {
			Map<String, Object> snapshot = getInstance().recentEvents.snapshot();
			int size = snapshot.size();
			// The snapshot runs from least to most recently used, so walking backward lists the
			// newest first; with 10 entries and count 8, indices 9 down to 2 are written.
			Map.Entry<String, Object>[] events = new Map.Entry[size];
			snapshot.entrySet().toArray(events);
			for (int i = size - 1; i >= 0; i--) {
				if (size - i > count) break;
				Map.Entry<String, Object> event = events[i];
				sb.append("\npath:").append(event.getKey()).append(",\n").append("detail:").append(event.getValue().toString()).append("\n------------");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb.toString();
	}
}
