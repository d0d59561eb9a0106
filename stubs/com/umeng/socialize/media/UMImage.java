// Stand-in for com.umeng.socialize.media.UMImage (Umeng share SDK), which is not served:
// an image to share, given as a url or a file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage extends BaseMediaObject {
    private final String url;
    private final File file;

    public UMImage(Context context, String url) {
        this.url = url;
        this.file = null;
    }

    public UMImage(Context context, File file) {
        this.url = null;
        this.file = file;
    }
}
