/*
 * Static one-line helpers that create platform objects or forward a single call to an Android or
 * Material view, with no shared state and no required call order. Overloads of m and m$1 are told
 * apart only by their argument types.
 */
package com.google.firebase

import android.content.res.loader.ResourcesLoader
import android.view.ViewStructure
import android.view.autofill.AutofillId
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.textfield.TextInputLayout
import java.util.Comparator
import java.util.PriorityQueue

object `Timestamp$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(): ResourcesLoader {
        return ResourcesLoader()
    }

    @JvmStatic
    fun m(textInputLayout: TextInputLayout): AutofillId? {
        // Nullable because the view may have no autofill id assigned.
        return textInputLayout.autofillId
    }

    @JvmStatic
    fun m(comparator: Comparator<Any?>): PriorityQueue<Any?> {
        // The queue's head is the smallest element by this comparator.
        return PriorityQueue(comparator)
    }

    @JvmStatic
    fun m_4() {
    }

    @JvmStatic
    fun m(appBarLayout: AppBarLayout, isCluster: Boolean) {
        // Passing true makes the app bar a keyboard-navigation cluster root.
        appBarLayout.isKeyboardNavigationCluster = isCluster
    }

    @JvmStatic
    fun m(navigationBarItemView: NavigationBarItemView, enabled: Boolean) {
        navigationBarItemView.defaultFocusHighlightEnabled = enabled
    }

    @JvmStatic
    fun m(textInputLayout: TextInputLayout, viewStructure: ViewStructure, flags: Int) {
        textInputLayout.onProvideAutofillStructure(viewStructure, flags)
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun `m$1`(textInputLayout: TextInputLayout, viewStructure: ViewStructure, flags: Int) {
        // Unlike the m overload, this fills the virtual-structure variant of autofill data.
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, flags)
    }
}
