/*
 * Static helpers for tweet screens: author and date text, image loading with a default
 * placeholder, and a view-history cache kept separately for each user. getViewHistory and
 * saveViewHistory build the same per-user key, so history saved for one user is read back only for
 * that user.
 */
package com.garritro.lib.tweet.util;

import android.content.Context;
import android.widget.ImageView;

import com.garritro.lib.api.BaseRequestData;
import com.garritro.lib.tweet.R;
import com.garritro.lib.tweet.model.TweetViewHistory;
import com.garritro.lib.util.DateTimeUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TweetUtil {

    public static String getAuthorText(Context context, String author) {
        // Puts the author into the by_author string resource through Util.getFormatString.
        return Util.getFormatString(context.getResources().getString(R.string.by_author), author);
    }

    public static String formatDate(long timestamp) {
        return DateTimeUtil.dateToStr(timestamp);
    }

    public static String formatMonthDay(long timestamp) {
        // The pattern gives the month without padding and the day with two digits, so the 5th of
        // March becomes "3月05日", in the device's default time zone.
        return new SimpleDateFormat("M月dd日", Locale.getDefault()).format(new Date(timestamp));
    }

    public static void loadImage(String url, ImageView imageView) {
        // Uses shape_default_image as the placeholder; the overload below lets callers choose
        // another drawable.
        ImageUtil.displayImage(url, imageView, R.drawable.shape_default_image);
    }

    public static void loadImage(String url, ImageView imageView, int resId) {
        ImageUtil.displayImage(url, imageView, resId);
    }

    public static TweetViewHistory getViewHistory(Context context) {
        // The key includes the current user id, so user 42 reads "tweet_view_cache_42"; it must
        // match the key built in saveViewHistory.
        String userId = String.valueOf(BaseRequestData.getInstance().getUserId());
        return Util.getCache(context, "tweet_view_cache_" + userId, TweetViewHistory.class);
    }

    public static void saveViewHistory(Context context, TweetViewHistory viewHistory) {
        String userId = String.valueOf(BaseRequestData.getInstance().getUserId());
        Util.saveCache(context, "tweet_view_cache_" + userId, viewHistory);
    }
}
