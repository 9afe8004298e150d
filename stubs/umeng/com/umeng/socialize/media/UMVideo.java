// Stand-in for the Umeng social SDK's UMVideo (com.umeng.socialize.media): a video to share, by URL.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        this.url = url;
    }
}
