// Stand-in for Umeng share's web card com.umeng.socialize.media.UMWeb; not the real SDK.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The card as text: title, description and link, one a line. */
    @Override
    public String toString() {
        return (title != null ? title + "\n" : "") + (description != null ? description + "\n" : "") + url;
    }
}
