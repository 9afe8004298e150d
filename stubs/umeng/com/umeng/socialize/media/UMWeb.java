// Stand-in for the Umeng social SDK's UMWeb (com.umeng.socialize.media): a web link to share, by URL.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        this.url = url;
    }
}
