/*
 * Extends a WebView with caching, event relays, a text-selection menu item and a title-bar right
 * button. The constructor reads the declared layout height, registers this object on the event bus
 * and creates a WebViewCacheManager, so unregister() must be called once the view is done with.
 * Resource requests go to the cache manager, and results from the event bus are passed to the view
 * when it is a BaseWebView. A selection menu item runs JavaScript that reads the selected text and
 * hands it to the page's android object. The right button's text, image and script are kept in
 * fields that onRightButtonClick2 later reads.
 */
package com.garritro.lib.ui.view.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;

import com.garritro.lib.R;
import com.garritro.lib.constants.Url;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.eventbus.event.QRCodeResultEvent;
import com.garritro.lib.eventbus.event.SetIsWebViewCacheEvent;
import com.garritro.lib.eventbus.event.ShareByPlatformResultEvent;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.ui.view.BabyHealthActionBar;
import com.garritro.lib.ui.view.webview.cache.WebViewCacheManager;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ShareUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings(value = {"unused"})
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class WebViewHelper {

    private static final String logTag = WebViewHelper.class.getSimpleName();

    private WebView webView;

    private WebViewCacheManager cacheManager;

    private ActionMode actionMode = null;

    private static boolean snapshotEnabled = false;

    private String rightButtonText = null;
    private String rightButtonImage = null;
    private String rightButtonJs = null;

    public WebViewHelper(WebView webView, Context context, AttributeSet attrs, int defStyle) {
        this.webView = webView;

        // Asks for just the layout_height attribute, so it sits at index 0 of the returned array.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_height}, defStyle, 0);
        try {
            // The default of -1 is the value of MATCH_PARENT, so a view with no height attribute
            // is treated as match_parent and its layer type is left alone.
            int height = a.getLayoutDimension(0, -1);
            LogUtil.i(logTag, "WebViewHelper height[" + height + "]");
            if(height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Only a wrap_content height (-2) drops the layer; every other height keeps the
                // view's current layer type.
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Recycled in finally so the TypedArray is released even when reading the dimension
            // throws.
            a.recycle();
        }

        // Required for the @Subscribe methods below to receive events; unregister() undoes it.
        EventBusUtil.register(this);

        cacheManager = new WebViewCacheManager();
    }

    public void unregister() {
        EventBusUtil.unregister(this);
    }

    // Used by the request-based callback, which carries request headers; null lets the WebView
    // load the resource itself.
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if(cacheManager != null) {
            return cacheManager.shouldInterceptRequest(view, request);
        }

        return null;
    }

    // Used by the URL-only callback, which has no headers; null again means a normal load.
    public WebResourceResponse shouldInterceptUrl(WebView view, String url) {
        if(cacheManager != null) {
            return cacheManager.shouldInterceptUrl(view, url);
        }

        return null;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetIsWebViewCacheEvent(final SetIsWebViewCacheEvent event) {
        LogUtil.i(logTag, "onSetIsWebViewCacheEvent event[" + event + "] mWebViewCacheManager["
                + cacheManager + "]");
        if(cacheManager != null) {
            cacheManager.setWebViewCacheEnabled(event.getValue());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQRCodeResultEvent(final QRCodeResultEvent event) {
        try {
            LogUtil.i(logTag, "onQRCodeResultEvent event[" + event + "]");
            if(event != null && webView instanceof BaseWebView) {
                ((BaseWebView)webView).onQRCodeScanResult(event);
            }
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareByPlatformResultEvent(final ShareByPlatformResultEvent event) {
        try {
            LogUtil.i(logTag, "onShareByPlatformResultEvent event[" + event + "]");
            if(event != null && webView instanceof BaseWebView) {
                ((BaseWebView)webView).onShareByPlatformResult(event);
            }
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // Dispatches on the menu item title. The share-snapshot title opens a text snapshot share of
    // the selection, but only with a network connection. A title equal to the fixed copy literal,
    // compared ignoring case, copies the selection and shows a toast. Any other title does
    // nothing.
    public void clickItem(String itemTitle, String selectedText) {
        LogUtil.d(logTag, "clickItem itemTitle[" + itemTitle + "] selectedText["
                + selectedText + "]");
        try {
            if(Util.stringEquals(webView.getContext().getString(R.string.webview_menu_item_share_snapshoot), itemTitle)) {
                if(!Util.hasNetwork(webView.getContext())) {
                    ToastUtil.show(webView.getContext(), R.string.no_network);
                    return;
                }

                // The snapshot is of type Text and carries the selected text; the QR code URL is
                // set separately before the share screen is opened.
                ShareUtil.ShareSnapshootInfo info = new ShareUtil.ShareSnapshootInfo(ShareUtil.ShareSnapshootType.Text,
                        selectedText, true, null);
                info.setQRCodeUrl(Url.getPressUrl());
                RouterUtil.openShareSnapshoot(info, "share", "长按");
            } else if("复制".equalsIgnoreCase(itemTitle)) {
                Util.copyToClipBoard(webView.getContext(), selectedText);
                ToastUtil.show(webView.getContext(), R.string.copied);
            }
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ActionMode addSnapshotMenuItem(ActionMode mode) {
        if(snapshotEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (mode != null) {
                    Menu menu = mode.getMenu();
                    this.actionMode = mode;
                    menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.webview_menu_item_share_snapshoot)
                            .setIcon(R.drawable.ic_menu_share_snapshoot)
                            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    // Passes the item's own title, the share-snapshot string, into
                                    // the script, so the title can later be matched in clickItem.
                                    runMenuItemJs((String)menuItem.getTitle());

                                    // Closes the selection toolbar right after the script is
                                    // queued.
                                    finishActionMode();

                                    return true;
                                }
                            }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }

                this.actionMode = mode;
            }
        }

        return mode;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void finishActionMode() {
        // Clearing the field makes a second call do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void selectAllText() {
        String jsFun = "javascript:(function getSelectedText() {if (window.getSelection) {" +
                "var selection = window.getSelection();var range = document.createRange();" +
                "range.selectNodeContents(window.document);" +
                "selection.removeAllRanges();\nselection.addRange(range);" +
                "} else if (window.document.getSelection) {var selection = window.document.getSelection();" +
                "var range = window.document.createRange();" +
                "range.selectNodeContents(window.document);selection.removeAllRanges();\n" +
                "selection.addRange(range);}})()";
        runJavascript3(jsFun);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void runMenuItemJs(String itemTitle) {
        // The title is embedded inside a double-quoted JavaScript string. The script tries three
        // selection APIs in turn, then calls yxy_menu_item_selected on the page's android object
        // with the selected text and the title.
        String jsFun = "javascript:(function getSelectedText() {var txt;var title = \"" + itemTitle + "\";" +
                "if (window.getSelection) " +
                "{txt = window.getSelection().toString();} " +
                "else if (window.document.getSelection) {txt = window.document.getSelection().toString();} else " +
                "if (window.document.selection) {txt = window.document.selection.createRange()." +
                "text;}android.yxy_menu_item_selected(txt,title);})()";

        runJavascript3(jsFun);
    }

    /**
     * 直接调run javascript
     */
    private void runJavascript3(String jsFun) {
        try {
            // A BaseWebView runs the script through its own runJavascript. Other views use
            // evaluateJavascript from KitKat on, with no result callback, and loadUrl of the
            // javascript: URL before that. Failures are only printed.
            if(webView instanceof BaseWebView) {
                ((BaseWebView)webView).runJavascript(jsFun);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(jsFun, null);
                } else {
                    webView.loadUrl(jsFun);
                }
            }
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void setRightButtonText(String buttonText) {
        rightButtonText = buttonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    // Returns true whenever a text or image was configured, even if nothing runs. A stored script
    // takes priority on a BaseWebView; otherwise a BaseActivity context gets the click. For
    // example, text "Share" with no script and a BaseActivity context calls the activity's handler
    // and returns true. With neither text nor image set it returns false and does nothing.
    public boolean onRightButtonClick2(Context context, View view) {
        boolean handled = false;
        if(!TextUtils.isEmpty(rightButtonText) || !TextUtils.isEmpty(rightButtonImage)) {
            handled = true;
            if(!TextUtils.isEmpty(rightButtonJs) && webView instanceof BaseWebView) {
                ((BaseWebView)webView).runJavascript(rightButtonJs);
            } else if(context != null && context instanceof BaseActivity) {
                ((BaseActivity)context).onRightButtonClick(view);
            }
        }

        return handled;
    }

    public void setTitleRightButton(Context context, Button button, String buttonText,
                                     String buttonImage, String buttonJs, boolean transparent) {
        LogUtil.i(logTag, "setTitleRightButton button[" + button + "] text["
                + buttonText + "] image[" + buttonImage + "] js[" + buttonJs + "]");
        // Nothing is stored when button is null, so any earlier text, image and script stay in
        // effect.
        if(button != null) {
            rightButtonText = buttonText;
            rightButtonImage = buttonImage;
            // Normalizes the script to the javascript: scheme, so "share()" becomes
            // "javascript:share()". A script that is already prefixed, in any case, is kept as is,
            // and an empty or null script is stored unchanged.
            if(TextUtils.isEmpty(buttonJs) || Util.startsWithIgnoreCase(buttonJs, "javascript:")) {
                rightButtonJs = buttonJs;
            } else {
                rightButtonJs = "javascript:" + buttonJs;
            }
            // Any non-null text wins over the image and shows the button, even with empty text.
            if(buttonText != null) {
                button.setVisibility(View.VISIBLE);
                button.setText(buttonText);
            } else {
                if(TextUtils.isEmpty(buttonImage)) {
                    // INVISIBLE hides the button but keeps its space in the layout.
                    button.setVisibility(View.INVISIBLE);
                } else {
                    button.setVisibility(View.VISIBLE);
                    // The keyword "share" picks a built-in icon, the black variant when
                    // transparent is set.
                    if("share".equalsIgnoreCase(buttonImage)) {
                        try {
                            button.setBackgroundResource(transparent ? R.drawable.icon_shareout_black : R.drawable.icon_shareout);
                            BabyHealthActionBar.initTitleButton(context, button);
                        } catch(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    } else if(Util.startsWithIgnoreCase(buttonImage, "http")) {
                        // The image loads asynchronously and the button keeps its current
                        // background until loading completes. Image values that are neither
                        // "share" nor http-prefixed leave the button visible with its existing
                        // background.
                        ImageUtil.loadImage(buttonImage, new ImageUtil.ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, ImageUtil.LoadingFailType failType) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                try {
                                    button.setBackground(new BitmapDrawable(context.getResources(), loadedImage));
                                    BabyHealthActionBar.initTitleButton(context, button);
                                } catch(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }

                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            }
                        });
                    }
                }
            }
        }
    }
}
