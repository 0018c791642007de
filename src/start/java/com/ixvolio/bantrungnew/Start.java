package com.ixvolio.bantrungnew;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Map;

import adserver.AdServer;

/**
 * Starts the app as Android would, under Robolectric, with the ad server stand-in serving the
 * sample in stubs/adserver, then prints what the game was told and the config and ads the app
 * cached. Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AdServer.serve(new File("stubs/adserver"));
        Robolectric.buildActivity(MainActivity.class).setup();

        SharedPreferences cache = RuntimeEnvironment.getApplication()
                .getSharedPreferences("5play_caching_config_data", 0);
        for (int i = 0; i < 100 && cache.getAll().size() < 5; i++)
            Thread.sleep(100);

        System.out.println("== Messages to the game");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            System.out.println(item.msg);
        System.out.println("== Config and ads cached from the ad server");
        for (Map.Entry<String, ?> entry : cache.getAll().entrySet())
            System.out.println(entry.getKey() + ": " + entry.getValue());
    }
}
