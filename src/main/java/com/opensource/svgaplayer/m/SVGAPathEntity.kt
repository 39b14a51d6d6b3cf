/*
 * Turns an SVG-style path string into an Android Path. The constructor swaps commas for spaces
 * once, so every number is split on whitespace alone. buildPath splits the string at command
 * letters and remembers the last letter. It then hands each run of numbers after it to operate,
 * which draws one segment and moves current. The first build is kept in cachedPath and copied out
 * on later calls, so the string is parsed only once per instance.
 */
package com.opensource.svgaplayer.m

import android.graphics.Path
import com.opensource.svgaplayer.n.SVGAPoint
import java.util.StringTokenizer

/**
 * For example, "M10,20L30 40" becomes "M10 20L30 40". That yields moveTo(10, 20) and then
 * lineTo(30, 40).
 */
class SVGAPathEntity(originValue: String) {

    private val replacedValue: String = originValue.let {
        if (it.contains(",")) {
            it.replace(",", " ")
        } else {
            it
        }
    }

    /**
     * Filled on the first call to buildPath; later calls copy this path instead of parsing again.
     */
    private var cachedPath: Path? = null

    /**
     * The current point, kept from one segment to the next: H keeps its y and V its x.
     */
    private var current = SVGAPoint(0.0f, 0.0f, 0.0f)

    private fun operate(finalPath: Path, method: String, args: StringTokenizer) {
        var x1 = 0.0f
        var y1 = 0.0f
        var x2 = 0.0f
        var y2 = 0.0f
        var x3 = 0.0f
        var y3 = 0.0f
        // The token's position picks which of the six coordinates it fills; tokens past the sixth
        // are read but never stored.
        var index = 0
        // A token that is not a number ends reading. Values already read are kept, the rest stay
        // 0, and the segment is still drawn.
        try {
            while (args.hasMoreTokens()) {
                val token = args.nextToken()
                if (token.isEmpty()) {
                    continue
                }
                if (index == 0) {
                    x1 = token.toFloat()
                }
                if (index == 1) {
                    y1 = token.toFloat()
                }
                if (index == 2) {
                    x2 = token.toFloat()
                }
                if (index == 3) {
                    y2 = token.toFloat()
                }
                if (index == 4) {
                    x3 = token.toFloat()
                }
                if (index == 5) {
                    y3 = token.toFloat()
                }
                index++
            }
        } catch (e: Exception) {
            // ignore
        }
        // Lower-case commands are relative, so current adds the offsets. For example, from (10,
        // 20), "l5 5" gives rLineTo(5, 5) and current (15, 25).
        if (method == "M") {
            finalPath.moveTo(x1, y1)
            current = SVGAPoint(x1, y1, 0.0f)
        } else if (method == "m") {
            finalPath.rMoveTo(x1, y1)
            current = SVGAPoint(current.x + x1, current.y + y1, 0.0f)
        }
        if (method == "L") {
            finalPath.lineTo(x1, y1)
            current = SVGAPoint(x1, y1, 0.0f)
        } else if (method == "l") {
            finalPath.rLineTo(x1, y1)
            current = SVGAPoint(current.x + x1, current.y + y1, 0.0f)
        }
        if (method == "C") {
            finalPath.cubicTo(x1, y1, x2, y2, x3, y3)
            current = SVGAPoint(x3, y3, 0.0f)
        } else if (method == "c") {
            finalPath.rCubicTo(x1, y1, x2, y2, x3, y3)
            current = SVGAPoint(current.x + x3, current.y + y3, 0.0f)
        }
        if (method == "Q") {
            finalPath.quadTo(x1, y1, x2, y2)
            current = SVGAPoint(x2, y2, 0.0f)
        } else if (method == "q") {
            finalPath.rQuadTo(x1, y1, x2, y2)
            current = SVGAPoint(current.x + x2, current.y + y2, 0.0f)
        }
        if (method == "H") {
            finalPath.lineTo(x1, current.y)
            current = SVGAPoint(x1, current.y, 0.0f)
        } else if (method == "h") {
            finalPath.rLineTo(x1, 0.0f)
            current = SVGAPoint(current.x + x1, current.y, 0.0f)
        }
        // V carries its single number in x1 and uses it as the new y.
        if (method == "V") {
            finalPath.lineTo(current.x, x1)
            current = SVGAPoint(current.x, x1, 0.0f)
        } else if (method == "v") {
            finalPath.rLineTo(0.0f, x1)
            current = SVGAPoint(current.x, current.y + x1, 0.0f)
        }
        // Any other method value, such as S or A, matches no branch, so nothing is drawn and
        // current is unchanged.
        if (method == "Z") {
            finalPath.close()
        } else if (method == "z") {
            finalPath.close()
        }
    }

    fun buildPath(toPath: Path) {
        // On a cache hit, set replaces the contents of toPath with the saved path.
        cachedPath?.let {
            toPath.set(it)
            return
        }
        val path = Path()
        // With returnDelims set to true, each command letter comes back as its own token, between
        // the runs of numbers.
        val tokenizer = StringTokenizer(replacedValue, "MLHVCSQRAZmlhvcsqraz", true)
        var method = ""
        while (tokenizer.hasMoreTokens()) {
            val segment = tokenizer.nextToken()
            if (segment.isEmpty()) {
                continue
            }
            if (segment in SVGAPathCommands.validMethods()) {
                if (segment == "Z" || segment == "z") {
                    // Z takes no numbers, so it is drawn as soon as it is seen, with an empty
                    // tokenizer.
                    operate(path, segment, StringTokenizer("", ""))
                }
                // Numeric runs that follow reuse this letter until the next command appears.
                method = segment
            } else {
                operate(path, method, StringTokenizer(segment, " "))
            }
        }
        cachedPath = path
        toPath.set(path)
    }
}
