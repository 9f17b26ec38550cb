/*
 * Edits the user's own word for the menstrual period. The current value is read from
 * GgjMenstrualUtil. The name length is capped at a weighted 3, where each Chinese character counts
 * one and every two other characters count one. A lone typed space is dropped. On save, a
 * non-empty, changed name is sent as the "rename" property; the returned record is stored locally,
 * the screen closes, and MenstrualNameChangedEvent carries the new name. onCreate finds views,
 * then attaches listeners, then fills the text, so setting the text also runs afterTextChanged and
 * shows the clear button for a pre-filled name.
 */
package com.garritro.gugujiang.biz.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garritro.gugujiang.R;
import com.garritro.gugujiang.api.GGJRetrofit;
import com.garritro.gugujiang.api.menstruation.UpdateMemberMenstrualInfoBody;
import com.garritro.gugujiang.api.menstruation.UpdateMemberMenstrualInfoRspData;
import com.garritro.gugujiang.biz.events.MenstrualNameChangedEvent;
import com.garritro.gugujiang.biz.menstrual.GgjMenstrualUtil;
import com.garritro.gugujiang.biz.registerlogin.util.GgjUserInforUtil;
import com.garritro.lib.api.APIBase;
import com.garritro.lib.api.base.RetrofitAPIRequest;
import com.garritro.lib.eventbus.EventBusUtil;
import com.garritro.lib.ui.BaseActivity;
import com.garritro.lib.util.ImageUtil;
import com.garritro.lib.util.StatisticsUtil;
import com.garritro.lib.util.TextWatcherUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Route(path = "/mine/update_aunt_name")
public class UpdateAuntNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText nameEditText;

    private ImageView cleanView;

    private ImageView grassView;

    private ImageView bottomView;

    private TextView saveButton;

    /**
     * Weighted limit checked in afterTextChanged: Chinese characters count 1 each, other
     * characters count 1 per pair.
     */
    private int maxNameLength = 3;
    /**
     * The start and length of the latest edit, taken from the watcher callbacks, let
     * afterTextChanged delete just the text that was inserted.
     */
    private int editStart = 0;
    private int editCount = 0;
    private String originalName;

    @Override
    public int getBarHeight() {
        return R.layout.activity_update_aunt_name;
    }

    @Override
    public Object getPageTitle() {
        return "修改专用名词";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: the next two methods use the view fields assigned here.
        hasSmartBar();
        onBackStateChanged();
        updateMaskVisibility();
    }

    private void updateMaskVisibility() {
        originalName = GgjMenstrualUtil.getMenstrualName();
        if(!TextUtils.isEmpty(originalName)) {
            nameEditText.setText(originalName);
            try {
                // Puts the cursor after the pre-filled name; any failure is only printed, so the
                // screen still opens.
                nameEditText.setSelection(originalName.length());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // This replaces any filters already on the field. Only input that is exactly one space is
        // swallowed; returning null keeps other input, so pasted text containing spaces still
        // passes.
        nameEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence arg0, int arg1, int arg2, Spanned arg3, int arg4, int arg5) {
                if (" ".equals(arg0)) {
                    return "";
                }
                return null;
            }
        }});
    }

    private void hasSmartBar() {
        grassView = findViewById(R.id.grass_view);
        nameEditText = findViewById(R.id.name_view);
        cleanView = findViewById(R.id.clean_view);
        saveButton = findViewById(R.id.save_btn);
        bottomView = findViewById(R.id.bottom_view);
        ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_personalcenter_grass), grassView);
        ImageUtil.displayImage(ImageUtil.getDrawableResUri(R.drawable.ggj_login_bottombgpic), bottomView);
    }

    private void onBackStateChanged() {
        nameEditText.addTextChangedListener(this);
        saveButton.setOnClickListener(this);
        cleanView.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        editStart = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editCount = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: "中中a" has 2 Chinese and 1 other, weighted 2 + 0 = 2, so it is kept. Typing "b"
        // gives 3 with an even remainder, still kept. "中中中a" weighs 3 with an odd remainder, so
        // the last insertion is removed.
        int textCount = s.toString().length();
        int cnCount = TextWatcherUtil.getChineseCount(s.toString());
        int encCount = textCount - cnCount;
        int indexEncCount = encCount / 2;
        boolean isEncMatch = encCount % 2 == 0;
        if ((cnCount + indexEncCount) == maxNameLength) {
            if (!isEncMatch) {
                // Removes the range [editStart, editStart + editCount), which is the text just
                // inserted. The delete triggers this watcher again on the shorter text.
                s.delete(editStart, editCount + editStart);
            }
        } else if ((cnCount + indexEncCount) > maxNameLength) {
            s.delete(editStart, editCount + editStart);
        }

        //删除按钮
        if (!TextUtils.isEmpty(nameEditText.getText().toString())) {
            cleanView.setVisibility(View.VISIBLE);
        } else {
            cleanView.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.clean_view:
                nameEditText.setText("");
                cleanView.setVisibility(View.GONE);
                break;

            case R.id.save_btn:
                // Trimmed so surrounding spaces are not saved. Empty or unchanged names send no
                // request.
                final String name = nameEditText.getText().toString().trim();
                if(TextUtils.isEmpty(name)) {
                    return;
                }

                if(name.equals(originalName)) {
                    return;
                }
                UpdateMemberMenstrualInfoBody body = new UpdateMemberMenstrualInfoBody();
                body.setProperty("rename", name);
                RetrofitAPIRequest.request(activity, GGJRetrofit.getAPIService().updateMemberMenstrualInfo(body), new APIBase.ResponseListener<UpdateMemberMenstrualInfoRspData>() {
                    @Override
                    public void onSuccess(UpdateMemberMenstrualInfoRspData data, String url, String errorCode, String msg, boolean ok) {
                        if(data.getMemberMenstrual() != null) {
                            StatisticsUtil.onEvent(activity, "user_home", "修改月经专用词成功");
                            if(data.getMemberMenstrual() != null) {
                                // The returned record gets the current user id before it is stored
                                // locally.
                                data.getMemberMenstrual().setUid(GgjUserInforUtil.getUserId());
                            }
                            GgjMenstrualUtil.updateMemberMenstrual(data.getMemberMenstrual());
                            finish();

                            // Subscribers get the trimmed name that was sent, not a value read
                            // back from the response.
                            MenstrualNameChangedEvent event = new MenstrualNameChangedEvent();
                            event.setChanged(true);
                            event.setName(name);
                            EventBusUtil.post(event);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                });
                break;

            default:
                break;
        }
    }
}
