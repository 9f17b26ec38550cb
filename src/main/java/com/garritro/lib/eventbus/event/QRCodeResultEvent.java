/*
 * Carries the scanned text in one field with no getter; toString prints it as [result[text]].
 */
package com.garritro.lib.eventbus.event;

/**
 * 二维码扫描结果，整体转成 JSON 交给 H5（type 140）
 */
public class QRCodeResultEvent {

    private String result;

    public QRCodeResultEvent(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "[result[" + result + "]]";
    }
}
