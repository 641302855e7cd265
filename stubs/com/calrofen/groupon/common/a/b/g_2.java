/*
 * Stand-in for the relocated, renamed copy of universal-image-loader (copy 2): its
 * ImageLoaderConfiguration and their Builder (a_2); hands on to UIL 1.9.5.
 */
package com.calrofen.groupon.common.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class g_2 {

    final ImageLoaderConfiguration configuration;

    g_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /** ImageLoaderConfiguration.Builder */
    public static class a_2 {

        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /** denyCacheImageMultipleSizesInMemory() */
        public a_2 a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        /** A switch of the renamed copy with no counterpart in UIL 1.9.5; its default serves. */
        public a_2 b() {
            return this;
        }

        /** A switch of the renamed copy with no counterpart in UIL 1.9.5; its default serves. */
        public a_2 c() {
            return this;
        }

        /** writeDebugLogs() */
        public a_2 d() {
            builder.writeDebugLogs();
            return this;
        }

        /** diskCacheSize(bytes) */
        public a_2 b(int diskCacheBytes) {
            builder.diskCacheSize(diskCacheBytes);
            return this;
        }

        /** diskCacheFileNameGenerator(generator) */
        public a_2 a(com.calrofen.groupon.common.a.a.a.b.b_2 generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        /** diskCacheFileNameGenerator(generator) */
        public a_2 a(com.calrofen.groupon.common.a.a.a.b.c_2 generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        /** tasksProcessingOrder(order) */
        public a_2 a(com.calrofen.groupon.common.a.b.a.g order) {
            builder.tasksProcessingOrder(order.type);
            return this;
        }

        /** imageDownloader(downloader) */
        public a_2 a(com.calrofen.groupon.common.a.b.d.a_2 downloader) {
            builder.imageDownloader(downloader);
            return this;
        }

        /** build() */
        public g_2 e() {
            return new g_2(builder.build());
        }
    }
}
