/*
 * Holds the app's custom permission names as string constants, nested under permission in the same
 * layout as Android's Manifest class.
 */
package com.garritro.gugujiang;

/**
 * 应用声明的权限
 */
public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.garritro.gugujiang.permission.MIPUSH_RECEIVE";
        public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.com.garritro.gugujiang";
    }
}
