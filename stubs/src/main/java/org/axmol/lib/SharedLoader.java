package org.axmol.lib;

/** Stand-in for the Axmol engine's native library loader: there is no native library, so it loads nothing. */
public class SharedLoader {
    public static void load() {
    }
}
