/*
 * Provides a developer settings screen whose subclasses supply the list of configurable address
 * entries through getIpItems and a build-time string through updateMaskVisibility. In initViews,
 * hasSmartBar reads each entry's stored value and the debug, webview_debug, router_debug and
 * im_test_key flags through Util.getPropertyValue. It then calls onBackStateChanged, which binds
 * those values to a ListView and to labelled text views. The environment radio buttons overwrite
 * every entry's value with the option at that environment's index, and dialogs change the flag
 * labels. Saving first turns the labels back into flag values, then, once storage permission is
 * granted, writes all entries and flags as a Properties file and opens the app's system details
 * page.
 */
package com.garritro.biz.setting;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garritro.lib.R;
import com.garritro.lib.permission.PermissionUtil.PermissionListener;
import com.garritro.lib.router.RouterUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.FileUtil;
import com.garritro.lib.util.LogUtil;
import com.garritro.lib.util.ToastUtil;
import com.garritro.lib.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Properties;

public abstract class BaseTestSwitchActivity extends BaseActivity implements OnClickListener {
    /**
     * Environment indices: switchTestEnv uses each one directly as a position in every entry's
     * options array, so each array must hold at least six values (positions 0 to 5).
     */
    private static final int TEST_DOMAIN = 1;
    private static final int TEST_HTTPS = 2;
    private static final int DEV_DOMAIN = 3;
    private static final int DEV_HTTPS = 4;
    private static final int PRE = 5;
    private static final int ONLINE = 0;

    /**
     * One address entry. label is shown in the row, key is the property name used both when
     * loading and when saving, options holds one value per environment index, and value holds the
     * current choice, set on load or on an environment switch.
     */
    public static class TestSwitchIpItemInfo {
        String label;
        String key;
        String[] options;
        String value;

        public TestSwitchIpItemInfo(String label, String key, String[] options) {
            this.label = label;
            this.key = key;
            this.options = options;
        }
    }

    private ListView ipListView = null;
    private AutoCompleteTextView gotoWebviewEdit = null;

    private TextView imTestKeyText;
    private TextView webviewDebugText;
    private TextView routerDebugText;
    private TextView debugText;

    private TextView buildTimeText;

    private RadioButton testDomainRadio;
    private RadioButton testHttpsRadio;
    private RadioButton devDomainRadio;
    private RadioButton devHttpsRadio;
    private RadioButton preRadio;
    private RadioButton onlineRadio;

    private String webviewDebugValue;
    private String routerDebugValue;

    private String debugValue;
    private String[] debugOptions;

    private String imTestKeyValue;
    private String[] imTestKeyOptions;

    private String[] webviewDebugOptions;

    private static final String TAG = "BaseTestSwitchActivity";

    private TestSwitchIpItemAdapter ipAdapter = null;

    /**
     * Must run after initViews has found the views, because it ends by binding everything through
     * onBackStateChanged. Each entry's value is the stored property under that entry's key.
     */
    private void hasSmartBar() {
        TestSwitchIpItemInfo[] infos = getIpItems();
        for (int i = 0; i < infos.length; i++) {
            infos[i].value = Util.getPropertyValue(infos[i].key);
            LogUtil.i(TAG, "initData " + infos[i].key + "[" + infos[i].value + "]");
        }
        debugValue = Util.getPropertyValue("debug");
        webviewDebugValue = Util.getPropertyValue("webview_debug");
        routerDebugValue = Util.getPropertyValue("router_debug");
        imTestKeyValue = Util.getPropertyValue("im_test_key");

        // Positions in these label arrays carry meaning: debugOptions 0, 1 and 2 stand for none,
        // logcat and file, and position 0 of webviewDebugOptions means open for both the webview
        // and router rows.
        imTestKeyOptions = this.getResources().getStringArray(R.array.test_switch_boolean);
        webviewDebugOptions = this.getResources().getStringArray(R.array.test_switch);
        debugOptions = this.getResources().getStringArray(R.array.test_switch_log);

        onBackStateChanged();
    }

    @Override
    public int getBarHeight() {
        return R.layout.activity_test_switch;
    }

    @Override
    public Object getPageTitle() {
        return R.string.test_switch_aty;
    }

    /**
     * Every view must be found before hasSmartBar and getStatusBarHeight run, since both use these
     * fields, so the order of steps here matters.
     */
    @Override
    public void initViews() {
        super.initViews();
        ipListView = (ListView) findViewById(R.id.test_switch_ip_listview);

        imTestKeyText = (TextView) findViewById(R.id.test_switch_im_test_key);
        debugText = (TextView) findViewById(R.id.test_switch_debug);
        webviewDebugText = (TextView) findViewById(R.id.test_switch_webview_debug);
        routerDebugText = (TextView) findViewById(R.id.test_switch_router_debug);

        buildTimeText = (TextView) findViewById(R.id.test_switch_build_time);

        testDomainRadio = (RadioButton) findViewById(R.id.test_switch_radio_test_domain);
        testHttpsRadio = (RadioButton) findViewById(R.id.test_switch_radio_test_https);
        devDomainRadio = (RadioButton) findViewById(R.id.test_switch_radio_dev_domain);
        devHttpsRadio = (RadioButton) findViewById(R.id.test_switch_radio_dev_https);
        preRadio = (RadioButton) findViewById(R.id.test_switch_radio_pre);
        onlineRadio = (RadioButton) findViewById(R.id.test_switch_radio_online);

        // Initialize & bind go to webview
        gotoWebviewEdit = (AutoCompleteTextView) findViewById(R.id.test_switch_goto_webview_edit);
        // The dropdown offers two scheme prefixes and a default test address, and that address is
        // also prefilled.
        gotoWebviewEdit.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line,
                new String[]{"http://", "https://", "http://jstest.example"}));
        gotoWebviewEdit.setText("http://jstest.example");

        // Each listener switches only when its radio becomes checked (arg1 true), so the button
        // unchecked by the same selection does not trigger a second switch.
        testDomainRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                VdsAgent.onCheckedChanged(this, arg0, arg1);
                if (arg1) {
                    switchTestEnv(TEST_DOMAIN);
                }
            }
        });
        testHttpsRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                VdsAgent.onCheckedChanged(this, arg0, arg1);
                if (arg1) {
                    switchTestEnv(TEST_HTTPS);
                }
            }
        });
        devDomainRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                VdsAgent.onCheckedChanged(this, arg0, arg1);
                if (arg1) {
                    switchTestEnv(DEV_DOMAIN);
                }
            }
        });
        devHttpsRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                VdsAgent.onCheckedChanged(this, arg0, arg1);
                if (arg1) {
                    switchTestEnv(DEV_HTTPS);
                }
            }
        });
        preRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                VdsAgent.onCheckedChanged(this, arg0, arg1);
                if (arg1) {
                    switchTestEnv(PRE);
                }
            }
        });
        onlineRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                VdsAgent.onCheckedChanged(this, arg0, arg1);
                if (arg1) {
                    switchTestEnv(ONLINE);
                }
            }
        });

        hasSmartBar();
        getStatusBarHeight();
    }

    /**
     * 切换测试环境
     */
    private void switchTestEnv(int index) {
        // The adapter shows the new values only if getIpItems returns the same item objects it
        // returned when the adapter was built.
        TestSwitchIpItemInfo[] infos = getIpItems();
        for (int i = 0; i < infos.length; i++) {
            infos[i].value = infos[i].options[index];
            LogUtil.i(TAG, "switchTestEnv " + infos[i].key + "[" + infos[i].value + "]");
        }
        // ipAdapter stays null until onBackStateChanged has run.
        if (null != ipAdapter) {
            ipAdapter.notifyDataSetChanged();
        }

        if (isImTestKeyEnabled(index)) {
            imTestKeyText.setText("true");
        } else {
            imTestKeyText.setText("false");
        }
    }

    /**
     * Builds a fresh adapter over getIpItems() and turns each stored flag string into the label
     * its row shows.
     */
    private void onBackStateChanged() {
        ipAdapter = new TestSwitchIpItemAdapter(getIpItems());
        ipListView.setAdapter(ipAdapter);
        // Any IM value other than true (case ignored), including null, is shown as false.
        if ("true".equalsIgnoreCase(imTestKeyValue)) {
            imTestKeyText.setText(imTestKeyValue);
        } else {
            imTestKeyText.setText("false");
        }
        // A debug value that matches none of the three words leaves the label as the layout set
        // it; readViewState later maps any label other than options 0 and 1 to file.
        if (debugValue.equalsIgnoreCase("none")) {
            debugText.setText(debugOptions[0]);
        } else if (debugValue.equalsIgnoreCase("logcat")) {
            debugText.setText(debugOptions[1]);
        } else if (debugValue.equalsIgnoreCase("file")) {
            debugText.setText(debugOptions[2]);
        }
        // Only the word false (case ignored) shows as closed; any other value shows as open.
        if (webviewDebugValue.equalsIgnoreCase("false")) {
            webviewDebugText.setText(getString(R.string.already_close));
        } else {
            webviewDebugText.setText(getString(R.string.already_open));
        }
        if (routerDebugValue.equalsIgnoreCase("false")) {
            routerDebugText.setText(getString(R.string.already_close));
        } else {
            routerDebugText.setText(getString(R.string.already_open));
        }
        // updateMaskVisibility comes from the subclass; any Throwable it raises is printed and
        // leaves the build time label unchanged.
        try {
            buildTimeText.setText(updateMaskVisibility());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one row per entry with its label and an editable field whose dropdown lists that
     * entry's options. It keeps the array passed at creation, which onBackStateChanged takes from
     * getIpItems.
     */
    private class TestSwitchIpItemAdapter extends BaseAdapter {
        private TestSwitchIpItemInfo[] items;

        public TestSwitchIpItemAdapter(TestSwitchIpItemInfo[] items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int arg0) {
            return items[arg0];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AnswerViewHolder viewHolder;
            // A new row is inflated and its two child views are cached in a holder stored as the
            // view tag; a recycled row reuses that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.test_switch_ip_item, null);
                viewHolder = new AnswerViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.test_switch_ip_item_name);
                viewHolder.ipView = (AutoCompleteTextView) convertView.findViewById(R.id.test_switch_ip_item_ip);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AnswerViewHolder) convertView.getTag();
            }
            TestSwitchIpItemInfo item = (TestSwitchIpItemInfo) this.getItem(position);
            if (null != item) {
                viewHolder.nameView.setText(item.label);
                // The option list and current value are rebound on every call, so a recycled row
                // always shows the entry for its new position.
                viewHolder.ipView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, item.options));
                viewHolder.ipView.setText(item.value);
            }
            return convertView;
        }

        class AnswerViewHolder {
            TextView nameView;
            AutoCompleteTextView ipView;
        }
    }

    /**
     * Registers this activity as the click handler for the four flag rows and the delete button;
     * onClick tells them apart by view id.
     */
    private void getStatusBarHeight() {
        findViewById(R.id.test_switch_im_test_layout).setOnClickListener(this);
        findViewById(R.id.test_switch_debug_layout).setOnClickListener(this);
        findViewById(R.id.test_switch_webview_debug_layout).setOnClickListener(this);
        findViewById(R.id.test_switch_router_debug_layout).setOnClickListener(this);
        findViewById(R.id.test_switch_delete).setOnClickListener(this);
    }

    @Override
    public void onLeftButton2Ready(Button button) {
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.save);
    }

    /**
     * The order matters: readViewState copies the labels into the flag fields that
     * buildProperties, reached through saveSettings, then writes.
     */
    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        readViewState();
        saveSettings();
    }

    /**
     * Go to webview
     */
    public void gotoWebviewOnClick(View v) {
        if (gotoWebviewEdit != null && !TextUtils.isEmpty(gotoWebviewEdit.getText())) {
            RouterUtil.openWeb(null, gotoWebviewEdit.getText().toString());
        }
    }

    /**
     * 保存配置并打开应用详情页
     */
    private void saveSettings() {
        // The file is written only in onGranted. A denial shows an error and closes the screen
        // without saving.
        requestPermissions2(getString(R.string.test_switch_permission_storage_hint), new PermissionListener() {
            @Override
            public void onGranted() {
                // Creates the base directory when it is missing, then overwrites (append false)
                // the file at the base directory plus the path name.
                if (FileUtil.checkSaveLocationExists()) {
                    File d = new File(Util.getBaseDir(activity));
                    if (!d.exists()) {
                        d.mkdirs();
                    }
                    FileOutputStream stream = null;
                    try {
                        stream = new FileOutputStream(Util.getBaseDir(activity) + Util.getPathName(), false);
                        buildProperties().store(stream, null);
                        stream.close();
                    } catch (Exception e) {
                        // On any failure, the stream is closed if it was opened and a failure
                        // toast is shown, and the early return skips the success toast and the
                        // details page.
                        e.printStackTrace();
                        if (null != stream) {
                            try {
                                stream.close();
                            } catch (Exception closeError) {
                                closeError.printStackTrace();
                            }
                        }
                        ToastUtil.show(activity, R.string.save_fail);
                        return;
                    }
                    ToastUtil.show(activity, R.string.save_success_and_clear, Toast.LENGTH_LONG);
                    // Opens the system details page for this app's own package, looked up through
                    // getAppPackageName.
                    Util.showInstalledAppDetails(activity, getAppPackageName());
                } else {
                    // When the save location check fails, nothing is written and only the failure
                    // toast is shown.
                    ToastUtil.show(activity, R.string.save_fail);
                }
            }

            @Override
            public void onDenied(List<String> permissionsDenied) {
                ToastUtil.show(activity, R.string.test_switch_permission_storage_error);

                finish();
            }

            @Override
            public String[] getPermissions() {
                // Read and write storage permissions are requested together.
                return new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            }
        });
    }

    /**
     * 根据配置编辑框值生成properties
     */
    private Properties buildProperties() {
        // Keys are each entry's key plus the four fixed flag keys. A later put with the same key
        // replaces the earlier value, so the flags written after the loop take precedence over an
        // entry with the same key.
        Properties properties = new Properties();
        TestSwitchIpItemInfo[] items = getIpItems();
        for (int i = 0; i < items.length; i++) {
            TestSwitchIpItemInfo item = items[i];
            // A ListView has child views only for visible rows, so row i is child i minus the
            // first visible position. A row with no child view saves its stored value, or is
            // skipped with a toast when it has none.
            View itemView = ipListView.getChildAt(i - ipListView.getFirstVisiblePosition());
            // For example, with row 3 as the first visible row, item 5 reads child 2, while item 1
            // asks for child -2, which getChildAt answers with null.
            if (null != itemView) {
                AutoCompleteTextView ipView = (AutoCompleteTextView) itemView.findViewById(R.id.test_switch_ip_item_ip);
                // A visible row saves its trimmed text as typed, not item.value; the log line
                // prints item.value, so the two can differ.
                properties.put(item.key, ipView.getText().toString().trim());
                LogUtil.i(TAG, "getPropertiesData " + item.key + "[" + item.value + "]");
            } else if (null != item.value) {
                properties.put(item.key, item.value);
            } else {
                ToastUtil.show(activity, "获取属性失败！" + item.key);
            }
        }
        properties.put("webview_debug", webviewDebugValue);
        properties.put("router_debug", routerDebugValue);
        properties.put("debug", debugValue);
        properties.put("im_test_key", imTestKeyValue);

        return properties;
    }

    /**
     * Read view state
     */
    private void readViewState() {
        if ("true".equalsIgnoreCase(imTestKeyText.getText().toString())) {
            imTestKeyValue = "true";
        } else {
            imTestKeyValue = "false";
        }

        if (webviewDebugText.getText().toString().equals(getString(R.string.already_open))) {
            webviewDebugValue = "true";
        } else {
            webviewDebugValue = "false";
        }

        if (routerDebugText.getText().toString().equals(getString(R.string.already_open))) {
            routerDebugValue = "true";
        } else {
            routerDebugValue = "false";
        }

        if (debugText.getText().toString().equals(debugOptions[0])) {
            debugValue = "none";
        } else if (debugText.getText().toString().equals(debugOptions[1])) {
            debugValue = "logcat";
        } else {
            debugValue = "file";
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Each flag row opens a dialog over its option labels, and the chosen position only
        // updates the label, which readViewState reads back at save.
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.test_switch_im_test_layout) {
            DialogUtil.showAlertDialog(activity, "", imTestKeyOptions, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // The chosen option text becomes the label as it is; readViewState counts it
                    // as true only if it reads true with case ignored.
                    imTestKeyText.setText(imTestKeyOptions[which]);

                    dialog.dismiss();
                }
            });

        } else if (i == R.id.test_switch_webview_debug_layout) {
            DialogUtil.showAlertDialog(activity, "", webviewDebugOptions, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Position 0 means open and every other position means closed.
                    if (which == 0) {
                        webviewDebugText.setText(getString(R.string.already_open));
                    } else {
                        webviewDebugText.setText(getString(R.string.already_close));
                    }
                    dialog.dismiss();
                }
            });

        } else if (i == R.id.test_switch_router_debug_layout) {
            // The router dialog reuses the webview option labels, with the same rule of position 0
            // for open.
            DialogUtil.showAlertDialog(activity, "", webviewDebugOptions, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    if (which == 0) {
                        routerDebugText.setText(getString(R.string.already_open));
                    } else {
                        routerDebugText.setText(getString(R.string.already_close));
                    }
                    dialog.dismiss();
                }
            });

        } else if (i == R.id.test_switch_debug_layout) {
            DialogUtil.showAlertDialog(activity, "", debugOptions, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Positions above 1 all map to option 2.
                    if (which == 0) {
                        debugText.setText(debugOptions[0]);
                    } else if (which == 1) {
                        debugText.setText(debugOptions[1]);
                    } else {
                        debugText.setText(debugOptions[2]);
                    }
                    dialog.dismiss();
                }
            });

        } else if (i == R.id.test_switch_delete) {
            // Deletes the settings file at the same path that saveSettings writes, without
            // requesting storage permission, then opens the app details page.
            FileUtil.deleteFile(Util.getBaseDir(this) + Util.getPathName());
            Util.showInstalledAppDetails(this, getAppPackageName());

        }
    }

    /**
     * The subclass supplies the text shown as the build time. It may throw, and onBackStateChanged
     * catches that.
     */
    protected abstract String updateMaskVisibility();

    /**
     * The subclass supplies the entries. Every options array must be indexable by each environment
     * constant, and the same objects should come back on each call so that loads, switches and
     * saves agree.
     */
    protected abstract TestSwitchIpItemInfo[] getIpItems();

    /**
     * Looks up this app's own package through PackageManager and returns an empty string if the
     * lookup fails.
     */
    private String getAppPackageName() {
        String packageName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    // The IM test key is off for the online environment and for index 6
    private boolean isImTestKeyEnabled(int type) {
        return type != ONLINE && type != 6;
    }
}
