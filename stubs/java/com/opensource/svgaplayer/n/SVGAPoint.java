package com.opensource.svgaplayer.n;

/**
 * Stand-in for the SVGA player's point (x, y and a value), which no registry serves.
 */
public final class SVGAPoint {

    private final float x;
    private final float y;
    private final float value;

    public SVGAPoint(float x, float y, float value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
