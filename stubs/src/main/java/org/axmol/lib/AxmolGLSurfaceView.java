package org.axmol.lib;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Axmol engine's GL view: no GL here, a plain focusable view that the engine's
 * activity shows, logging the haptic feedback it is asked for.
 */
public class AxmolGLSurfaceView extends View {
    private static AxmolGLSurfaceView sInstance;

    public AxmolGLSurfaceView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        sInstance = this;
    }

    public static AxmolGLSurfaceView getInstance() {
        return sInstance;
    }

    @Override
    public boolean performHapticFeedback(int feedbackConstant) {
        Log.i("Axmol", "performHapticFeedback " + feedbackConstant);
        return super.performHapticFeedback(feedbackConstant);
    }
}
