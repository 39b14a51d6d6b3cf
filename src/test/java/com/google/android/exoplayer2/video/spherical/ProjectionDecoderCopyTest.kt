/*
 * Builds projection data byte by byte and checks what ProjectionDecoderCopy.decode makes of it.
 * The tests cover a bare raw mshp, a proj box holding a header and two deflated meshes, and four
 * kinds of malformed input.
 */
package com.google.android.exoplayer2.video.spherical

import com.google.android.exoplayer2.C
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.Deflater

// Under Robolectric: inflating goes through ExoPlayer's Util, which reads the Android build.
@RunWith(RobolectricTestRunner::class)
class ProjectionDecoderCopyTest {

    private class Bits {
        val bytes = ByteArrayOutputStream()
        private var current = 0
        private var used = 0
        /**
         * Writes the low count bits of value, highest first; put(5, 3) adds 1, 0, 1, and every
         * eighth bit flushes a byte.
         */
        fun put(value: Int, count: Int) {
            for (i in count - 1 downTo 0) {
                current = (current shl 1) or ((value ushr i) and 1)
                if (++used == 8) align()
            }
        }
        fun align() {
            if (used == 0) return
            bytes.write(current shl (8 - used))
            current = 0
            used = 0
        }
    }

    /**
     * Zig-zag maps 0, -1, 1, 2 to 0, 1, 2, 4, so small signed deltas fit in few bits.
     */
    private fun zigZag(n: Int) = (n shl 1) xor (n shr 31)

    private fun box(type: String, body: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        // The size counts the eight header bytes too, so a 4-byte body gives a size of 12.
        DataOutputStream(out).run { writeInt(8 + body.size); writeBytes(type); write(body) }
        return out.toByteArray()
    }

    /**
     * Coordinates 0.5, -0.5, 1; index entries (0,1,2,0,1) and (2,2,2,1,0); one triangle list
     * (texture 0, mode 1) of the faces 1, 0. [lastFace] replaces the second face.
     */
    private fun mesh(lastFace: Int = 0): ByteArray {
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.writeInt(3)
        floatArrayOf(0.5f, -0.5f, 1f).forEach { data.writeFloat(it) }
        data.writeInt(2)
        val bits = Bits()
        // Ten 3-bit deltas: the second entry adds 2, 1, 0, 1, -1 to the first's (0,1,2,0,1),
        // giving (2,2,2,1,0).
        intArrayOf(0, 1, 2, 0, 1, 2, 1, 0, 1, -1).forEach { bits.put(zigZag(it), 3) }
        bits.align()
        // One list, then texture id 0, mode 1 and a count of two faces.
        bits.put(1, 32)
        bits.put(0, 8)
        bits.put(1, 8)
        bits.put(2, 32)
        // Face deltas in 2 bits: +1 gives face 1, then lastFace - 1 brings it to lastFace;
        // lastFace 2 points past the two entries.
        bits.put(zigZag(1), 2)
        bits.put(zigZag(lastFace - 1), 2)
        bits.align()
        data.write(bits.bytes.toByteArray())
        return box("mesh", out.toByteArray())
    }

    private fun mshp(encoding: String, meshes: ByteArray): ByteArray {
        val payload = if (encoding == "dfl8") {
            val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
            deflater.setInput(meshes)
            deflater.finish()
            val buffer = ByteArray(1024)
            // One deflate call into 1,024 bytes holds these few dozen bytes of meshes; nowrap true
            // above gives raw deflate without a zlib header.
            buffer.copyOf(deflater.deflate(buffer)).also { deflater.end() }
        } else meshes
        return ByteArray(8) + encoding.toByteArray() + payload
    }

    @Test
    fun aRawMeshBoxGivesOneMeshWithItsFaces() {
        val projection = ProjectionDecoderCopy.decode(mshp("raw ", mesh()), C.STEREO_MODE_MONO)!!

        assertTrue(projection.singleMesh)
        assertEquals(C.STEREO_MODE_MONO, projection.stereoMode)
        val subMesh = projection.leftMesh.getSubMesh(0)
        assertEquals(0, subMesh.textureId)
        assertEquals(1, subMesh.mode)
        // Face 1 reads coordinates 2,2,2 and 1,0, so (1,1,1) and (-0.5,0.5); face 0 gives
        // (0.5,-0.5,1) and (0.5,-0.5).
        assertArrayEquals(floatArrayOf(1f, 1f, 1f, 0.5f, -0.5f, 1f), subMesh.vertices, 0f)
        assertArrayEquals(floatArrayOf(-0.5f, 0.5f, 0.5f, -0.5f), subMesh.textureCoords, 0f)
    }

    @Test
    fun aProjBoxWithDeflatedMeshesGivesOneMeshPerEye() {
        val proj = box("proj", box("prhd", ByteArray(4)) + box("mshp", mshp("dfl8", mesh() + mesh())))
        val projection = ProjectionDecoderCopy.decode(proj, C.STEREO_MODE_LEFT_RIGHT)!!

        assertFalse(projection.singleMesh)
        // The right eye gets the second mesh, whose one list holds two faces.
        assertEquals(2, projection.rightMesh.getSubMesh(0).getVertexCount())
    }

    @Test
    fun malformedDataGivesNoProjection() {
        // A face outside the index list, three meshes, an unknown encoding, a size past the end.
        assertNull(ProjectionDecoderCopy.decode(mshp("raw ", mesh(lastFace = 2)), C.STEREO_MODE_MONO))
        assertNull(ProjectionDecoderCopy.decode(mshp("raw ", mesh() + mesh() + mesh()), C.STEREO_MODE_MONO))
        assertNull(ProjectionDecoderCopy.decode(mshp("zip ", mesh()), C.STEREO_MODE_MONO))
        val cut = mshp("raw ", mesh())
        assertNull(ProjectionDecoderCopy.decode(cut.copyOf(cut.size - 4), C.STEREO_MODE_MONO))
    }
}
