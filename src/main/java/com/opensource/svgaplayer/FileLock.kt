/*
 * Declares one module-internal mutable integer, starting at zero.
 */
package com.opensource.svgaplayer

internal var fileLock = 0
