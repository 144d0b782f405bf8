/*
 * Only logs under tag Unity; Unity itself invokes the named method on the named GameObject.
 */
package com.unity3d.player;

import android.util.Log;

/** Stand-in for the Unity host, which is not rebuilt: it logs each message that the game would receive. */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
