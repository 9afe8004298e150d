// Stand-in for the Umeng social SDK's UMusic (com.umeng.socialize.media): a piece of music to share, by URL.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {

    public UMusic(String url) {
        this.url = url;
    }
}
