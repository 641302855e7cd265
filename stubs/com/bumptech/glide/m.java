/*
 * Stand-in for the renamed Glide entry (Glide.with(..).load(..).centerCrop().into(..)); hands on
 * to universal-image-loader 1.9.5, which it sets up with its default configuration if nothing has
 * yet.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class m {

    private m() {
    }

    /** with(context) */
    public static Request a(Context context) {
        return new Request(context.getApplicationContext());
    }

    /** with(fragment): the fragment must be attached. */
    public static Request a(Fragment fragment) {
        return new Request(fragment.getActivity().getApplicationContext());
    }

    /** RequestManager.load(..) and the request it builds. */
    public static class Request {

        private final Context context;
        private String uri;
        private boolean centerCrop;

        Request(Context context) {
            this.context = context;
        }

        /** load(model): an http(s) URL, a content/file URI or a plain file path. */
        public Request a(String model) {
            if (model != null && model.startsWith("/")) {
                uri = "file://" + model;
            } else {
                uri = model;
            }
            return this;
        }

        /** centerCrop() */
        public Request i() {
            centerCrop = true;
            return this;
        }

        /** into(imageView) */
        public void a(ImageView imageView) {
            ImageLoader loader = ImageLoader.getInstance();
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(context));
            }
            if (centerCrop) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            loader.displayImage(uri, imageView, options);
        }
    }
}
