package com.tormetor.pbtc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormetor.pbtc.app.Config;

import java.net.URI;
import java.util.function.BooleanSupplier;

/** Test helper: the backend stand-in at Config.URL, started once per JVM, and waits on its answers. */
public final class Backend {

    private Backend() {
    }

    /** Starts stubs/backend/PbtcBackend on the port of Config.IMG_URL unless a sandbox already did. */
    public static synchronized void start() {
        if (System.getProperty("pbtc.backend.started") != null) {
            return;
        }
        try {
            int port = URI.create(Config.IMG_URL).getPort();
            Class.forName("PbtcBackend").getMethod("start", int.class).invoke(null, port);
            System.setProperty("pbtc.backend.started", "true");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the backend's answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
