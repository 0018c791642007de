/*
 * Checks how MainActivity answers the game's calls. These cover the Facebook login prompt and the
 * Unity-tagged log lines that carry results to the game, the network toast and the quit prompt.
 * They also cover the Vietnamese texts and the analytics hits logged under GAv4. Each test starts
 * from a freshly served sample and then clears the log, so unity() and the GAv4 list hold only
 * what that test caused. Dialogs are answered by clicking a button and idling the main looper, so
 * the click's work is done before the asserts.
 */
package com.ixvolio.bantrungnew;

import static com.ixvolio.bantrungnew.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        serve();
        activity = start().get();
        // Clearing here drops whatever the startup logged.
        ShadowLog.clear();
    }

    private AlertDialog prompt() {
        // The latest alert dialog Robolectric recorded, or null when none has been shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String title() {
        return shadowOf(prompt()).getTitle().toString();
    }

    private void answer(int button) {
        prompt().getButton(button).performClick();
        // Runs what the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the whole login: accept the prompt, take the activity the app started for a result,
     * hand back resultCode and data, then idle so the outcome reaches the game.
     */
    private void login(int resultCode, Intent data) throws Exception {
        activity.getFacebookID();
        answer(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(login.intent, resultCode, data);
        idle();
    }

    @Test
    public void facebookLoginSendsUserInfoAndStoresTheId() throws Exception {
        // The name contains quotes, so the test checks that the user info sent to the game stays
        // valid JSON.
        login(Activity.RESULT_OK, new Intent().putExtra("id", "1001").putExtra("name", "Ann \"Egg\" Lee")
                .putExtra("first_name", "Ann").putExtra("last_name", "Lee").putExtra("link", "https://fb.example/1001"));

        String userInfo = unity().get(0);
        assertTrue(userInfo.startsWith("Result.ReturnUserInfoFromNative({"));
        // Takes the text from the first brace up to, but not including, the closing parenthesis.
        JSONObject user = new JSONObject(userInfo.substring(userInfo.indexOf('{'), userInfo.length() - 1));
        assertEquals("Ann \"Egg\" Lee", user.getString("name"));
        assertEquals("1001", user.getString("id"));

        // a stored ID goes straight to the game
        ShadowLog.clear();
        // With the id stored by the login, this call sends only the id message.
        activity.getFacebookID();
        assertEquals(Arrays.asList("Result.ReturnFacebookIDFromNative(1001)"), unity());
    }

    @Test
    public void cancelledLoginSendsNothing() throws Exception {
        // A cancelled result with null data sends nothing to the game.
        login(Activity.RESULT_CANCELED, null);
        assertEquals(Collections.emptyList(), unity());
    }

    @Test
    public void declinedLoginToastsAndSendsEmpty() throws Exception {
        activity.getFacebookID();
        assertEquals("Log in with Facebook?", title());
        // Declining shows a toast and sends an empty user info call, unlike a cancelled login,
        // which sends nothing.
        answer(AlertDialog.BUTTON_NEGATIVE);

        assertEquals("Facebook login failed", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Result.ReturnUserInfoFromNative()"), unity());
    }

    @Test
    public void offlineFacebookIdDoesNothingAndNetworkCheckToasts() throws Exception {
        activity.checkInternet();
        // While online, checkInternet shows no toast.
        assertNull(ShadowToast.getLatestToast());

        offline();
        activity.getFacebookID();
        // Offline, getFacebookID shows no prompt.
        assertNull(prompt());
        activity.checkInternet();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        activity.onBackPressed();
        assertEquals("Quit the game?", title());
        // The negative answer keeps the activity open; the positive answer below finishes it.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "vi")
    public void vietnameseDeviceIsAskedInVietnamese() throws Exception {
        activity.onBackPressed();
        assertEquals("Thoát trò chơi?", title());
        activity.getFacebookID();
        assertEquals("Đăng nhập Facebook?", title());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Đăng nhập Facebook thất bại", ShadowToast.getTextOfLatestToast());
        offline();
        activity.checkInternet();
        assertEquals("Không có kết nối mạng", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void analyticsSendsOneEventHitEach() throws Exception {
        activity.analyticsSaveGame();
        activity.analyticsLoadGame();
        activity.analyticsEndless();
        activity.analyticsStomped();
        activity.analyticsTime();
        activity.analyticsFossil();

        String[] actions = { "Save/Load, action=Save Game", "Save/Load, action=Load Game",
                "Ban trung khung long, action=Endless", "Ban trung khung long, action=Stomped",
                "Ban trung khung long, action=TimeTrial", "Ban trung khung long, action=Fossil" };
        // Each analytics call logs exactly one GAv4 line, in call order. The line holds the
        // tracker id, the category and action, the label Player and the value 1.
        assertEquals(actions.length, ShadowLog.getLogsForTag("GAv4").size());
        for (int i = 0; i < actions.length; i++)
            assertEquals("UA-00000000-0 {type=event, category=" + actions[i] + ", label=Player, value=1}",
                    ShadowLog.getLogsForTag("GAv4").get(i).msg);
    }
}
