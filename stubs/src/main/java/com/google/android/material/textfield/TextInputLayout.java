package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;

/** Stand-in for Material's TextInputLayout: a plain view, as only View's own members are called on it. */
public class TextInputLayout extends View {
    public TextInputLayout(Context context) {
        super(context);
    }
}
