package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's UnityPlayer, which no registry serves. It holds only the member
 * that the plugin reads: the activity that Unity runs in, set by whoever plays Unity's part.
 */
public class UnityPlayer {

    public static Activity currentActivity;
}
