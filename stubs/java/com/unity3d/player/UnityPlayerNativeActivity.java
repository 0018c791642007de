// Stand-in for the Unity engine's host activity: the engine is not rebuilt here. It shows a plain
// view where the game would draw, so the app's own overlay sits on top of it as on a device.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerNativeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(30, 90, 60));
        setContentView(gameView);
    }
}
