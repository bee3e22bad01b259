package com.google.android.material.appbar;

import android.content.Context;
import android.view.View;

/** Stand-in for Material's AppBarLayout: a plain view, as only View's own members are called on it. */
public class AppBarLayout extends View {
    public AppBarLayout(Context context) {
        super(context);
    }
}
