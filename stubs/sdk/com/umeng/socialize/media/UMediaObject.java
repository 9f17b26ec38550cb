// Stand-in for Umeng share's UMediaObject (not served): the common part of the media the code shares (title, thumbnail, description).
package com.umeng.socialize.media;

public abstract class UMediaObject {

    protected String url;
    protected String title;
    protected String description;
    protected UMImage thumb;

    protected UMediaObject() {
    }

    protected UMediaObject(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[url=" + url + ", title=" + title + ", description=" + description + "]";
    }
}
