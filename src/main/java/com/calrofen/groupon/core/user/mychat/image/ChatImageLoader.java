/*
 * Wraps a shared image loader for chat views. The static init methods build a configuration and
 * pass it to the loader; getInstance lazily creates the wrapper, whose constructor fetches the
 * loader and builds a base option object with a default drawable. Each display call builds a new
 * option object, passing in that base and the caller's default resource id, then hands URL, view
 * and options to the loader.
 */
package com.calrofen.groupon.core.user.mychat.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calrofen.customer.R;
import com.calrofen.groupon.common.a.b.a.d;
import com.calrofen.groupon.common.a.b.a.g;
import com.calrofen.groupon.common.a.b.c_2;
import com.calrofen.groupon.common.a.b.e_2;
import com.calrofen.groupon.common.a.b.f.b_2;
import com.calrofen.groupon.common.a.b.g_2;

import java.io.File;

public class ChatImageLoader {

	private static ChatImageLoader instance;
	private e_2 loader;
	/**
	 * Built once in the constructor and passed into every per-call option object.
	 */
	private final c_2 options;

	public ChatImageLoader() {
		this.loader = e_2.a();

		this.options = new c_2.a_2().b(R.drawable.icon_default_bg_c)
				.c(R.drawable.icon_default_bg_c).a(false).b(true).c(true)
				.d(d.c).a(Bitmap.Config.RGB_565).b();
	}

	public static ChatImageLoader getInstance() {
		// Double-checked creation under the class lock.
		if (instance == null) {
			synchronized (ChatImageLoader.class) {
				if (instance == null)
					instance = new ChatImageLoader();
			}
		}

		return instance;
	}

	public static void initWithCacheDir(Context context, String cacheDirName) {
		File cacheDir = new File(cacheDirName);

		g_2 config = new g_2.a_2(context)
				.a()
				.b()
				.c()
				.b(524288000)
				.a(new com.calrofen.groupon.common.a.a.a.b.c_2()).a(g.b)
				.a(new com.calrofen.groupon.common.a.b.d.a_2(context))
				.d().e();

		e_2.a().a(config);
	}
	
	private void displayImageWithListener(String url, ImageView imageView,
			int defaultResId, int imageViewRadius, b_2 imageListener) {
		// Like displayImage but also passes the radius into the options and forwards
		// imageListener; the URL gets no file scheme here.
		c_2 options = new c_2.a_2().a(this.options)
				.a(Bitmap.Config.RGB_565).a(true).a(defaultResId)
				.c(defaultResId).b(defaultResId)
				.a(new com.calrofen.groupon.common.a.b.c.c_2(imageViewRadius)).b();

		this.loader.a(url, imageView, options, null, imageListener);
	}
	
	public final void displayImage(String url, ImageView imageView,
			int defaultResId) {
		c_2 options = new c_2.a_2().a(this.options)
				.a(Bitmap.Config.RGB_565).a(true).a(defaultResId)
				.c(defaultResId).b(defaultResId).b();

		this.loader.a(url != null && url.startsWith("/") ? "file://" + url : url, imageView, options, null, null);
	}

	public static void initDefault(Context context) {

		// Same chain as initWithCacheDir, except the numeric setting is left out and a b_2 object
		// is passed where that method passes a c_2.
		g_2 config = new g_2.a_2(context)
				.a()
				.b()
				.c()
				.a(new com.calrofen.groupon.common.a.a.a.b.b_2()).a(g.b)
				.a(new com.calrofen.groupon.common.a.b.d.a_2(context))
				.d().e();

		e_2.a().a(config);
	}
}
