// Stand-in for Umeng share's UMMin (not served): a WeChat mini-program card to share (fallback url, page path, program user name).
package com.umeng.socialize.media;

public class UMMin extends UMediaObject {

    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
