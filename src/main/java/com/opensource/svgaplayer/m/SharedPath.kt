/*
 * Holds one module-internal Path object at top level; it is never reassigned.
 */
package com.opensource.svgaplayer.m

import android.graphics.Path

internal val sharedPath = Path()
