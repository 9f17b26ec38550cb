// Stand-in for Xiaomi push's MiPushMessage (push SDK, not served): a message with its content.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
