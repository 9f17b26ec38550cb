package com.qiniu.android.utils;

import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.Map;

/**
 * to upload image to qiniu cloud.
 * 
 * @see QiniuUploadUtil
 */
public interface QiniuUploadInterface extends UpProgressHandler, UpCompletionHandler, UpCancellationSignal {

	/**
	 * 获取某个给定应用唯一不重复的uuid（可以用md5 hash等保证唯一性）
	 * 
	 * @return uuid
	 */
	public String genFileUId();

	/**
	 * @return extra upload params for the given file, may be null
	 */
	public Map<String, String> getUploadParams(String filePath);
}
