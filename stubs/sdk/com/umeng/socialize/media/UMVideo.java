// Stand-in for Umeng share's UMVideo (not served): a video link to share, with title, thumbnail and description.
package com.umeng.socialize.media;

public class UMVideo extends UMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
