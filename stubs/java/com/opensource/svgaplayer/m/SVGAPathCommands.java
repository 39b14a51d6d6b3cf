package com.opensource.svgaplayer.m;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the SVGA player's set of SVG path commands, which no registry serves.
 */
public final class SVGAPathCommands {

    private static final Set<String> VALID_METHODS = new HashSet<>(Arrays.asList(
            "M", "L", "H", "V", "C", "S", "Q", "R", "A", "Z",
            "m", "l", "h", "v", "c", "s", "q", "r", "a", "z"));

    private SVGAPathCommands() {
    }

    public static Set<String> validMethods() {
        return VALID_METHODS;
    }
}
