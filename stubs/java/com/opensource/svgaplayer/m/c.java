package com.opensource.svgaplayer.m;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the SVGA player's set of SVG path commands, which no registry serves; kept under
 * the shrunk name that the path entity calls.
 */
public final class c {

    private static final Set<String> VALID_METHODS = new HashSet<>(Arrays.asList(
            "M", "L", "H", "V", "C", "S", "Q", "R", "A", "Z",
            "m", "l", "h", "v", "c", "s", "q", "r", "a", "z"));

    private c() {
    }

    public static Set<String> a() {
        return VALID_METHODS;
    }
}
