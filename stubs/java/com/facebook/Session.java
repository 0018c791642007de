// Stand-in for Facebook login's session: the login service is not rebuilt here. Opening a session
// starts the login screen for a result; that result, handed back through onActivityResult, opens
// the session with the user that its data names (extras id, name, first_name, last_name, link),
// as the login screen would return it. A cancelled result, or one without an id, fails the login.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.model.GraphUser;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static Session activeSession;

    private SessionState state = SessionState.OPENING;
    private final StatusCallback callback;
    GraphUser user;

    private Session(StatusCallback callback) {
        this.callback = callback;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        activeSession = new Session(callback);
        activity.startActivityForResult(new Intent(LOGIN_ACTION), LOGIN_REQUEST_CODE);
        return activeSession;
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || state != SessionState.OPENING)
            return false;
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("id") != null) {
            user = new GraphUser(data);
            state = SessionState.OPENED;
        } else {
            state = SessionState.CLOSED_LOGIN_FAILED;
        }
        callback.call(this, state, null);
        return true;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }
}
