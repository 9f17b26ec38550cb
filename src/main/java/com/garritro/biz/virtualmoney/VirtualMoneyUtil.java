/*
 * Reports virtual money as disabled: isVirtualMoneyEnabled ignores its context and always returns
 * false.
 */
package com.garritro.biz.virtualmoney;

import android.content.Context;

public class VirtualMoneyUtil {
    public static boolean isVirtualMoneyEnabled(Context context) {
        return false;
    }
}
