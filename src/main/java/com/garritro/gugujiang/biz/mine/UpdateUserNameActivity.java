/*
 * Provides the screen for editing the user's nickname. It prefills the field from the "user_name"
 * value injected into mNickName, caps input at ten words, counting two non-Chinese characters as
 * one, and submits the text on save. The TextWatcher callbacks share changeStart and changeCount,
 * which record where the latest edit landed and how long it was, so afterTextChanged can remove it
 * when it breaks the limit. Views must be bound before listeners are attached, and onCreate does
 * these in that order. A server reply with code 1 broadcasts the new name, returns it under
 * "user_name" as the activity result and closes the screen.
 */
package com.garritro.gugujiang.biz.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.mine.UpdateMemberById;
import com.garritro.gugujiang.biz.mine.util.MineUtil;
import com.garritro.gugujiang.util.GugujiangBroadcastUtil;
import com.garritro.gugujiang.util.GugujiangDialogUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.ButtonClickUtil;
import com.garritro.lib.util.DialogUtil;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.TextWatcherUtil;
import com.garritro.lib.util.ToastUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/*
 * 修改昵称
 */
@Route(path = "/mine/update_nickname")
public class UpdateUserNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    // 同一字最大汉字
    private int maxLength = 10;
    private EditText nameView;
    private ImageView cleanView;
    private TextView saveButton;
    /**
     * Start offset of the latest edit, recorded in beforeTextChanged so afterTextChanged knows
     * where the inserted span begins.
     */
    private int changeStart = 0;
    /**
     * Number of characters just inserted, recorded in onTextChanged; together with changeStart it
     * bounds the span removed when input exceeds the limit.
     */
    private int changeCount = 0;

    /**
     * Filled from the "user_name" intent extra by the matching Autowired injector; when it is null
     * or empty the field starts blank.
     */
    @Autowired(name = "user_name")
    protected String mNickName;
    private ImageView grassView;
    private ImageView bottomView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateMaskVisibility();
        hasSmartBar();
    }

    /**
     * Binds the views and loads the two decorative images; when a nickname was passed in, it
     * prefills the field and puts the cursor at its end.
     */
    private void updateMaskVisibility() {
        grassView = findViewById(R.id.grass_view);
        nameView = findViewById(R.id.name_view);
        cleanView = findViewById(R.id.clean_view);
        saveButton = findViewById(R.id.save_btn);
        bottomView = findViewById(R.id.bottom_view);
        ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_personalcenter_grass), grassView);
        ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_login_bottombgpic), bottomView);
        if (!TextUtils.isEmpty(mNickName)){
            nameView.setText(mNickName);
            nameView.setSelection(mNickName.length());
        }
    }

    /**
     * Runs after updateMaskVisibility, which binds the views these calls use, so the prefill's
     * setText happens before the watcher is attached and skips the length check.
     */
    private void hasSmartBar() {
        nameView.addTextChangedListener(this);
        saveButton.setOnClickListener(this);
        cleanView.setOnClickListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeCount = count;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        changeStart = start;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String changeStr = editable.toString().trim();
        int length = changeStr.length();
        // The length counts the trimmed text, while decCount is taken from the untrimmed text, so
        // leading and trailing spaces drop out of the total only.
        int decCount = TextWatcherUtil.getChineseCount(editable.toString());
        // 两个非中文字符算一个字
        int wordNum = (length - decCount) / 2 + decCount;
        if (wordNum == maxLength) {
            // At the limit an odd leftover non-Chinese character would be half a word, so in the 8
            // + 5 case the last insertion is removed while 8 + 4 is kept.
            if ((length - decCount) % 2 != 0) {
                editable.delete(changeStart, changeStart + changeCount);
            }
        } else if (wordNum > maxLength) {
            // Removes only the span just inserted; deleting from the Editable fires the watcher
            // callbacks again, and onTextChanged then records a count of zero for that deletion.
            editable.delete(changeStart, changeStart + changeCount);
        }

        // Shows the clear button only while the field has text, which also covers the state left
        // by a deletion above.
        if (!TextUtils.isEmpty(nameView.getText().toString())) {
            cleanView.setVisibility(View.VISIBLE);
        } else {
            cleanView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a tip dialog with a single button that only dismisses it.
     */
    private void showDialog(String msg) {
        GugujiangDialogUtil.showTipDialog(activity, msg, null, getString(R.string.mine_dialog_btn),
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        DialogUtil.dismissDialog(view);
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Ignores rapid repeat taps, so one tap on save does not send several update requests.
        if (ButtonClickUtil.isFastDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.clean_view:
                // Clearing the text also fires afterTextChanged, which hides the clear button as
                // well.
                nameView.setText("");
                cleanView.setVisibility(View.GONE);
                break;
            case R.id.save_btn:
                // Only a completely empty field is rejected here; the text is sent untrimmed.
                if (TextUtils.isEmpty(nameView.getText().toString())) {
                    ToastUtil.show(activity, R.string.mine_nickname);
                    return;
                }
                MineUtil.updateMemberSignature(activity, nameView.getText().toString(), new APIBase.ResponseListener<UpdateMemberById.UpdateMemberByIdResponse>() {

                    @Override
                    public void onSuccess(UpdateMemberById.UpdateMemberByIdResponse data, String url, String cacheKey,
                                          String msg, boolean ok) {
                        handleUpdateResponse(data, url, cacheKey, msg, ok);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {

                    }

                    // Acts on the server code. Code 1 logs an analytics event, broadcasts the new
                    // name and returns it to the caller. Code 2 toasts the server message. Code 3
                    // shows a tip dialog built from the mine_name_tip format and the entered name.
                    // Any other code, or a null body, leaves the screen as it is.
                    public void handleUpdateResponse(UpdateMemberById.UpdateMemberByIdResponse data, String url, String cacheKey, String msg, boolean ok){
                        if (data != null) {
                            switch (data.getCode()) {
                                case 1:
                                    StatisticsUtil.onEvent(activity, "user_home", "修改昵称成功");
                                    GugujiangBroadcastUtil.sendUserNameBroadcast(activity,nameView.getText().toString());
                                    Intent intent = new Intent();
                                    intent.putExtra("user_name", nameView.getText().toString());
                                    // Returns the saved name under the same "user_name" key that
                                    // this screen is opened with.
                                    UpdateUserNameActivity.this.setResult(RESULT_OK, intent);
                                    finish();
                                    break;
                                case 2:
                                    ToastUtil.show(activity, msg);
                                    break;
                                case 3:
                                    showDialog(String.format(getResources().getString(R.string.mine_name_tip), nameView.getText().toString()));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public Object getPageTitle() {
        return "修改昵称";
    }

    /**
     * Returns the layout resource for this screen, not a height.
     */
    @Override
    public int getBarHeight() {
        return R.layout.activity_update_name;
    }

}
