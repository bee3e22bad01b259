package org.axmol.lib;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Axmol engine: no GL thread here, so GL work is posted to the main looper. */
public class AxmolEngine {
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
