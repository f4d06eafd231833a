// Stand-in for UMeng share and WeChat sign-in (an outside service, not served): sign-in reads the stub.wechat setting, share only reports.
package com.umeng.socialize.media;

/**
 * What a share carries: title, description and thumbnail, kept as given.
 */
public abstract class BaseMediaObject {
    protected String mText;
    private String title;
    private String description;
    private UMImage thumb;

    public BaseMediaObject(String text) {
        this.mText = text;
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
}
