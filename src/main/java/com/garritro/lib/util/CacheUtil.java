/*
 * Stores splash-ad bytes and skin files in two ACache stores named "SplashAd" and "Skin". Readers
 * and writers open each store with the same name and arguments so they address the same data. The
 * read methods and putSkin catch every error; putSplashAd lets exceptions reach the caller.
 */
package com.garritro.lib.util;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

import org.afinal.simplecache.ACache;

/**
 * 缓存工具类
 * 
 */
public class CacheUtil {

	private static final String CACHE_NAME_SPLASH_AD = "SplashAd";
	private static final String CACHE_NAME_SKIN = "Skin";

	/**
	 * 初始化各个模块的缓存
	 * 
	 * @param ctx
	 */
	public static void init(Context ctx) {

	}

	/**
	 * 根据key读取广告图缓存
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static byte[] getSplashAd(Context ctx, String key) {
		byte[] data = null;
		try {
			ACache ac = ACache.get(ctx, CACHE_NAME_SPLASH_AD, 1);
			// Returns null if the key is absent or any error is thrown.
			data = ac.getAsBinary(key);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 将广告图保存到缓存
	 * 
	 * @param ctx
	 * @param key
	 * @param data
	 */
	public static void putSplashAd(Context ctx, String key, byte[] data) {
		// No try block here, so a failing put surfaces to the caller, unlike the other three
		// methods.
		ACache ac = ACache.get(ctx, CACHE_NAME_SPLASH_AD, 1);
		ac.put(key, data);
	}

	/**
	 * 根据key读取皮肤文件路径
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static String getSkin(Context ctx, String key) {
		String path = null;
		try {
			ACache ac = ACache.get(ctx, CACHE_NAME_SKIN, 10);
			// Returns the path ACache maps to the key without checking that the file exists; null
			// only results from an exception.
			File file = ac.file(key);
			path = file.getAbsolutePath();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 将皮肤保存成缓存文件
	 * 
	 * @param ctx
	 * @param fileName
	 * @param is
	 */
	public static void putSkin(Context ctx, String fileName, InputStream is) {
		try {
			ACache ac = ACache.get(ctx, CACHE_NAME_SKIN, 10);
			// Creates the target file in the skin store, then FileUtil copies the stream into it;
			// errors are printed and the method returns normally.
			File skinFile = ac.newFile(fileName);
			FileUtil.write(ctx, is, skinFile);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
