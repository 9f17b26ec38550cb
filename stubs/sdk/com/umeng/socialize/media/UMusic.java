// Stand-in for Umeng share's UMusic (not served): a music link to share, with title, thumbnail and description.
package com.umeng.socialize.media;

public class UMusic extends UMediaObject {

    public UMusic(String url) {
        super(url);
    }
}
