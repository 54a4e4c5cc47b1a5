package com.tormetor.pbtc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormetor.pbtc.app.Config;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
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
            Class<?> backend = Class.forName("PbtcBackend");
            backend.getMethod("start", int.class).invoke(null, port);
            System.getProperties().put("pbtc.backend.class", backend);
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

    /** Waits until the pay stand-in has answered (the screens log its answer under "msp") and the main looper ran. */
    public static void waitForPayAnswer() {
        waitUntil(() -> !ShadowLog.getLogsForTag("msp").isEmpty());
        LockSupport.parkNanos(200_000_000L);
        waitUntil(() -> true);
    }

    /** Posts a form to the backend as the app does and returns the answer's JSON envelope. */
    public static JSONObject post(String url, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS code that faCode made for this mobile (the stand-in prints it in place of an SMS). */
    @SuppressWarnings("unchecked")
    public static String smsCode(String mobile) {
        try {
            Class<?> backend = (Class<?>) System.getProperties().get("pbtc.backend.class");
            java.lang.reflect.Field codes = backend.getDeclaredField("codes");
            codes.setAccessible(true);
            synchronized (backend) {
                return ((Map<String, String>) codes.get(null)).get(mobile);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers an account of this type ("U" or "D") through the backend and logs in: the token. */
    public static String account(String type, String mobile, String password) {
        start();
        post(Config.faCode, "mobile", mobile);
        post(Config.register, "type", type, "mobile", mobile, "password1", password, "password2", password,
                "code", smsCode(mobile));
        return post(Config.login, "type", type, "mobile", mobile, "password", password).optString("data");
    }
}
