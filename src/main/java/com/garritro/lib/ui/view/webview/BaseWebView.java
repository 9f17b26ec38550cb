package com.garritro.lib.ui.view.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.garritro.lib.R;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.APIUtils;
import com.garritro.lib.api.Header;
import com.garritro.lib.api.v66.SkipModel;
import com.garritro.lib.eventbus.event.QRCodeResultEvent;
import com.garritro.lib.eventbus.event.ShareByPlatformResultEvent;
import com.garritro.lib.sys.ExceptionTracker;
import com.garritro.lib.ui.skin.SkinCompatSupportable;
import com.garritro.lib.util.BaseBroadcastUtil;
import com.garritro.lib.util.ChannelUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.garritro.lib.util.ali.HttpDnsWebViewClient;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseWebView extends WebView implements SkinCompatSupportable,
        BaseWebViewJavaScriptInterface.WebViewJavaScriptInterfaceInterface {
    /**
     * Request code that startFileChooser passes to startActivityForResult; onActivityResult
     * ignores any other code, so the host must forward picker results with this value unchanged.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 8000;

    private static final String TAG = "BaseWebView";

    /**
     * JSON keys and prefix of the prompt-based bridge message. Generated stubs send
     * MSG_PROMPT_HEADER followed by JSON such as {obj:'android',func:'foo',args:[arg0]}, and
     * handleJsInterface reads the same three keys, so changing one side requires changing the
     * other.
     */
    private static final String KEY_INTERFACE_NAME = "obj";
    private static final String KEY_FUNCTION_NAME = "func";
    private static final String KEY_ARG_ARRAY = "args";
    private static final String MSG_PROMPT_HEADER = "BaseWebViewApp:";
    private static final String VAR_ARG_PREFIX = "arg";

    /**
     * Runs on the loaded page, reads the page's global share object and passes its title, content,
     * base64 image and URL to actionShare on the android bridge, so the page must define share.
     */
    private static final String ACTION_SHARE_JS = "javascript:(function (){ window.android.actionShare(share.share_title, share.share_content, share.image_base64, share.share_url);})();";
    /**
     * shareSuccess replaces the literal word platform, so the result is a call such as javascript:
     * shareOk("c1,wx").
     */
    private static final String ACTION_SHARE_SUCCESS = "javascript: shareOk(\"platform\")";

    /**
     * Scripts that runJavascript queues while the page is still loading. init hands this same list
     * instance to the JavaScript interface, and pageFinished loads every entry.
     */
    private ArrayList<String> mJsList = new ArrayList<>();
    /**
     * shouldOverrideUrlLoading checks these in order, and the first action whose matchesScheme
     * returns true decides the result; the default action added in init comes first.
     */
    private ArrayList<UrlOverrideAction> mUrlOverrideActions = new ArrayList<>();
    private Context mContext;
    /**
     * False from onPageStarted until onProgressChanged reports 100 and pageFinished runs; while it
     * is false, runJavascript queues instead of loading.
     */
    private boolean mIsLoadFinished = false;
    private WebViewListener mWebViewListener = null;
    /**
     * When true, shouldOverrideUrlLoading consumes every URL that no override action matched, so
     * this view does not navigate to it.
     */
    private boolean mLoadNewWebview = false;
    /**
     * One-shot flag read by doUpdateVisitedHistory: the next history update clears the history and
     * resets the flag to false.
     */
    private boolean mNeedClearHistory = false;
    /**
     * Decides how onTouchEvent shares drags with the parent: true keeps horizontal drags in this
     * view and lets the parent take vertical ones, false does the reverse.
     */
    private boolean mSupportH5BannerChange = true;

    private MyWebChromeClient mMyWebChromeClient = null;

    /**
     * Non-null exactly while a full-screen custom view is shown; isInCustomView reads it, and
     * onShowCustomView refuses a second view while it is set.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Bridge objects by name, used only below API 17, where addJavascriptInterface stores them
     * here instead of in the platform.
     */
    private HashMap<String, Object> mJsInterfaceMap = new HashMap<>();

    /**
     * Generated bridge script, built once by injectJavascriptInterfaces and reloaded on each page
     * event; removeJavascriptInterface resets it so the next injection rebuilds it.
     */
    private String mJsStringCache = null;

    /**
     * Set when an http or https load fails and cleared by the next onLoadResource. onReceivedTitle
     * drops titles while it is set, and pageFinished passes it to the listener.
     */
    private boolean mIsLoadError = false;

    /**
     * Touch-down position and the absolute drag distances from it; onTouchEvent updates the
     * distances on each move.
     */
    private float mStartX, mStartY;
    private float mOffsetX, mOffsetY;

    private WebViewHelper mWebViewHelper = null;

    private BaseWebViewJavaScriptInterface mJavaScripInterface = null;

    /**
     * Method names skipped when stubs are generated. These come from Object, so getMethods returns
     * them for every class.
     */
    private static final String[] mFilterMethods = new String[]{
            "getClass", "hashCode", "notify", "notifyAll", "equals",
            "toString", "wait"};

    /**
     * Pending file chooser result. startFileChooser sets the callback it is given; the single-URI
     * entry points and onShowFileChooser each pass only one kind, and onActivityResult completes
     * and clears whichever one is set.
     */
    private ValueCallback<Uri> mFileUploadCallbackLowVersion = null;
    private ValueCallback<Uri[]> mFileUploadCallbackHighVersion = null;

    public BaseWebView(Context context) {
        this(context, null);
    }

    /**
     * Passes the platform webViewStyle attribute as the default style.
     */
    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    private OnCustomScrollListener mOnCustomScrollListener;

    public void setOnCustomScrollListener(OnCustomScrollListener onCustomScrollListener) {
        mOnCustomScrollListener = onCustomScrollListener;
    }

    /**
     * init is skipped in the layout editor, so no settings, clients or bridge are installed there.
     */
    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init(context, attrs, defStyle);
        }
    }

    /**
     * The helper is created before the JavaScript interface because setWebViewHelper passes it on.
     * mContext is kept for dialogs, scheme launching and the file chooser, which casts it to
     * Activity.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;

        mWebViewHelper = new WebViewHelper(this, context, attrs, defStyle);

        initWebViewSetting(context);

        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setWebViewClient(new MyWebViewClient());

        setDownloadListener(new MyWebViewDownLoadListener());
        mMyWebChromeClient = new MyWebChromeClient();
        setWebChromeClient(mMyWebChromeClient);
        // The chrome client is also handed to VdsAgent when its isRightClass check on this class
        // and the setWebChromeClient signature passes.
        if (VdsAgent.isRightClass("com/garritro/lib/ui/view/webview/BaseWebView", "setWebChromeClient",
                "(Landroid/webkit/WebChromeClient;)V", "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient((WebView) this, mMyWebChromeClient);
        }

        // On API 11 to 16 this removes the platform's built-in searchBoxJavaBridge_ object from
        // pages.
        removeSearchBoxImpl();

        // The interface shares mJsList and the helper with this view. Under the name android it is
        // the object that the share script calls.
        mJavaScripInterface = new BaseWebViewJavaScriptInterface(context, this);
        mJavaScripInterface.setWebViewHelper(mWebViewHelper);
        mJavaScripInterface.initJsList(mJsList);
        addJavascriptInterface(mJavaScripInterface, "android");

        initDefaultUrlOverrideAction();

        // Content debugging follows the webview_debug property: only the value true, ignoring
        // case, turns it on, and errors are printed and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                WebView.setWebContentsDebuggingEnabled("true".equalsIgnoreCase(Util.getPropertyValue("webview_debug")));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        Util.disableAccessibility(context);
    }

    /**
     * Each setting that may throw on some versions sits in its own try block, so one failure does
     * not skip the settings after it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebViewSetting(Context context) {
        WebSettings settings = getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);

        // Minimum font sizes of 1 and a text zoom of 100 percent keep page text at the sizes the
        // page itself sets.
        settings.setMinimumFontSize(1);
        settings.setMinimumLogicalFontSize(1);
        settings.setTextZoom(100);

        try {
            settings.setAppCachePath(context.getDir("webappcache", 0).getPath());
            // 20 * 1024 * 1024 caps the application cache at 20971520 bytes.
            settings.setAppCacheMaxSize(20 * 1024 * 1024);
            settings.setAppCacheEnabled(true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            settings.setDatabasePath(context.getDir("webdatabasecache", 0).getPath());
            settings.setDatabaseEnabled(true);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The user agent becomes the platform string plus a space, CYTYXY/ and the app version
        // name; for example, with version name 5.2.0 it ends in CYTYXY/5.2.0.
        try {
            String ua = settings.getUserAgentString();
            ua = ua + " CYTYXY/" + Util.getAppVersionName(mContext);
            LogUtil.i(TAG, "init ua[" + ua + "]");
            settings.setUserAgentString(ua);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            // Scripts loaded from file URLs may not read other files or content from any other
            // origin.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // Media may start playing without a user tap.
                settings.setMediaPlaybackRequiresUserGesture(false);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Null or empty names are ignored. From API 17 the platform bridge is used; below that the
     * object is only stored, and pages see it once the next page event injects the generated
     * stubs.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (hasJellyBeanMR1()) {
            super.addJavascriptInterface(object, name);
        } else {
            mJsInterfaceMap.put(name, object);
        }
    }

    /**
     * Below API 17 the cached script is discarded, then rebuilt from the remaining entries and
     * loaded. A stub already defined on the current page stays until a new page loads, because the
     * generated check skips names that already exist.
     */
    @Override
    public void removeJavascriptInterface(String name) {
        if (hasJellyBeanMR1()) {
            super.removeJavascriptInterface(name);
        } else {
            mJsInterfaceMap.remove(name);
            mJsStringCache = null;
            injectJavascriptInterfaces();
        }
    }

    /**
     * When a helper exists, the action mode from the platform goes through addSnapshotMenuItem,
     * and whatever that returns is used.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        if (mWebViewHelper != null) {
            ActionMode actionMode = super.startActionMode(callback);
            actionMode = mWebViewHelper.addSnapshotMenuItem(actionMode);

            return actionMode;
        } else {
            return super.startActionMode(callback);
        }
    }

    /**
     * Same as the single-argument overload, for the action mode type passed in.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        if (mWebViewHelper != null) {
            ActionMode actionMode = super.startActionMode(callback, type);
            actionMode = mWebViewHelper.addSnapshotMenuItem(actionMode);

            return actionMode;
        } else {
            return super.startActionMode(callback, type);
        }
    }

    /**
     * Returns true only when it removed the object, that is on API 11 through 16. It calls super
     * directly, so mJsInterfaceMap is not touched.
     */
    private boolean removeSearchBoxImpl() {
        if (hasHoneycomb() && !hasJellyBeanMR1()) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
            return true;
        }

        return false;
    }

    /**
     * Builds the script only when the cache is empty, so the repeated calls from the client
     * callbacks reuse one string. With no objects in the map the cache stays null and nothing is
     * loaded.
     */
    private void injectJavascriptInterfaces() {
        if (!TextUtils.isEmpty(mJsStringCache)) {
            loadJavascriptInterfaces();
            return;
        }

        mJsStringCache = genJavascriptInterfacesString();
        loadJavascriptInterfaces();
    }

    /**
     * Guard used by the client callbacks: injection runs only when the event comes from a
     * BaseWebView.
     */
    private void injectJavascriptInterfaces(WebView view) {
        if (view instanceof BaseWebView) {
            injectJavascriptInterfaces();
        }
    }

    /**
     * Loads the cached javascript: URL through super, so it skips getFinalUrl and the common
     * parameters, and also reports it to VdsAgent.
     */
    private void loadJavascriptInterfaces() {
        if (!TextUtils.isEmpty(mJsStringCache)) {
            try {
                String js = mJsStringCache;
                super.loadUrl(js);
                VdsAgent.loadUrl(this, js);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps all stubs in one immediately invoked function, javascript:(function
     * JsAddJavascriptInterface_(){...})(). If generation throws, the script still gets its closing
     * text and holds every stub appended before the failure.
     */
    private String genJavascriptInterfacesString() {
        if (mJsInterfaceMap.size() == 0) {
            mJsStringCache = null;
            return mJsStringCache;
        }

        Iterator<Map.Entry<String, Object>> iterator = mJsInterfaceMap
                .entrySet().iterator();

        StringBuilder jsSb = new StringBuilder();
        jsSb.append("javascript:(function JsAddJavascriptInterface_(){");

        try {
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                createJsMethod(entry.getKey(), entry.getValue(), jsSb);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        jsSb.append("})()");

        return jsSb.toString();
    }

    /**
     * For each public method except the filtered Object ones, appends a stub that takes arg0 to
     * argN-1 and calls prompt with the header and the JSON of obj, func and args. For example,
     * String foo(String, int) on object android becomes foo:function(arg0,arg1) { return
     * prompt('BaseWebViewApp:'+JSON.stringify({obj:'android',func:'foo',args:[arg0,arg1]})); }.
     * Void methods leave out the return.
     */
    private void createJsMethod(String interfaceName, Object obj,
                                StringBuilder jsSb) {

        if (TextUtils.isEmpty(interfaceName) || obj == null || jsSb == null) {
            return;
        }

        // The whole stub block sits inside a typeof check on window.<name>, so repeated injection
        // never redefines an object that the page already has.
        Class<? extends Object> clazz = obj.getClass();

        // 先要在JS中加检查，保证不会重复创建
        jsSb.append("if(typeof(window.");
        jsSb.append(interfaceName);
        jsSb.append(")!='undefined'){");
        // 说明已经创建了，就可以不用创建了。
        jsSb.append("}else {");
        jsSb.append("    window.");
        jsSb.append(interfaceName);
        jsSb.append("={");

        // getMethods includes inherited public methods, so stubs are also generated for superclass
        // methods. Overloads share a name, and in the object literal the later entry with that
        // name wins.
        Method[] methods = clazz.getMethods();
        for (Method method : methods) {
            String methodName = method.getName();

            if (filterMethods(methodName)) {
                continue;
            }

            jsSb.append("        ");
            jsSb.append(methodName);
            jsSb.append(":function(");

            Class<?>[] types = method.getParameterTypes();
            int argCount = types.length;
            // Writes the parameter list as arg0,arg1,...; with zero parameters the parentheses
            // stay empty.
            if (argCount > 0) {
                int maxIndex = argCount - 1;
                for (int argSize = 0; argSize < maxIndex; argSize++) {
                    jsSb.append(VAR_ARG_PREFIX);
                    jsSb.append(argSize);
                    jsSb.append(",");
                }

                jsSb.append(VAR_ARG_PREFIX);
                jsSb.append(maxIndex);
            }

            jsSb.append(") {");

            // Only non-void methods return the prompt result, which is the string passed to
            // JsPromptResult.confirm.
            if (method.getReturnType() != void.class) {
                jsSb.append("            return ");
                jsSb.append("prompt('");
                jsSb.append(MSG_PROMPT_HEADER);
                jsSb.append("'+");
            } else {
                jsSb.append("            prompt('");
                jsSb.append(MSG_PROMPT_HEADER);
                jsSb.append("'+");
            }

            jsSb.append("JSON.stringify({");
            jsSb.append(KEY_INTERFACE_NAME);
            jsSb.append(":'");
            jsSb.append(interfaceName);
            jsSb.append("',");
            jsSb.append(KEY_FUNCTION_NAME);
            jsSb.append(":'");
            jsSb.append(methodName);
            jsSb.append("',");

            jsSb.append(KEY_ARG_ARRAY);
            jsSb.append(":[");

            // The args array is built from the same names, so argument order matches the Java
            // parameter order.
            if (argCount > 0) {
                int max = argCount - 1;
                for (int i = 0; i < max; i++) {
                    jsSb.append(VAR_ARG_PREFIX);
                    jsSb.append(i);
                    jsSb.append(",");
                }

                jsSb.append(VAR_ARG_PREFIX);
                jsSb.append(max);
            }

            jsSb.append("]})");
            jsSb.append(");");

            jsSb.append("        }, ");
        }

        jsSb.append("    };");
        jsSb.append("}");

        return;
    }

    /**
     * Returns false for messages without the BaseWebViewApp: prefix, which leaves them to the
     * default prompt handling. Otherwise the rest of the message is parsed as JSON, the args array
     * becomes an Object array, and invokeJSInterfaceMethod confirms the prompt with the result.
     * Any parse or call failure cancels it, so the JavaScript prompt returns null.
     */
    private boolean handleJsInterface(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
        if (!message.startsWith(MSG_PROMPT_HEADER)) {
            return false;
        }

        boolean isConsume = false;

        // For example, BaseWebViewApp:{"obj":"android","func":"foo","args":["a",3]} leaves the
        // JSON text after the prefix.
        message = message.substring(MSG_PROMPT_HEADER.length());

        try {
            JSONObject jsonObject = new JSONObject(message);
            String interfaceName = jsonObject.getString(KEY_INTERFACE_NAME);
            String methodName = jsonObject.getString(KEY_FUNCTION_NAME);

            Object[] parseArgs = null;

            JSONArray argArray = jsonObject
                    .getJSONArray(KEY_ARG_ARRAY);
            if (argArray != null) {
                int size = argArray.length();

                // An empty args array leaves parseArgs null, which the reflection lookup treats as
                // a method without parameters.
                if (size > 0) {
                    parseArgs = new Object[size];
                    for (int i = 0; i < size; i++) {
                        parseArgs[i] = argArray.get(i);
                        // An element whose class is anonymous has an empty simple name, and it is
                        // replaced with an empty string before its type is matched.
                        if ("".equals(parseArgs[i].getClass().getSimpleName())) {
                            parseArgs[i] = "";
                        }
                    }
                }
            }

            if (invokeJSInterfaceMethod(result, interfaceName, methodName,
                    parseArgs)) {
                isConsume = true;
            } else {
                isConsume = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (!isConsume) {
            result.cancel();
        }

        return isConsume;
    }

    /**
     * An unknown interface name cancels at once. Otherwise parameter types are derived from the
     * argument values, the method is looked up by that exact signature and invoked, and the prompt
     * is confirmed. A null result gives the empty string; any other result gives its toString, so
     * an int 7 becomes "7".
     */
    private boolean invokeJSInterfaceMethod(JsPromptResult result,
                                            String interfaceName, String methodName, Object[] args) {
        boolean succ = false;

        Object obj = mJsInterfaceMap.get(interfaceName);
        if (obj == null) {
            result.cancel();
            return false;
        }

        // For example, args ["a", 3, true] look up the parameter types (String, int, boolean).
        Class[] parameterTypes = null;
        int argCount = args != null ? args.length : 0;
        if (argCount > 0) {
            parameterTypes = new Class[argCount];
            for (int i = 0; i < argCount; i++) {
                parameterTypes[i] = getClassFromJsonObject(args[i]);
            }
        }

        try {
            Method method = obj.getClass().getMethod(methodName,
                    parameterTypes);

            Object returnObj = method.invoke(obj, args);
            boolean isVoid = returnObj == null
                    || returnObj.getClass() == void.class;

            result.confirm(isVoid ? "" : returnObj.toString());
            succ = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (!succ) {
            result.cancel();
        }

        return succ;
    }

    /**
     * Integer maps to int and Boolean to boolean; every other class, including Long, Double and
     * JSONObject, maps to String for the lookup.
     */
    private Class<?> getClassFromJsonObject(Object obj) {
        final Class<?> cls = obj.getClass();

        if (cls == Integer.class) {
            return int.class;
        } else if (cls == Boolean.class) {
            return boolean.class;
        } else {
            return String.class;
        }
    }

    /**
     * Linear scan of the filter names with an exact, case-sensitive match.
     */
    private boolean filterMethods(String method) {
        for (String m : mFilterMethods) {
            if (m.equals(method)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Teardown order: hide the view, turn off zoom controls, pause, detach from the parent, remove
     * children, stop loading, drop both clients, unregister the helper, and only then call
     * super.destroy. Any throwable is printed and the remaining steps are skipped.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void destroy() {
        try {
            setVisibility(View.GONE);

            getSettings().setDisplayZoomControls(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                onPause();
            }

            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }

            removeAllViews();
            stopLoading();
            setWebChromeClient(null);
            if (VdsAgent.isRightClass("com/garritro/lib/ui/view/webview/BaseWebView", "setWebChromeClient",
                    "(Landroid/webkit/WebChromeClient;)V", "android/webkit/WebView")) {
                VdsAgent.setWebChromeClient((WebView) this, null);
            }
            setWebViewClient(null);

            if (mWebViewHelper != null) {
                mWebViewHelper.unregister();
            }

            super.destroy();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Wrapped so that a failure inside the platform pause or resume is printed instead of reaching
     * the host's lifecycle code.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setSupportZoom(boolean support) {
        getSettings().setSupportZoom(support);
    }

    public String getFinalUrl(String url) {
        String tmpUrl = url;
        if (TextUtils.isEmpty(tmpUrl)
                || !Util.startsWithIgnoreCase(tmpUrl, "http")) {
            return tmpUrl;
        }

        try {
            URL uri = new URL(tmpUrl);
            String query = uri.getQuery();

            Uri.Builder builder = Uri.parse(tmpUrl).buildUpon();

            HashMap<String, String> commonParams = getCommonParams(tmpUrl);
            for (Map.Entry<String, String> entry : commonParams
                    .entrySet()) {
                if (null != query) {
                    boolean exists = Util.containsWithIgnoreCase(query,
                            entry.getKey());

                    if (exists) {
                        continue;
                    }
                }

                builder.appendQueryParameter(entry.getKey(),
                        entry.getValue());
            }

            Uri newUri = builder.build();
            tmpUrl = newUri.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return tmpUrl;
    }

    /**
     * Both loadUrl overloads rewrite the URL with getFinalUrl and then reapply the skin through
     * the JavaScript interface.
     */
    @Override
    public void loadUrl(String url) {
        commloadUrl(getFinalUrl(url));
        applySkin(false);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        String finalUrl = getFinalUrl(url);
        HashMap<String, String> headers = getCommonParams(finalUrl);
        if (additionalHttpHeaders != null) {
            headers.putAll(additionalHttpHeaders);
        }
        super.loadUrl(finalUrl, headers);
        VdsAgent.loadUrl(this, finalUrl, headers);
        applySkin(false);
    }

    /**
     * Back first steps through the page history; only when there is no history does the key reach
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            goBack(); // goBack()表示返回webView的上一页面

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The host must call this with the result of the picker launched in startFileChooser. The
     * single-URI callback gets data.getData(). The array callback gets one URI from the data
     * string, or every ClipData item for a multi-select result. A cancelled pick completes
     * whichever callback is pending with null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    if (mFileUploadCallbackLowVersion != null) {
                        Uri result = data == null ? null : data.getData();
                        mFileUploadCallbackLowVersion.onReceiveValue(result);
                        mFileUploadCallbackLowVersion = null;
                    } else if (mFileUploadCallbackHighVersion != null) {
                        Uri result[] = null;

                        try {
                            String dataString = data.getDataString();
                            if (dataString != null) {
                                result = new Uri[]{Uri.parse(data
                                        .getDataString())};
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && data.getClipData() != null) {

                                int size = data.getClipData().getItemCount();
                                result = new Uri[size];
                                for (int i = 0; i < size; i++) {
                                    result[i] = data.getClipData()
                                            .getItemAt(i).getUri();
                                }
                            }
                        } catch (Exception e) {
                            // keep whatever has been collected so far
                        }

                        mFileUploadCallbackHighVersion.onReceiveValue(result);
                        mFileUploadCallbackHighVersion = null;
                    }
                }
            } else {
                if (mFileUploadCallbackLowVersion != null) {
                    mFileUploadCallbackLowVersion.onReceiveValue(null);
                    mFileUploadCallbackLowVersion = null;
                } else if (mFileUploadCallbackHighVersion != null) {
                    mFileUploadCallbackHighVersion.onReceiveValue(null);
                    mFileUploadCallbackHighVersion = null;
                }
            }
        }
    }

    private String getHost(String url) throws Exception {
        URL uri = new URL(url);
        return uri.getHost();
    }

    public static boolean isAddParams(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        boolean result = Util.endsWithIgnoreCase(host, ".vendor.example")
                || Util.endsWithIgnoreCase(host, ".mainapp.example")
                || Util.startsWithIgnoreCase(host, "192.168.")
                || Util.endsWithIgnoreCase(host, ".sideapp.example")
                || Util.endsWithIgnoreCase(host, ".staging.example");

        LogUtil.i(TAG, "isAddParams result[" + result + "] url[" + url + "]");
        return result;
    }

    /**
     * Returns an empty map for hosts outside isAddParams. Otherwise each sign header that APIBase
     * builds from the URL and the common API headers becomes one name-to-value entry. The returned
     * map is new on each call, so loadUrl can add its own headers to it.
     */
    public static HashMap<String, String> getCommonParams(String url) {
        HashMap<String, String> params = new HashMap<>();

        boolean result = isAddParams(url);

        if (result) {
            Header[] headers = APIBase.getSignHeader(url, APIUtils.getCommonHeaders(), null);
            if (headers != null && headers.length > 0) {
                for (Header header : headers) {
                    params.put(header.getName(), header.getValue());
                }
            }
        }

        return params;
    }

    /**
     * Records the URL with ExceptionTracker unless it is a javascript: URL, then loads it without
     * rewriting but with the common parameters as HTTP headers. Empty URLs are ignored and
     * throwables are printed. Unlike loadUrl, it does not reapply the skin.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void commloadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            //避免js调用的重复统计
            ExceptionTracker.recordEvent(url, "load url @" + toString());
        }

        try {
            if (!TextUtils.isEmpty(url)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    HashMap<String, String> commonParams = getCommonParams(url);
                    super.loadUrl(url, commonParams);
                    VdsAgent.loadUrl(this, url, commonParams);
                } else {
                    super.loadUrl(url);
                    VdsAgent.loadUrl(this, url);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setLoadNewWebview(boolean loadNewWebview) {
        mLoadNewWebview = loadNewWebview;
    }

    /**
     * Loads each non-empty entry straight through super, skipping getFinalUrl; a failure on one
     * entry does not stop the others.
     */
    public void addJsUrl(ArrayList<String> jsUrl) {
        for (int i = 0; i < jsUrl.size(); i++) {
            String url = jsUrl.get(i);
            if (!TextUtils.isEmpty(url)) {
                try {
                    super.loadUrl(url);
                    VdsAgent.loadUrl(this, url);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs js at once when the page has finished; otherwise appends it to mJsList for pageFinished
     * to load. js should be a javascript: URL, since any other URL passed to loadUrl navigates the
     * view.
     */
    @Override
    public void runJavascript(String js) {
        LogUtil.i(TAG, "runJavascript mIsLoadFinished[" + mIsLoadFinished
                + "] javascript[" + js + "]");
        if (mIsLoadFinished) {
            try {
                super.loadUrl(js);
                VdsAgent.loadUrl(this, js);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            mJsList.add(js);
        }
    }

    private ArrayList<String> getJsList() {
        return mJsList;
    }

    /**
     * URLs with the app's own schemes or several third-party app schemes go to Util.startScheme,
     * and its result becomes the return value of shouldOverrideUrlLoading.
     */
    private void initDefaultUrlOverrideAction() {
        UrlOverrideAction action = new UrlOverrideAction() {
            @Override
            public boolean matchesScheme(WebView view, String urlString) {
                return Util.startsWithIgnoreCase(urlString, "mainapp://") ||
                        Util.startsWithIgnoreCase(urlString, "sideapp://") ||
                        Util.startsWithIgnoreCase(urlString, "weixin://") ||
                        Util.startsWithIgnoreCase(urlString, "tbopen://") ||
                        Util.startsWithIgnoreCase(urlString, "alipays://") ||
                        Util.startsWithIgnoreCase(urlString, "openApp.jdMobile://");
            }

            @Override
            public boolean handleScheme(WebView view, String urlString) {
                return Util.startScheme(mContext, urlString);
            }
        };

        mUrlOverrideActions.add(action);
    }

    /**
     * Added actions are checked after the default one, in the order given.
     */
    public void addUrlOverrideAction(UrlOverrideAction... actions) {
        for (UrlOverrideAction action : actions) {
            mUrlOverrideActions.add(action);
        }
    }

    /**
     * Goes through runJavascript, so the share script waits in the queue if the page has not
     * finished loading.
     */
    public void shareAction() {
        try {
            runJavascript(ACTION_SHARE_JS);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void shareSuccess(String platform) {
        try {
            runJavascript(ACTION_SHARE_SUCCESS.replace("platform", platform));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * For example, payId 12, payMoney 600, tradeType APP, tradeNo null and nativePay true give
     * javascript: cyt_pay_success(12, 600, 'APP', '', 1); tradeType and tradeNo are placed inside
     * single quotes as given.
     */
    public void paySuccess(int payId, int payMoney, String tradeType, String tradeNo, boolean nativePay) {
        try {
            String js = "javascript: cyt_pay_success(" + payId + ", " + payMoney + ", '" + tradeType
                    + "', '" + (tradeNo == null ? "" : tradeNo) + "', " + (nativePay ? 1 : 0) + ")";
            LogUtil.i(TAG, "paySuccess js[" + js + "]");
            runJavascript(js);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Passes the flag to the JavaScript interface unchanged; the Boolean may be null.
     */
    public void onUserStatusChange(Boolean isdkvip) {
        try {
            LogUtil.i(TAG, "onUserStatusChange isvip[" + isdkvip +
                    "] mJavaScripInterface[" + mJavaScripInterface + "]");
            if (mJavaScripInterface != null) {
                mJavaScripInterface.onUserStatusChange(isdkvip);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void onBindResult(boolean isdkvip) {
        try {
            LogUtil.i(TAG, "onBindResult isvip[" + isdkvip +
                    "] mJavaScripInterface[" + mJavaScripInterface + "]");
            if (mJavaScripInterface != null) {
                mJavaScripInterface.onBindResult(isdkvip);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The listener is shared with the JavaScript interface, so both report to the same host.
     */
    public void setWebViewListener(WebViewListener listener) {
        mWebViewListener = listener;
        if (mJavaScripInterface != null) {
            mJavaScripInterface.setWebViewListener(listener);
        }
    }

    /**
     * Takes the same path as the platform hiding the view, so the listener and the saved callback
     * are both notified.
     */
    public void hideCustomView() {
        if (mMyWebChromeClient != null) {
            mMyWebChromeClient.onHideCustomView();
        }
    }

    public boolean isInCustomView() {
        return mCustomView != null;
    }

    public void setDefaultShareEnable(boolean isDefaultShareEnable) {
        if (mJavaScripInterface != null) {
            mJavaScripInterface.setIsDefaultShareEnable(isDefaultShareEnable);
        }
    }

    public boolean isSupportH5BannerChange() {
        return mSupportH5BannerChange;
    }

    public void setSupportH5BannerChange(
            boolean supportH5BannerChange) {
        this.mSupportH5BannerChange = supportH5BannerChange;
    }

    /**
     * Handles only the BroadcastShareSuccess action. The channel and the platform extra are joined
     * with a comma, so channel c1 and platform wx give shareOk("c1,wx") on the page.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            LogUtil.i(TAG, "mBroadcastReceiver action[" + action + "]");

            if ("BroadcastShareSuccess"
                    .equalsIgnoreCase(action)) {
                String platform = intent.getStringExtra("platform");

                shareSuccess(ChannelUtil.getChannel(mContext) + "," + platform);
            }
        }
    };

    /**
     * Pair each call with unregisterBroadcastReceiver on the same context; failures are printed.
     */
    public void registerBroadcastReceiver(Context context) {
        try {
            BaseBroadcastUtil.registerBroadcastReceiver(context,
                    mBroadcastReceiver, "BroadcastShareSuccess");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void unregisterBroadcastReceiver(Context context) {
        try {
            BaseBroadcastUtil.unregisterBroadcastReceiver(context,
                    mBroadcastReceiver);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setShareImgUrl(String imgUrl) {
        if (mJavaScripInterface != null) {
            mJavaScripInterface.setShareImgUrl(imgUrl);
        }
    }

    /**
     * The JavaScript interface applies skin changes; loadUrl calls this with false after each
     * load.
     */
    @Override
    public void applySkin(boolean changeStatusBar) {
        if (mJavaScripInterface != null) {
            mJavaScripInterface.applySkin(changeStatusBar);
        }
    }

    /**
     * Every download URL is handed to Util.startScheme; the other download details are not used.
     */
    class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Util.startScheme(mContext, url);
        }
    }

    /**
     * Most callbacks call injectJavascriptInterfaces first, so the legacy bridge script is
     * reloaded on each page start, resource load, page finish and history update.
     */
    class MyWebViewClient extends HttpDnsWebViewClient {

        /**
         * Last URL from onPageStarted, used as the SSL error URL below API 14, where SslError has
         * no getUrl.
         */
        private String currentUrl = null;

        /**
         * A null error and URLs accepted by isProcessOnSslError go to the superclass. Any other
         * URL shows a dialog whose buttons cancel the dialog held in the view tag and then cancel
         * or proceed with the request. An exception cancels the request, so the handler still gets
         * an answer.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            try {
                if (error == null) {
                    super.onReceivedSslError(view, handler, error);
                } else {
                    String errorUrl;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        errorUrl = error.getUrl();
                    } else {
                        errorUrl = currentUrl;
                    }

                    if (isProcessOnSslError(errorUrl)) {
                        super.onReceivedSslError(view, handler, error);
                    } else {
                        View.OnClickListener cancelListener = new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (v.getTag() != null && v.getTag() instanceof Dialog) {
                                    ((Dialog) v.getTag()).cancel();
                                }
                                handler.cancel();
                            }
                        };

                        View.OnClickListener okListener = new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (v.getTag() != null && v.getTag() instanceof Dialog) {
                                    ((Dialog) v.getTag()).cancel();
                                }
                                handler.proceed();
                            }
                        };

                        DialogUtil.showCustomAlertDialog(mContext, "继续前往 " + errorUrl, "您的连接不是私密连接", "取消", cancelListener, "继续", okListener);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                handler.cancel();
            }
        }

        /**
         * Only http or https failures set the error flag, stop loading, clear the view and notify
         * the listener; failures of other schemes are only logged.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.i(TAG, "onReceivedError errorCode[" + errorCode
                    + "] failingUrl[" + failingUrl + "]");
            super.onReceivedError(view, errorCode, description, failingUrl);

            if (Util.startsWithIgnoreCase(failingUrl, "http")) {
                mIsLoadError = true;
                stopLoading();
                clearView();
                if (mWebViewListener != null) {
                    mWebViewListener.onReceivedError2(view, errorCode,
                            description, failingUrl);
                }
            }
        }

        /**
         * The helper gets the first chance to supply a response, and null falls through to the
         * superclass.
         */
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          WebResourceRequest request) {
            LogUtil.i(TAG, "shouldInterceptRequest request[" + request + "]");
            if (mWebViewHelper != null) {
                WebResourceResponse response = mWebViewHelper
                        .shouldInterceptRequest(view, request);
                if (response != null) {
                    return response;
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        /**
         * Same order for the URL-only overload, asking the helper through shouldInterceptUrl.
         */
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String url) {
            if (mWebViewHelper != null) {
                WebResourceResponse response = mWebViewHelper
                        .shouldInterceptUrl(view, url);
                if (response != null) {
                    return response;
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            LogUtil.i(TAG, "shouldOverrideUrlLoading request[" + request + "]");

            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Decision order: the first matching override action decides; then, when mLoadNewWebview
         * is set, every URL returns true; then http URLs go to the superclass with the common
         * parameters added; any other scheme goes to Util.startScheme and its result is returned.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.i(TAG, "shouldOverrideUrlLoading urlString[" + url + "]");
            if (mUrlOverrideActions.size() > 0) {
                for (UrlOverrideAction action : mUrlOverrideActions) {
                    if (action != null && action.matchesScheme(view, url)) {
                        return action.handleScheme(view, url);
                    }
                }
            }

            if (mLoadNewWebview) {
                return true;
            }

            if (Util.startsWithIgnoreCase(url, "http")) {
                return super.shouldOverrideUrlLoading(view, getFinalUrl(url));
            }

            return Util.startScheme(mContext, url);
        }

        /**
         * The error flag is cleared after each resource load, so a later resource load undoes an
         * earlier failure.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            injectJavascriptInterfaces(view);
            super.onLoadResource(view, url);
            mIsLoadError = false;
        }

        /**
         * Resets mIsLoadFinished so that runJavascript queues until this page reaches 100 percent,
         * then calls onLoadingStateChanged(false).
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.i(TAG, "onPageStarted url[" + url + "]");
            this.currentUrl = url;
            injectJavascriptInterfaces(view);
            super.onPageStarted(view, url, favicon);
            mIsLoadFinished = false;
            if (mWebViewListener != null) {
                mWebViewListener.onLoadingStateChanged(false);
            }
        }

        /**
         * onProgressChanged, not this method, sets the finished flag and loads the queued scripts.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.i(TAG, "onPageFinished view[" + view + "] url[" + url
                    + "]");
            injectJavascriptInterfaces(view);

            super.onPageFinished(view, url);
        }

        /**
         * With mNeedClearHistory set, the superclass is skipped for this update and the history is
         * cleared, so the current page becomes the only entry. Calling setNeedClearHistory(true)
         * before a load therefore sends the next back press to the default key handling.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            injectJavascriptInterfaces(view);

            if (mNeedClearHistory) {
                view.clearHistory();

                mNeedClearHistory = false;
            } else {
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        }
    }

    /**
     * Handles progress, legacy bridge prompts, titles, alerts, new windows, full-screen views and
     * file choosing. Progress, prompt and title handling are final, so subclasses cannot override
     * them.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            VdsAgent.onProgressChangedStart(view, newProgress);
            injectJavascriptInterfaces(view);
            LogUtil.i(TAG, "onProgressChanged newProgress[" + newProgress +
                    "] url[" + getUrl() + "]");
            super.onProgressChanged(view, newProgress);
            // Every report of 100 or more runs pageFinished, which sets mIsLoadFinished, notifies
            // the listener and loads the queued scripts.
            if (newProgress >= 100) {
                pageFinished(view, getUrl());
            }
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }

        /**
         * Bridge prompts are consumed here; any other prompt, or one from a view that is not a
         * BaseWebView, gets the default handling.
         */
        @Override
        public final boolean onJsPrompt(WebView view, String url,
                                        String message, String defaultValue, JsPromptResult result) {

            boolean handled;
            if (view instanceof BaseWebView) {
                handled = handleJsInterface(view, url, message, defaultValue,
                        result);
            } else {
                handled = false;
            }

            if (!handled) {
                handled = super.onJsPrompt(view, url, message, defaultValue,
                        result);
            }

            return handled;
        }

        /**
         * Titles that are empty or start with http are ignored, and so is every title while
         * mIsLoadError is set.
         */
        @Override
        public final void onReceivedTitle(WebView view, String title) {
            injectJavascriptInterfaces(view);
            LogUtil.i(TAG, "onReceivedTitle mIsLoadError["
                    + mIsLoadError + "]");
            if (!TextUtils.isEmpty(title)
                    && !title.startsWith("http")) {
                if (mIsLoadError) {
                    return;
                }

                if (mWebViewListener != null) {
                    mWebViewListener.onReceivedTitle2(title);
                }
            }
        }

        /**
         * Alerts are shown with DialogUtil, and the dialog button confirms the result; the method
         * returns true so the platform shows no alert of its own.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            try {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        result.confirm();
                    }
                };
                DialogUtil.showAlertDialog(mContext, "提示", message, "确定", listener, null, null);
            } catch (Throwable t) {
                t.printStackTrace();
            }

            return true;
        }

        /**
         * A window request gets a bare WebView whose navigations are loaded into this view by
         * commloadUrl, so links that open a new window open here.
         */
        @Override
        public boolean onCreateWindow(final WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            try {
                WebView newView = new WebView(view.getContext());
                newView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        commloadUrl(url);

                        return true;
                    }
                });

                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newView);
                resultMsg.sendToTarget();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return true;
        }

        /**
         * A request that arrives while another view is shown is answered at once with
         * onCustomViewHidden and otherwise ignored.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            mCustomViewCallback = callback;

            if (mWebViewListener != null) {
                mWebViewListener.onShowCustomView2(mCustomView);
            }
        }

        /**
         * Returns early when nothing is shown. Otherwise it tells the listener first, then hides
         * the view and informs the saved callback.
         */
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            if (mCustomView == null) {
                return;
            }

            if (mWebViewListener != null) {
                mWebViewListener.onCustomViewHidden();
            }

            mCustomView.setVisibility(View.GONE);
            mCustomView = null;
            mCustomViewCallback.onCustomViewHidden();
        }

        /**
         * Uses the listener's loading view when the listener supplies one.
         */
        @Override
        public View getVideoLoadingProgressView() {
            if (mWebViewListener != null) {
                View view = mWebViewListener.getLoadingView();
                if (view != null) {
                    return view;
                }
            }
            return super.getVideoLoadingProgressView();
        }

        /**
         * Single-URI entry points; acceptType and capture are not used, and each of them asks for
         * a single image.
         */
        public void chooseFile(ValueCallback<Uri> uploadMsg) {
            this.chooseFile(uploadMsg, null);
        }

        public void chooseFile(ValueCallback<Uri> uploadMsg,
                               String acceptType) {
            chooseFile(uploadMsg, acceptType, null);
        }

        public void chooseFile(ValueCallback<Uri> uploadMsg,
                               String acceptType, String capture) {
            startFileChooser(uploadMsg, null, false);
        }

        /**
         * Multi-select follows the page's mode on API 21 and later. Returning true means
         * onActivityResult completes the callback later.
         */
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startFileChooser(null, filePathCallback,
                        fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
                return true;
            } else {
                return false;
            }
        }

        /**
         * A pending callback of either kind is completed with null before the new one is stored.
         * Only images are offered, and multi-select is requested only from API 18. mContext must
         * be an Activity for the picker to start; otherwise the cast throws and the throwable is
         * printed.
         */
        @SuppressLint({"NewApi"})
        protected void startFileChooser(ValueCallback<Uri> uploadMsgLowVersion,
                                        ValueCallback<Uri[]> uploadMsgHighVersion, boolean isMultiSelect) {
            try {
                if (mFileUploadCallbackLowVersion != null) {
                    mFileUploadCallbackLowVersion.onReceiveValue(null);
                }
                mFileUploadCallbackLowVersion = uploadMsgLowVersion;

                if (mFileUploadCallbackHighVersion != null) {
                    mFileUploadCallbackHighVersion.onReceiveValue(null);
                }
                mFileUploadCallbackHighVersion = uploadMsgHighVersion;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                if (isMultiSelect && Build.VERSION.SDK_INT >= 18) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }

                intent.setType("image/*");

                ((Activity) mContext).startActivityForResult(
                        Intent.createChooser(intent, "选择文件"),
                        REQUEST_CODE_FILE_PICKER);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Host callbacks. This class itself calls onReceivedTitle2, onShowCustomView2,
     * onCustomViewHidden, getLoadingView, onPageFinished2, onReceivedError2 and
     * onLoadingStateChanged; the listener is also handed to the JavaScript interface.
     */
    public interface WebViewListener {
        void onBannerStateChanged(boolean bShow, boolean bAnimation);

        void onReceivedTitle2(String title);

        void onShowCustomView2(View view);

        void onCustomViewHidden();

        View getLoadingView();

        void onScrollPositionChanged(int l, int t);

        void onPageFinished2(WebView view, String url, boolean isError);

        void onReceivedError2(WebView view, int errorCode, String description, String failingUrl);

        void onRightButtonChanged(int state);

        void onOpenUrl(SkipModel.ToUrlInfo toUrlInfo);

        void onPageSizeChanged(int width, int height);

        void onShareRequested(String title, String shareUrl, String shareImgUrl);

        void onOpenUrlAction(SkipModel.ToUrlInfo toUrlInfo);

        void onProgressChanged2(int progress);

        void setRefreshEnabled(boolean enabled);

        void onRefresh();

        void onLoadingStateChanged(boolean enable);

        void setBannerVisible(boolean visible);

        void setTitleBarVisible(boolean visible);
    }

    public static boolean isProcessOnSslError(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        boolean isHttps = "https".equalsIgnoreCase(uri.getScheme());
        return host.endsWith(".vendor.example")
                || host.endsWith(".sideapp.example")
                || host.endsWith(".partner.example")
                || (isHttps && host.equals("www.google-analytics.com"))
                || (isHttps && host.equals("wx.tenpay.com"))
                || (isHttps && host.equals("api.growingio.com"))
                || (isHttps && host.equals("hm.baidu.com"))
                || host.endsWith(".mainapp.example")
                || host.endsWith(".staging.example")
                || host.endsWith(".letvcdn.com")
                || host.endsWith(".letv.com")
                || host.endsWith(".le.com"); // 如果有新增域名，继续追加
    }

    /**
     * Order: set mIsLoadFinished, notify the listener with the error flag, load every queued
     * script, then dismiss the loading dialog on mContext.
     */
    private void pageFinished(WebView view, String url) {
        try {
            LogUtil.i(TAG, "pageFinished view[" + view + "] url[" + url + "]");
            mIsLoadFinished = true;

            if (mWebViewListener != null) {
                mWebViewListener.onPageFinished2(view, url, mIsLoadError);
            }

            addJsUrl(getJsList());
            DialogUtil.dismissLoadingDialog(mContext);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Receives scroll deltas from onScrollChanged; onTouchEvent also sends (0, 0) for some moves
     * while the page is at the top.
     */
    public interface OnCustomScrollListener {
        void onScrolled(int dx, int dy);
    }

    /**
     * matchesScheme selects the action. shouldOverrideUrlLoading returns the result of
     * handleScheme, where true means the view does not load the URL.
     */
    public interface UrlOverrideAction {
        boolean matchesScheme(WebView webView, String urlString);

        boolean handleScheme(WebView webView, String urlString);
    }

    public void setNeedClearHistory(boolean clearHistory) {
        this.mNeedClearHistory = clearHistory;
    }

    /**
     * Draws the whole page picture into a bitmap. ARGB_8888 takes 4 bytes per pixel, so a 1080 by
     * 5000 picture needs about 21.6 MB; after an OutOfMemoryError it retries with RGB_565, which
     * takes half. Returns null with a toast when neither works.
     */
    public Bitmap captureWebView() {
        setDrawingCacheEnabled(true);
        Picture snapShot = capturePicture();
        Bitmap bmp = null;
        try {
            bmp = getBitmap(snapShot, Bitmap.Config.ARGB_8888);//ARGB_8888占用内存太高，部分机器ROM限制，会oom
        } catch (OutOfMemoryError e) {
            LogUtil.d("oom when decode with ARGB_8888, try to use RGB_565");
            try {
                bmp = getBitmap(snapShot, Bitmap.Config.RGB_565);//用较少内存 Bitmap.Config.RGB_565;
            } catch (Throwable e2) {
                LogUtil.d("oom when decode with ARGB_8888, try to use RGB_565");
                ToastUtil.show(getContext(), R.string.oom);
            }
        } catch (Throwable e) {
            ToastUtil.show(getContext(), R.string.oom);
        }
        return bmp;
    }

    /**
     * The bitmap has the full picture size, not the size of the visible area.
     */
    private Bitmap getBitmap(Picture picture, Bitmap.Config config) {
        Bitmap bmp = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(),
                config);

        Canvas canvas = new Canvas(bmp);
        picture.draw(canvas);
        return bmp;
    }

    /**
     * Reports the change as deltas; a move from y 300 to y 420 gives dy 120.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnCustomScrollListener != null) {
            mOnCustomScrollListener.onScrolled(l - oldl, t - oldt);
        }
    }

    /**
     * On down, the parent is told not to intercept and the start point is stored. On move, the
     * larger absolute distance decides the direction: from (100,100) to (160,120) gives 60 against
     * 20, a horizontal drag. A throwable is printed and the event counts as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    getParent().requestDisallowInterceptTouchEvent(true);
                    mStartX = event.getX();
                    mStartY = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Compares the vertical distance from the previous move, before it is updated
                    // below, with the raw y of this event.
                    if (getScrollY() == 0 && mOffsetY < event.getY() && mOnCustomScrollListener != null) {
                        mOnCustomScrollListener.onScrolled(0, 0);
                    }
                    mOffsetX = Math.abs(event.getX() - mStartX);
                    mOffsetY = Math.abs(event.getY() - mStartY);
                    if (mOffsetX > mOffsetY) {
                        if (mSupportH5BannerChange) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        if (mSupportH5BannerChange) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    break;
                default:
                    break;
            }
            return super.onTouchEvent(event);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return true;
        }
    }

    /**
     * Each forwarding method passes its event to the JavaScript interface when one exists.
     */
    public void onQRCodeScanResult(QRCodeResultEvent event) {
        if (mJavaScripInterface != null) {
            mJavaScripInterface.onQRCodeScanResult(event);
        }
    }

    public void onShareByPlatformResult(ShareByPlatformResultEvent event) {
        if (mJavaScripInterface != null) {
            mJavaScripInterface.onShareByPlatformResult(event);
        }
    }

    /**
     * Passes the action code and its extra data on to the JavaScript interface, which builds and
     * runs the script.
     */
    public void runJavascriptAppToJs(int action, String extraData) {
        if (mJavaScripInterface != null) {
            mJavaScripInterface.runJavascriptAppToJs(action, extraData);
        }
    }

    /**
     * The helper keeps the right title button state; without a helper, the getter returns null and
     * the click handler returns false.
     */
    public void setRightButtonString(String rightButtonString) {
        if (mWebViewHelper != null) {
            mWebViewHelper.setRightButtonText(rightButtonString);
        }
    }

    public String getRightButtonString() {
        if (mWebViewHelper != null) {
            return mWebViewHelper.getRightButtonText();
        }

        return null;
    }

    public boolean onRightButtonClick(Context context, View view) {
        if (mWebViewHelper != null) {
            return mWebViewHelper.onRightButtonClick2(context, view);
        }
        return false;
    }

    public void setTitleRightButton(Context context, Button vRightTitleButton, String titleRight, String showUrl, String rightTitleOt, boolean showRightTitleRedPoint) {
        if (mWebViewHelper != null) {
            mWebViewHelper.setTitleRightButton(context, vRightTitleButton, titleRight, showUrl, rightTitleOt, showRightTitleRedPoint);
        }
    }
}
