/*
 * Stand-in for the relocated, renamed copy of universal-image-loader (copy 2): its
 * DisplayImageOptions and their Builder (a_2); hands on to UIL 1.9.5.
 */
package com.calrofen.groupon.common.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** DisplayImageOptions.Builder */
    public static class a_2 {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a_2() {
        }

        /** showImageOnLoading(resId) */
        public a_2 a(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        /** showImageForEmptyUri(resId) */
        public a_2 b(int resId) {
            builder.showImageForEmptyUri(resId);
            return this;
        }

        /** showImageOnFail(resId) */
        public a_2 c(int resId) {
            builder.showImageOnFail(resId);
            return this;
        }

        /** resetViewBeforeLoading(reset) */
        public a_2 a(boolean reset) {
            builder.resetViewBeforeLoading(reset);
            return this;
        }

        /** cacheInMemory(cache) */
        public a_2 b(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        /** cacheOnDisk(cache) */
        public a_2 c(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        /** considerExifParams(consider) */
        public a_2 d(boolean consider) {
            builder.considerExifParams(consider);
            return this;
        }

        /** imageScaleType(type) */
        public a_2 a(com.calrofen.groupon.common.a.b.a.d scaleType) {
            builder.imageScaleType(scaleType.scaleType);
            return this;
        }

        /** imageScaleType(type) */
        public a_2 d(com.calrofen.groupon.common.a.b.a.d scaleType) {
            builder.imageScaleType(scaleType.scaleType);
            return this;
        }

        /** bitmapConfig(config) */
        public a_2 a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        /** cloneFrom(options) */
        public a_2 a(c_2 from) {
            builder.cloneFrom(from.options);
            return this;
        }

        /** displayer(displayer) */
        public a_2 a(com.calrofen.groupon.common.a.b.c.c_2 displayer) {
            builder.displayer(displayer);
            return this;
        }

        /** build() */
        public c_2 b() {
            return new c_2(builder.build());
        }

        /** build() */
        public c_2 d() {
            return new c_2(builder.build());
        }
    }
}
