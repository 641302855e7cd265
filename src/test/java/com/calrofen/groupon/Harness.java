package com.calrofen.groupon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.db.bean.ApiAddressBean;
import com.calrofen.groupon.db.helper.ApiDaoHelper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * A test's app: starts stubs/backend on a free loopback port and points the app's stored API
 * address (the setting the settings screen's API switch chooses from) at it; afterwards stops the
 * backend and drops the app's singletons, which outlive Robolectric's Application between tests.
 */
public class Harness extends ExternalResource {

    public Backend backend;

    @Override
    protected void before() throws Throwable {
        backend = Backend.start(0);
        pointAt(backend);
    }

    @Override
    protected void after() {
        backend.stop();
        resetSingletons();
    }

    /** Stores the backend's address as the current API address and reloads the addresses. */
    @SuppressWarnings("unchecked")
    public static void pointAt(Backend backend) {
        for (ApiAddressBean bean : (List<ApiAddressBean>) ApiDaoHelper.getInstance().findAll()) {
            if (bean.getIsCurrentNow()) {
                bean.setUrl(backend.baseUrl());
                ApiDaoHelper.getInstance().update(bean);
            }
        }
        ApiConfig.initAddresses();
    }

    /** Runs the main looper until the condition holds (replies arrive on worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets every app singleton's static instance field back to null. */
    private static void resetSingletons() {
        File root = new File(ZzApp.class.getResource("ZzApp.class").getPath()).getParentFile().getParentFile()
                .getParentFile().getParentFile().getParentFile();
        reset(root, root.getPath().length() + 1);
    }

    private static void reset(File dir, int prefix) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String path = file.getPath();
            if (file.isDirectory()) {
                reset(file, prefix);
            } else if (path.endsWith(".class") && path.contains("calrofen")) {
                String name = path.substring(prefix, path.length() - 6).replace(File.separatorChar, '.');
                try {
                    Class<?> type = Class.forName(name, false, ZzApp.class.getClassLoader());
                    for (Field field : type.getDeclaredFields()) {
                        int mod = field.getModifiers();
                        if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == type
                                && field.getName().toLowerCase().endsWith("instance")) {
                            field.setAccessible(true);
                            field.set(null, null);
                        }
                    }
                } catch (Throwable ignored) {
                    // a class that can't be loaded holds no singleton of this run
                }
            }
        }
    }
}
