/*
 * Base for a layout that fetches one API response and draws it, with the subclass supplying the
 * content view, the request and the drawing code. refresh asks getApi for a request and, when one
 * is returned, runs it with this view as the response listener, so results come back through
 * onSuccess and on to refreshView.
 */
package com.garritro.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.ui.UIUpdateListener;

public abstract class BaseRefreshView<T> extends BaseRelativeLayout implements APIBase.ResponseListener<T> {

    public UIUpdateListener mUIListener;

    public BaseRefreshView(Context context) {
        this(context, null, 0);
    }

    public BaseRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Called from the constructor, so subclass field initializers have not run yet when
        // getContentView executes.
        View contentView = getContentView();
        if (contentView != null) {
            addView(contentView);
        }
    }

    public void setUIListener(UIUpdateListener listener) {
        mUIListener = listener;
    }

    protected abstract APIBaseRequest getApi();

    protected abstract View getContentView();

    public void refresh(Context context) {
        APIBaseRequest apiBaseRequest = getApi();
        if (apiBaseRequest != null) {
            apiBaseRequest.request(context, mUIListener, this);
        }
    }

    @Override
    public void onSuccess(T data, String errorCode, String errorMsg, String url, boolean ok) {
        refreshView(data, errorCode, errorMsg, url, ok);
    }

    @Override
    public void onFailure(int errorCode, String message) {

    }

    protected abstract void refreshView(T data, String errorCode, String errorMsg, String url, boolean ok);
}
