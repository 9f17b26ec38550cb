package com.garritro.babyhealth.biz.virtualmoney.util;

/**
 * Receives the raw toUrl of every skip model that ComponentModelUtil.handleSkipModel handled for
 * a dynamic button.
 */
public interface ComponentClickListener {
    void dynamicButtonClick(String operType);
}
