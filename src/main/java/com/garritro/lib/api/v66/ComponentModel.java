/*
 * Carries one server-sent control: a style code in type, a radius used when type is 1, display
 * text and the SkipModel its click follows, all read-only.
 */
package com.garritro.lib.api.v66;

import java.io.Serializable;

/**
 * 服务端下发的控件（按钮、链接、标签）：样式、文字和点击跳转
 */
public class ComponentModel implements Serializable {

    /**
     * 0 默认，1 按 radius 取圆角，2 强调色，3 描边
     */
    private int type;

    private int radius;

    private String text;

    private SkipModel skipModel;

    public int getType() {
        return type;
    }

    public int getRadius() {
        return radius;
    }

    public String getText() {
        return text;
    }

    public SkipModel getSkipModel() {
        return skipModel;
    }
}
