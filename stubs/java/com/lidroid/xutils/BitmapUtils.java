/* Stand-in for xUtils 2 (not served): shows a picture from a URL in an ImageView, handing on to Universal Image Loader. */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {
    private final Context context;
    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    public void display(ImageView view, String uri) {
        // Unlike xUtils 2, which loads and caches pictures itself, this stub hands each picture to
        // Universal Image Loader's shared instance and sets that instance up with defaults on
        // first use.
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        loader.displayImage(uri, view, new DisplayImageOptions.Builder().showImageOnLoading(loadingImage)
                .showImageOnFail(loadFailedImage).showImageForEmptyUri(loadFailedImage).build());
    }
}
