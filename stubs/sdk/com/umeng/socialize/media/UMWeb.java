// Stand-in for Umeng share's UMWeb (not served): a web page link to share, with title, thumbnail and description.
package com.umeng.socialize.media;

public class UMWeb extends UMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
