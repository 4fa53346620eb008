/* Stand-in for the game's native side (the engine is not in this repo): it logs what the game is told. */
package com.util;

import android.util.Log;

public class JniUtil {
    public static void _callGameStart() {
        Log.i("JniUtil", "_callGameStart: the game is told to start");
    }
}
