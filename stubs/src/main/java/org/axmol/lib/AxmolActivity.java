package org.axmol.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Axmol engine's activity: the engine is not rebuilt here, so it only shows a
 * plain AxmolGLSurfaceView as its content.
 */
public class AxmolActivity extends Activity {
    private AxmolGLSurfaceView mGLSurfaceView;

    public void setEnableVirtualButton(boolean enabled) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGLSurfaceView = new AxmolGLSurfaceView(this);
        setContentView(mGLSurfaceView);
    }

    public AxmolGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }
}
