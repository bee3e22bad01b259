package com.google.android.material.navigation;

import android.content.Context;
import android.view.View;

/** Stand-in for Material's NavigationBarItemView: a plain view, as only View's own members are called on it. */
public class NavigationBarItemView extends View {
    public NavigationBarItemView(Context context) {
        super(context);
    }
}
