package com.garritro.lib.ui;

/**
 * ui绘制时机监听
 */
public interface UIUpdateListener {

    /**
     * 加载完成
     */
    void onLoadComplete();

    /**
     * 服务器错误 重试
     */
    void onRetry();


    /**
     * 显示网络错误
     */
    void showNetworkError(boolean showServerError);


    /**
     * 显示空数据
     */
    void showEmptyContent();

    /**
     * 显示错误消息
     *
     * @param title   标题
     * @param message 消息
     */
    void showErrorMessage(String title, String message);

    /**
     * Hides the tip layer. BaseFragment does nothing when it has no refresh view.
     */
    void hideRefreshView();
}
