package com.opensource.svgaplayer.n;

/**
 * Stand-in for the SVGA player's point (x, y and a value), which no registry serves; kept under the
 * shrunk name that the path entity calls.
 */
public final class a {

    private final float x;
    private final float y;
    private final float value;

    public a(float x, float y, float value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }

    public float b() {
        return x;
    }

    public float c() {
        return y;
    }
}
