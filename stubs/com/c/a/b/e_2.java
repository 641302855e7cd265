/*
 * Stand-in for the renamed copy of universal-image-loader (copy 1, com.c.a): its
 * ImageLoaderConfiguration and their Builder (a_2); hands on to UIL 1.9.5.
 */
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class e_2 {

    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /** ImageLoaderConfiguration.Builder */
    public static class a_2 {

        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /** threadPriority(priority) */
        public a_2 b(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        /** denyCacheImageMultipleSizesInMemory() */
        public a_2 a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        /** diskCacheFileNameGenerator(generator) */
        public a_2 b(com.c.a.a.a.b.b_2 generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        /** tasksProcessingOrder(order) */
        public a_2 a(com.c.a.b.a.g order) {
            builder.tasksProcessingOrder(order.type);
            return this;
        }

        /** imageDownloader(downloader) */
        public a_2 a(com.c.a.b.d.a_2 downloader) {
            builder.imageDownloader(downloader);
            return this;
        }

        /** writeDebugLogs() */
        public a_2 b() {
            builder.writeDebugLogs();
            return this;
        }

        /** build() */
        public e_2 c() {
            return new e_2(builder.build());
        }
    }
}
