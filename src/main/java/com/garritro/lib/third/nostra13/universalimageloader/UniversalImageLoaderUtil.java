/*
 * Routes image display, loading and cache work to the Universal Image Loader singleton. init
 * configures that singleton, so it has to run before the other methods, and clearCache destroys
 * it, after which init is needed again. The public display and load methods build
 * DisplayImageOptions through a chain of private helpers that set scaling, caching, placeholders
 * and an optional rounded displayer. They also wrap an ImageUtil.ImageLoadingListener in the
 * library's loading and progress listeners. The cache methods reach the library's memory and disk
 * caches directly, and most calls catch and print any Throwable instead of passing it on.
 */
package com.garritro.lib.third.nostra13.universalimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garritro.lib.annotation.Insert;
import com.garritro.lib.util.FileUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;

public class UniversalImageLoaderUtil {
	
	private static final String TAG = "UniversalImageLoaderUtil";

	private UniversalImageLoaderUtil() {
	}
	
	@Insert(target = ImageUtil.class)
	public static void init(Context context) {
		// The memory cache holds 4 * 1024 * 1024 = 4,194,304 bytes of weakly held bitmaps; the
		// disk cache holds up to 128 * 1024 * 1024 = 134,217,728 bytes and 10000 files named by an
		// MD5 of the url. Tasks run first in, first out, and only one size of each image is kept
		// in memory, which memoryCacheKey relies on.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO).memoryCache(new WeakMemoryCache())
				.memoryCacheSize(4 * 1024 * 1024).discCacheSize(128 * 1024 * 1024)
				.discCacheFileCount(10000).imageDownloader(new BaseImageDownloader(context, 10000, 30000)) // connectTimeout (10 s), readTimeout (30 s)
				.build();
		// Initialize ImageLoader with configuration.
		 ImageLoader.getInstance().init(config);
	}

	@Insert(target = ImageUtil.class)
	public static void clearCache() {
		 // destroy stops the loader and drops its configuration rather than only emptying caches,
		 // so display, load and cache calls fail until init runs again; most of them catch that
		 // failure.
		 ImageLoader.getInstance().destroy();
	}

	/**
	 * Exact scaling with both memory and disk caching on.
	 */
	private static DisplayImageOptions.Builder defaultOptionsBuilder() {
		return optionsBuilder(true);
	}

	private static DisplayImageOptions.Builder optionsBuilder(boolean exactly) {
		return optionsBuilder(exactly, true, true);
	}

    private static DisplayImageOptions.Builder optionsBuilder(boolean exactly, boolean cacheInMemory, boolean cacheOnDisc) {
        // EXACTLY lets the library scale the bitmap down to the target size; NONE keeps the
        // decoded size as it is.
        ImageScaleType imageScaleType = (exactly?ImageScaleType.EXACTLY : ImageScaleType.NONE);
        // RGB_565 uses 2 bytes per pixel with no alpha, so a 1000 x 1000 bitmap takes 2,000,000
        // bytes instead of the 4,000,000 of ARGB_8888, and transparent areas are lost.
        // resetViewBeforeLoading clears the view so a reused view does not keep showing its
        // previous image.
        return new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(cacheInMemory)
                .cacheOnDisc(cacheOnDisc).imageScaleType(imageScaleType)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true);
    }

	private static DisplayImageOptions displayOptions(int emptyResId, int errorResId, int failResId) {
		// Unlike defaultDisplayOptions, these options turn off both memory and disk caching, so
		// nothing loaded through them is kept.
		return displayOptionsBuilder(emptyResId, errorResId, failResId, true, false, false).build();
	}

	private static DisplayImageOptions.Builder displayOptionsBuilder(int emptyResId, int errorResId, int failResId, boolean exactly, boolean cacheInMemory, boolean cacheOnDisc) {
		DisplayImageOptions.Builder displayOptionsBuilder =  optionsBuilder(exactly, cacheInMemory, cacheOnDisc);
		// Each nonzero id fills one slot, in order the empty-uri image, the image shown while
		// loading and the failure image; 0 leaves a slot unset, so displayOptions(0, 0, 0) sets
		// none.
		if(emptyResId != 0){
			displayOptionsBuilder.showImageForEmptyUri(emptyResId);
		}
		if(errorResId != 0){
			displayOptionsBuilder.showImageOnLoading(errorResId);
		}
		if(failResId != 0){
			displayOptionsBuilder.showImageOnFail(failResId);
		}
		return displayOptionsBuilder;
	}

	private static DisplayImageOptions drawableOptions(Drawable emptyDrawable, Drawable errorDrawable, Drawable failDrawable, boolean exactly) {
		DisplayImageOptions.Builder displayOptionsBuilder = optionsBuilder(exactly);
		// Null drawables are skipped the same way zero ids are, and caching stays on.
		if(emptyDrawable != null){
			displayOptionsBuilder.showImageForEmptyUri(emptyDrawable);
		}
		if(errorDrawable != null){
			displayOptionsBuilder.showImageOnLoading(errorDrawable);
		}
		if(failDrawable != null){
			displayOptionsBuilder.showImageOnFail(failDrawable);
		}
		return displayOptionsBuilder.build();
	}

	private static DisplayImageOptions drawableOptions(Drawable emptyDrawable, Drawable errorDrawable, Drawable failDrawable) {
		return drawableOptions(emptyDrawable, errorDrawable, failDrawable, true);
	}

	private static DisplayImageOptions defaultDisplayOptions(int emptyResId, int errorResId, int failResId) {
		// Same slot rules as displayOptionsBuilder, but with caching on.
		DisplayImageOptions.Builder displayOptionsBuilder = defaultOptionsBuilder();
		if(emptyResId != 0){
			displayOptionsBuilder.showImageForEmptyUri(emptyResId);
		}
		if(errorResId != 0){
			displayOptionsBuilder.showImageOnLoading(errorResId);
		}
		if(failResId != 0){
			displayOptionsBuilder.showImageOnFail(failResId);
		}
		return displayOptionsBuilder.build();
	}

	private static DisplayImageOptions roundedOptions(int radius, int emptyResId, int errorResId, int failResId) {
		DisplayImageOptions.Builder displayOptionsBuilder = defaultOptionsBuilder();
		if(emptyResId != 0){
			displayOptionsBuilder.showImageForEmptyUri(emptyResId);
		}
		if(errorResId != 0){
			displayOptionsBuilder.showImageOnLoading(errorResId);
		}
		if(failResId != 0){
			displayOptionsBuilder.showImageOnFail(failResId);
		}
		// The rounded displayer is added after the placeholders; radius is passed to
		// RoundedBitmapDisplayer unchanged.
		displayOptionsBuilder.displayer(new RoundedBitmapDisplayer(radius));
		return displayOptionsBuilder.build();
	}

	private static DisplayImageOptions roundedOptions(int radius, int resId) {
		// One id serves as the empty-uri, loading and failure image alike.
		return roundedOptions(radius, resId, resId, resId);
	}
	
	private static SimpleImageLoadingListener loadingListener(final ImageUtil.ImageLoadingListener listener) {
		// Every callback checks for a null listener, so passing null yields a listener that does
		// nothing.
		return new SimpleImageLoadingListener() {
		
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if(listener != null){
					listener.onLoadingStarted(imageUri, view);
				}
			}
		
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failError) { 
				if(listener != null){
					ImageUtil.LoadingFailType loadingFailType = ImageUtil.LoadingFailType.UNKNOWN;
					// Four library fail types map to ImageUtil values of the same name; UNKNOWN
					// and any other type stay UNKNOWN.
					switch(failError.getType()){
					case DECODING_ERROR:
						loadingFailType = ImageUtil.LoadingFailType.DECODING_ERROR;
						break;
					case IO_ERROR:
						loadingFailType = ImageUtil.LoadingFailType.IO_ERROR;
						break;
					case NETWORK_DENIED:
						loadingFailType = ImageUtil.LoadingFailType.NETWORK_DENIED;
						break;
					case OUT_OF_MEMORY:
						loadingFailType = ImageUtil.LoadingFailType.OUT_OF_MEMORY;
						break;
	
					case UNKNOWN:
					default:
						break;
					}
					listener.onLoadingFailed(imageUri, view, loadingFailType);
				}
			}
		
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if(listener != null){
					listener.onLoadingComplete(imageUri, view, loadedImage);
				}
			}
		
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if(listener != null){
					listener.onLoadingCancelled(imageUri, view);
				}
			}
		};
	}
	
	private static ImageLoadingProgressListener progressListener(final ImageUtil.ImageLoadingListener listener) {
		// Forwards the current and total progress counts unchanged.
		return new ImageLoadingProgressListener() {
			
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				if(listener != null){
					listener.onProgressUpdate(imageUri, view, current, total);
				}
			}
		};
	}
	
	@Insert(target = ImageUtil.class)
	public static void displayRounded(String url, ImageView imageView, int radius) {
		// No placeholders are set, caching is on, and the bitmap is drawn with corners of the
		// given radius.
		display(url, imageView, defaultOptionsBuilder().displayer(new RoundedBitmapDisplayer(radius)).build());
	}

	@Insert(target = ImageUtil.class)
	public static void display(String url, ImageView imageView, int radius, int resId) {
		display(url, imageView, roundedOptions(radius, resId));
	}

	@Insert(target = ImageUtil.class)
	public static void display(String url, ImageView imageView, int radius, int emptyResId, int errorResId, int failResId) {
		display(url, imageView, roundedOptions(radius, emptyResId, errorResId, failResId));
	}

	private static void display(final String url, final ImageView imageView, final DisplayImageOptions options) {
		displayWithListener(url, imageView, options, null);
	}

	@Insert(target = ImageUtil.class)
	public static void display(final String url, final ImageView imageView, Drawable emptyDrawable, Drawable errorDrawable, Drawable failDrawable, final ImageUtil.ImageLoadingListener listener) {
		// Scaling is exact here; the overload with the exactly flag lets the caller turn it off.
		displayWithListener(url, imageView, drawableOptions(emptyDrawable, errorDrawable, failDrawable), listener);
	}

	@Insert(target = ImageUtil.class)
	public static void display(final String url, final ImageView imageView, Drawable emptyDrawable, Drawable errorDrawable, Drawable failDrawable, boolean exactly, final ImageUtil.ImageLoadingListener listener) {
		displayWithListener(url, imageView, drawableOptions(emptyDrawable, errorDrawable, failDrawable, exactly), listener);
	}
	
	@Insert(target = ImageUtil.class)
	public static void display(final String url, final ImageView imageView, int emptyResId, int errorResId, int failResId, final ImageUtil.ImageLoadingListener listener) {
		displayWithListener(url, imageView, defaultDisplayOptions(emptyResId, errorResId, failResId), listener);
	}

	@Insert(target = ImageUtil.class)
	public static void display(final String url, final ImageView imageView, final ImageUtil.ImageLoadingListener listener) {
		// With no placeholders and no caching, each call loads the image afresh.
		displayWithListener(url, imageView, displayOptions(0, 0, 0), listener);
	}
	
	private static void displayWithListener(final String url, final ImageView imageView, final DisplayImageOptions options, final ImageUtil.ImageLoadingListener listener) {
		// Both adapters are built even for a null listener; they then ignore every callback.
		SimpleImageLoadingListener imageLoadingListener = loadingListener(listener);
		ImageLoadingProgressListener imageLoadingProgressListener = progressListener(listener);
		// A Throwable from displayImage is printed and swallowed, and the listener is not told of
		// it.
		try {
			 ImageLoader.getInstance().displayImage(url, imageView, options, imageLoadingListener, imageLoadingProgressListener);
		}catch(Throwable e){
			e.printStackTrace();
		}
		
	}

	@Insert(target = ImageUtil.class)
	public static void load(String url, final ImageUtil.ImageLoadingListener listener) {
		DisplayImageOptions options = displayOptions(0, 0, 0);
		SimpleImageLoadingListener imageLoadingListener = loadingListener(listener);
		ImageLoadingProgressListener imageLoadingProgressListener = progressListener(listener);
		try {
			 // No target size is given, and the options turn caching off.
			 ImageLoader.getInstance().loadImage(url, (ImageSize) null, options, imageLoadingListener, imageLoadingProgressListener);
		}catch(Throwable e){
			e.printStackTrace();
		}
	}

	@Insert(target = ImageUtil.class)
	public static void load(final String url, int _width, int _height, final ImageUtil.ImageLoadingListener listener) {
		ImageUtil.ImageSize targetSize = null;
		// A target size is set only when both sides are nonzero: 200 x 150 gives a size, 200 x 0
		// gives null. Unlike load(url, listener), caching is on.
		if (_width != 0 && _height != 0){
			targetSize = new ImageUtil.ImageSize(_width, _height);
		}
		DisplayImageOptions options = defaultDisplayOptions(0, 0, 0);
		SimpleImageLoadingListener imageLoadingListener = loadingListener(listener);
		ImageLoadingProgressListener imageLoadingProgressListener = progressListener(listener);
		try {
			 ImageLoader.getInstance().loadImage(url, toLoaderSize(targetSize), options, imageLoadingListener, imageLoadingProgressListener);
		}catch(Throwable e){
			e.printStackTrace();
		}
	}

	@Insert(target = ImageUtil.class, hasReturnValue = true)
	public static Bitmap loadBitmap(String url, int _width, int _height) {
		ImageUtil.ImageSize targetSize = null;
		if (_width != 0 && _height != 0){
			targetSize = new ImageUtil.ImageSize(_width, _height);
		}
		DisplayImageOptions options = defaultDisplayOptions(0, 0, 0);
		Bitmap bitmap = null;
		try {
			// loadImageSync returns only after the image is loaded and decoded, blocking the
			// calling thread.
			bitmap = ImageLoader.getInstance().loadImageSync(url, toLoaderSize(targetSize), options);
		} catch(Throwable t) {
			t.printStackTrace();
			// Any Throwable, including OutOfMemoryError, leads to ImageUtil.gc and a null return.
			ImageUtil.gc();
		}
		return bitmap;
	}

	//#### 缓存管理

	@Insert(target = ImageUtil.class, hasReturnValue = true)
	public static String getCachedFilePath(String url) {
		File file =  ImageLoader.getInstance().getDiscCache().get(url);
		// A null file from the disk cache gives an empty string rather than null.
		return (file != null ? file.getAbsolutePath() : "");
	}

	@Insert(target = ImageUtil.class)
	public static void removeCache(final String url) {
		try {
			// The memory cache keys bitmaps by url plus size, so the stored key is looked up
			// first, while the disk cache is keyed by the url itself.
			String key =  memoryCacheKey(url);
			LogUtil.i(TAG, "removeCache key[" + key + "] uri[" + url + "]");
			ImageLoader.getInstance().getMemoryCache().remove(key);
			ImageLoader.getInstance().getDiskCache().remove(url);
		}catch(Throwable e){
			e.printStackTrace();
		}
	}

	/**
	 * The memory cache keys a bitmap by url and target size. With denyCacheImageMultipleSizesInMemory
	 * it holds at most one key per url; when none is cached the url itself is returned.
	 */
	private static String memoryCacheKey(String url) {
		List<String> keys = MemoryCacheUtils.findCacheKeysForImageUri(url, ImageLoader.getInstance().getMemoryCache());
		return keys.isEmpty() ? url : keys.get(0);
	}

	@Insert(target = ImageUtil.class)
	public static void clearMemoryCache() {
		try {
			ImageLoader.getInstance().clearMemoryCache();
		}catch(Throwable e){
			e.printStackTrace();
		}		
	}

	@Insert(target = ImageUtil.class)
	public static void clearDiscCache() {
		try {
			ImageLoader.getInstance().clearDiskCache();
		}catch(Throwable e){
			e.printStackTrace();
		}		
	}

    @Insert(target = ImageUtil.class, hasReturnValue = true)
    public static String getCacheSize(Context context) {
        File file = StorageUtils.getCacheDirectory(context);
        try {
            // Measures the library's cache directory; any Exception from sizing or formatting
            // gives an empty string.
            long folderSize = FileUtil.getDirSize(file);
            return FileUtil.formatFileSize(folderSize);
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }

	@Insert(target = ImageUtil.class)
	public static void cancelDisplay(ImageView imageView) {
		try {
			// Cancels only the task bound to this view; other loads go on.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
		}catch(Throwable e){
			e.printStackTrace();
		}		
	}

	@Insert(target = ImageUtil.class, hasReturnValue = true)
	public static String getCacheDirPath(Context context) {
		return StorageUtils.getCacheDirectory(context).getAbsolutePath();
	}

	@Insert(target = ImageUtil.class, hasReturnValue = true)
	public static String toFileUri(String headPicString) {
		if(!TextUtils.isEmpty(headPicString) && (headPicString.startsWith("http://") || headPicString.startsWith("https://"))){
			return headPicString;
		}
		return ImageDownloader.Scheme.FILE.wrap(headPicString);
	}

	private static ImageSize toLoaderSize(com.garritro.lib.util.ImageUtil.ImageSize size) {
		// A null size stays null, which loadImage and loadImageSync receive as no target size.
		ImageSize imageSize = null;
		if(size != null){
			imageSize = new ImageSize(size.getWidth(), size.getHeight());
		}
		return imageSize;
	}
}
