package com.calrofen.groupon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.os.Looper;
import android.view.View;

import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.db.bean.ApiAddressBean;
import com.calrofen.groupon.db.helper.ApiDaoHelper;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

/**
 * A test's app: starts stubs/backend on a free loopback port and points the app's stored API
 * address (the setting the settings screen's API switch chooses from) at it; afterwards stops the
 * backend and drops the app's singletons, which outlive Robolectric's Application between tests.
 */
public class Harness implements TestRule {

    public Backend backend;

    @Override
    public Statement apply(final Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    clicksEnabled();
                    backend = startBackend();
                    pointAt(backend);
                    base.evaluate();
                } finally {
                    if (backend != null) {
                        backend.stop();
                    }
                    resetSingletons();
                }
            }
        };
    }

    /**
     * ButterKnife lets one click through per frame and lets the next through from a post to the
     * main looper; a test that ends before that post ran would leave clicks off for the next one.
     */
    public static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The chat server takes the app's chat port; where another run holds it, the test goes without. */
    private static Backend startBackend() throws IOException {
        try {
            return Backend.start(0);
        } catch (BindException e) {
            return Backend.start(0, -1);
        }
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
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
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

    /** waitFor with the main looper's clock moving on 50 ms each round (for the screens' delayed posts). */
    public static void waitAdvancing(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** A user's click, with ButterKnife's clicks enabled, and what it posts run. */
    public static void click(View view) {
        clicksEnabled();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Singletons made when their class loads: getInstance() never makes them again. */
    private static final Set<String> EAGER = new HashSet<String>(Arrays.asList(
            "com.calrofen.groupon.api.RequestDispatcher",
            "com.calrofen.groupon.core.merchant.search.MerchantSearchManager"));

    /** Drops every app singleton (the lazily made ones) and every dialog or service kept in a static field. */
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
                if (EAGER.contains(name)) {
                    continue;
                }
                try {
                    Class<?> type = Class.forName(name, false, ZzApp.class.getClassLoader());
                    for (Field field : type.getDeclaredFields()) {
                        int mod = field.getModifiers();
                        boolean singleton = field.getType() == type && field.getName().toLowerCase().endsWith("instance");
                        if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)
                                && (singleton || Dialog.class.isAssignableFrom(field.getType())
                                        || Service.class.isAssignableFrom(field.getType()))) {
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
