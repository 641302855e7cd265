package com.calrofen.groupon.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.calrofen.groupon.base.AppContext;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

/**
 * 图片加载(基于Universal-Image-Loader)：按URL异步显示到ImageView，可带默认图和圆角。
 * 与聊天模块的ChatImageLoader使用同一套配置方式。
 */
public class ImageLoader {

    /** 设置里"延迟加载图片"的开关：打开时非WiFi网络下只显示已缓存的图片 */
    public static boolean loadImageEnabled = false;

    private static final String PREFS_IMAGE_CONFIG = "share_prefer_image_config";
    private static final String KEY_DELAY_LOAD_IMAGE = "share_prefer_delay_load_image_key";

    private static ImageLoader instance;

    private final com.nostra13.universalimageloader.core.ImageLoader loader;
    private final DisplayImageOptions options;
    private final Cache cache = new Cache();
    private Context context;

    private ImageLoader() {
        this.loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        this.options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null)
                    instance = new ImageLoader();
            }
        }
        return instance;
    }

    /**
     * 第一次使用时用应用的Context初始化图片库，并读取"延迟加载图片"的设置。
     */
    private void ensureInit(Context viewContext) {
        if (context == null) {
            context = AppContext.getContext() != null ? AppContext.getContext()
                    : viewContext != null ? viewContext.getApplicationContext() : null;
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(PREFS_IMAGE_CONFIG, Context.MODE_PRIVATE);
                loadImageEnabled = sp.getBoolean(KEY_DELAY_LOAD_IMAGE, loadImageEnabled);
            }
        }
        if (!loader.isInited() && context != null) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(524288000)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .imageDownloader(new BaseImageDownloader(context))
                    .build();
            loader.init(config);
        }
        if (loader.isInited()) {
            // 延迟加载打开且不在WiFi下时，不从网络下载
            loader.denyNetworkDownloads(loadImageEnabled && !isWifi());
        }
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private DisplayImageOptions optionsFor(int defaultResId, int radius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cloneFrom(options);
        if (defaultResId != 0) {
            builder.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId);
        }
        if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        }
        return builder.build();
    }

    /**
     * 显示图片；defaultResId为0时没有默认图，radius为圆角半径(px)，0为直角
     */
    public void displayImage(String url, ImageView imageView, int defaultResId, int radius) {
        ensureInit(imageView.getContext());
        loader.displayImage(url, imageView, optionsFor(defaultResId, radius));
    }

    public void displayImage(String url, ImageView imageView, int defaultResId) {
        displayImage(url, imageView, defaultResId, 0);
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, 0, 0);
    }

    public void display(String url, ImageView imageView, int defaultResId, int radius) {
        displayImage(url, imageView, defaultResId, radius);
    }

    public void display(String url, ImageView imageView, int defaultResId) {
        displayImage(url, imageView, defaultResId, 0);
    }

    public void display(String url, ImageView imageView) {
        displayImage(url, imageView, 0, 0);
    }

    /**
     * 显示圆形头像
     */
    public void displayHeadImage(String url, ImageView imageView, int defaultResId) {
        displayImage(url, imageView, defaultResId, Integer.MAX_VALUE / 2);
    }

    /**
     * 同步加载图片(不可在主线程调用)，失败返回null
     */
    public Bitmap loadBitmap(String url) {
        ensureInit(null);
        return loader.loadImageSync(url, options);
    }

    /**
     * 清除磁盘缓存
     */
    public void clearDiskCache() {
        ensureInit(null);
        if (loader.isInited()) {
            loader.clearDiskCache();
        }
    }

    public Cache getCache() {
        ensureInit(null);
        return cache;
    }

    /**
     * 图片缓存
     */
    public class Cache {
        public DiskCache getDiskCache() {
            return new DiskCache();
        }
    }

    /**
     * 磁盘缓存
     */
    public class DiskCache {
        /**
         * 磁盘缓存所在的目录
         */
        public File getSize() {
            if (loader.isInited()) {
                return loader.getDiskCache().getDirectory();
            }
            return context != null ? new File(context.getCacheDir(), "uil-images") : null;
        }
    }
}
