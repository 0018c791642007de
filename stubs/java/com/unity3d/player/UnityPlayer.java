// Stand-in for the Unity engine's message bridge: each message the app sends to the game is
// written to the log (tag "Unity"), so a run shows what the game gets.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
