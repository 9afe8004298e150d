// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media): an image to share, from a URL or path, file, resource id, bitmap or bytes.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {

    private final Object source;

    public UMImage(Context context, String url) {
        this.url = url;
        this.source = url;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        this.source = bytes;
    }
}
