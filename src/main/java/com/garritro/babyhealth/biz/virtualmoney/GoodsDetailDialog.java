/*
 * Shows a goods detail as a custom alert dialog built from a DialogModel: its label text, its
 * title and two buttons taken from the model's button and link components. Each button's click
 * closes the dialog and then hands that component's skip model to ComponentModelUtil, which
 * reports back to the caller's listener.
 */
package com.garritro.babyhealth.biz.virtualmoney;

import android.content.Context;
import android.view.View;

import com.garritro.babyhealth.biz.virtualmoney.util.ComponentClickListener;
import com.garritro.babyhealth.biz.virtualmoney.util.ComponentModelUtil;
import com.garritro.lib.api.v66.ComponentModel;
import com.garritro.lib.api.v66.DialogModel;
import com.garritro.lib.util.DialogUtil;

/**
 * 商品详情弹窗：标题、说明文字，按钮和链接各自按其 SkipModel 跳转，结果交给 listener
 */
public class GoodsDetailDialog {

    public static void showDialog(final Context context, DialogModel dialogModel, final ComponentClickListener listener) {
        // A null model shows no dialog at all.
        if (dialogModel == null) {
            return;
        }
        final ComponentModel button = dialogModel.getButton();
        final ComponentModel link = dialogModel.getLink();
        DialogUtil.showCustomAlertDialog(context,
                getText(dialogModel.getLabel()),
                dialogModel.getTitle(),
                getText(button),
                createListener(context, button, listener),
                getText(link),
                createListener(context, link, listener));
    }

    /**
     * A missing component gives null text, which is passed on to DialogUtil unchanged.
     */
    private static String getText(ComponentModel model) {
        return model == null ? null : model.getText();
    }

    private static View.OnClickListener createListener(final Context context, final ComponentModel model, final ComponentClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled first, even for a component without a skip model, so
                // every click closes it.
                DialogUtil.cancelDialog(v);
                // Only a component that has a skip model navigates. The true flag is passed to
                // handleSkipModel unchanged.
                if (model != null && model.getSkipModel() != null) {
                    ComponentModelUtil.handleSkipModel(context, model.getSkipModel(), true, listener);
                }
            }
        };
    }
}
