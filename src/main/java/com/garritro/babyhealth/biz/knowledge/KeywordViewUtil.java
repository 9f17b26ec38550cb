/*
 * Fills a KeywordView with keyword chips. initKeywordView clears the view, then adds one
 * single-line, centred, ellipsized BaseTextView for each item, carrying its text, tag and click
 * listener. Each chip is also registered with the activity's skin views. genMarginLayoutParams
 * builds, from dimension resources, the margin params the caller passes in and all chips share.
 */
package com.garritro.babyhealth.biz.knowledge;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.garritro.babyhealth.biz.knowledge.widget.KeywordView;
import com.garritro.lib.R;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.BaseTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class KeywordViewUtil{

    /**
     * Returns false and leaves the view untouched when the view or context is null. The list must
     * not be null, and the context must be a BaseActivity, or the cast below throws.
     */
    public static <T extends KeywordContentListener> boolean initKeywordView(Context context, KeywordView keywordView, ViewGroup.MarginLayoutParams params, int resId, int textSize, List<T> list, View.OnClickListener onClickListener){
        if(keywordView == null || context == null){
            return false;
        }

        keywordView.removeAllViews();
        for(T item:list){
            BaseTextView textView = new BaseTextView(context);
            textView.setText(item.getText());
            textView.setGravity(Gravity.CENTER);
            textView.setTag(item.getTag());
            textView.setOnClickListener(onClickListener);
            textView.setSingleLine(true);

            BaseActivity activity = (BaseActivity) context;
            if (activity.getSkinDelegate().getSkinViews() != null) {
                // Kept as a weak reference so the skin list does not keep removed chips alive.
                activity.getSkinDelegate().getSkinViews().add(new WeakReference(textView));
            }

            textView.setBackgroundResource(resId);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Applied after the explicit sp size, so a text size defined in the style replaces it.
            textView.setTextAppearance(R.style.LectureCategoryStyle);

            // The same params object is given to every chip.
            keywordView.addView(textView,params);
        }

        return true;
    }

    /**
     * Width wraps content and height comes from idHeight. The top and bottom margins share the
     * third dimension, while the left margin stays 0.
     */
    public static ViewGroup.MarginLayoutParams genMarginLayoutParams(Context context,int idHeight,int idRightMargin,int idTopButtomMargin){
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, context.getResources().getDimensionPixelSize(idHeight));
        params.rightMargin = context.getResources().getDimensionPixelSize(idRightMargin);
        params.bottomMargin = params.topMargin = context.getResources().getDimensionPixelSize(idTopButtomMargin);
        return params;
    }

    public interface KeywordContentListener {
        String getText();
        Object getTag();
    }

}
