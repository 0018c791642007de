package com.ixvolio.bantrungnew;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import archer.adfplay.utils.CustomVolleyRequestQueue;
import archer.adfplay.utils.DeviceUtils;
import archer.adfplay.utils.SettingManager;
import archer.adfplay.utils.StaticCacheData;

/** Starts the app as the device does, against the ad server stand-in. */
class AppRun {

    /** Serves the sample in stubs/adserver, with each (file, text, replacement) triple applied. */
    static void serve(String... edits) throws Exception {
        File folder = Files.createTempDirectory("adserver").toFile();
        for (File file : new File("stubs/adserver").listFiles())
            Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
        for (int i = 0; i < edits.length; i += 3) {
            File file = new File(folder, edits[i]);
            String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            Files.write(file.toPath(), text.replace(edits[i + 1], edits[i + 2]).getBytes("UTF-8"));
        }
        AdServer.serve(folder);
        StaticCacheData.cacheImageFromURL.clear();
        // A new Volley queue each test: Robolectric drops the main looper's messages between tests,
        // and with them any image batch that the old queue's loader still waits to deliver. The
        // config that SettingManager.loadConfig pins and the device id go too, as a new process would
        // start.
        for (Field field : new Field[] { CustomVolleyRequestQueue.class.getDeclaredField("instance"),
                SettingManager.class.getDeclaredField("appConfig"), DeviceUtils.class.getDeclaredField("deviceId") }) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    static ActivityController<MainActivity> start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 100 && !cache().contains("app_open"); i++)
            Thread.sleep(50);
        idle();
        return controller;
    }

    /** Starts twice: the second start finds the config that the first one cached. */
    static MainActivity startCached() throws Exception {
        start();
        return start().get();
    }

    static SharedPreferences cache() {
        return context().getSharedPreferences("5play_caching_config_data", 0);
    }

    /** Lets the background loads finish and the main thread deliver their results. */
    static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Idles until the condition holds, for five seconds at most; tells whether it holds. */
    static boolean waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++)
            idle();
        return condition.getAsBoolean();
    }

    static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            messages.add(item.msg);
        return messages;
    }

    static void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
