/*
 * Decodes a spherical-video projection payload into a Projection that holds one or two meshes.
 * decode checks whether the bytes open with a proj box. If they do, parseProj walks its child
 * boxes to the first ytmp or mshp box; otherwise the whole buffer is read as mshp content.
 * parseMshp checks the header and encoding, inflating deflate data when needed, and
 * parseRawMshpData then walks the mesh boxes and hands each one to parseMesh. Any parser that hits
 * bad input returns null, and decode catches any read that runs past the byte array.
 */
package com.google.android.exoplayer2.video.spherical;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.zip.Inflater;

/**
 * Parses projection mesh data.
 */
public final class ProjectionDecoderCopy {

    // box types that wrap the mesh data
    private static final int TYPE_YTMP = ('y' << 24) | ('t' << 16) | ('m' << 8) | 'p';
    /**
     * Either this code or TYPE_YTMP marks the child box of proj that parseProj hands to parseMshp.
     */
    private static final int TYPE_MSHP = ('m' << 24) | ('s' << 16) | ('h' << 8) | 'p';
    // mesh data encodings
    private static final int TYPE_RAW = ('r' << 24) | ('a' << 16) | ('w' << 8) | ' ';
    /**
     * Compared with the four-byte encoding field in parseMshp; any code other than this or
     * TYPE_RAW rejects the data.
     */
    private static final int TYPE_DFL8 = ('d' << 24) | ('f' << 16) | ('l' << 8) | '8';

    /**
     * Mesh box (mesh).
     */
    private static final int TYPE_MESH = ('m' << 24) | ('e' << 16) | ('s' << 8) | 'h';

    /**
     * Projection box (proj).
     */
    private static final int TYPE_PROJ = ('p' << 24) | ('r' << 16) | ('o' << 8) | 'j';

    // maximum vertex count
    private static final int MAX_VERTEX_COUNT = 10000;

    // maximum index count
    private static final int MAX_INDEX_COUNT = 32000;

    // maximum face count
    private static final int MAX_FACE_COUNT = 128000;

    /**
     * Private, so the class is used only through its static methods.
     */
    private ProjectionDecoderCopy() {

    }

    /**
     * Returns null when a parser rejects the data or a read runs past the byte array, since that
     * ArrayIndexOutOfBoundsException is swallowed; projection is passed unchanged to the
     * Projection.
     */
    @Nullable
    public static Projection decode(byte[] data, int projection) {
        ParsableByteArray sv = new ParsableByteArray(data);
        ArrayList<Projection.Mesh> submeshes = null;

        try {
            if (isProj(sv)) {
                submeshes = parseProj(sv);
            } else {
                submeshes = parseMshp(sv);
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {

        }

        if (submeshes == null) {
            return null;
        }

        // One mesh uses the one-mesh constructor and two meshes use the two-mesh constructor; zero
        // meshes, or three or more, give null.
        final int submeshCount = submeshes.size();
        switch (submeshCount) {
            case 1:
                return new Projection(submeshes.get(0), projection);
            case 2:
                return new Projection(submeshes.get(0), submeshes.get(1), projection);
            default:
                return null;
        }
    }

    // Whether the data starts with a proj box.
    private static boolean isProj(ParsableByteArray sv) {
        // Skips the 4-byte box size to reach the type; resetting to 0 lets either parser start
        // from the first byte.
        sv.skipBytes(4);
        int type = sv.readInt();
        sv.setPosition(0);
        // Only an exact proj code selects parseProj; anything else is parsed by parseMshp as bare
        // mesh data.
        return type == TYPE_PROJ;
    }

    // Parses the content of one mesh box.
    @Nullable
    private static Projection.Mesh parseMesh(ParsableByteArray sv) {
        // Counts above MAX_VERTEX_COUNT return null before any array is allocated.
        int vertexCount = sv.readInt();

        if (vertexCount > MAX_VERTEX_COUNT) {
            return null;
        }
        float[] vertices = new float[vertexCount];
        for (int i = 0; i < vertexCount; i++) {
            vertices[i] = sv.readFloat();
        }

        int indexCount = sv.readInt();
        if (indexCount > MAX_INDEX_COUNT) {
            return null;
        }

        // Bits per delta-coded field, ceil(log2(2 * vertexCount)); the doubling leaves room for
        // the zig-zag sign, so vertexCount 5 gives ceil(log2 10) = 4 bits.
        int shortIndexSize = (int) Math.ceil(Math.log(2 * vertexCount) / Math.log(2));
        // The bit reader shares sv's array and starts at sv's current byte as a bit offset; sv is
        // not advanced by bit reads.
        ParsableBitArray bsv = new ParsableBitArray(sv.getData());
        bsv.setPosition(sv.getPosition() * 8);

        // Holds indexCount records of five floats each; lastVertex keeps the previous value per
        // field, starting at 0, so each field is a delta.
        float[] indices = new float[indexCount * 5];
        int position = 0;
        int[] lastVertex = new int[5];

        for (int i = 0; i < indexCount; i++) {
            for (int j = 0; j < 5; j++) {
                // decodeZigZag undoes the zig-zag sign, then adds the previous value; results
                // outside the vertex array reject the mesh.
                int index = decodeZigZag(bsv.readBits(shortIndexSize)) + lastVertex[j];
                if (index >= vertexCount || index < 0) {
                    return null;
                }
                indices[position++] = vertices[index];
                lastVertex[j] = index;
            }
        }

        // Rounds up to the next byte boundary before the primitive list, so bit 13 becomes 16 and
        // an aligned position stays put.
        bsv.setPosition((bsv.getPosition() + 7) & ~7);

        int primitiveCount = bsv.readBits(32);
        Projection.SubMesh[] primitives = new Projection.SubMesh[primitiveCount];
        for (int i = 0; i < primitiveCount; i++) {
            int type = bsv.readBits(8);
            int group = bsv.readBits(8);
            int faceCount = bsv.readBits(32);
            if (faceCount > MAX_FACE_COUNT) {
                return null;
            }

            // Face references are sized by indexCount instead, so indexCount 100 gives ceil(log2
            // 200) = 8 bits.
            int boundedIndexSize = (int) Math.ceil(Math.log(2 * indexCount) / Math.log(2));
            float[] faceVertices = new float[faceCount * 3];
            float[] faceTextureCoordinates = new float[faceCount * 2];

            // The running index restarts at 0 for each primitive; one out-of-range sum rejects the
            // whole mesh.
            int index = 0;
            for (int j = 0; j < faceCount; j++) {
                index += decodeZigZag(bsv.readBits(boundedIndexSize));
                if (index < 0 || index >= indexCount) {
                    return null;
                }
                // Each face entry takes the first three floats of its record as a position and the
                // last two as texture coordinates, so record 2 supplies indices[10..14].
                faceVertices[j * 3] = indices[index * 5];
                faceVertices[j * 3 + 1] = indices[index * 5 + 1];
                faceVertices[j * 3 + 2] = indices[index * 5 + 2];
                faceTextureCoordinates[j * 2] = indices[index * 5 + 3];
                faceTextureCoordinates[j * 2 + 1] = indices[index * 5 + 4];
            }

            primitives[i] = new Projection.SubMesh(type, faceVertices, faceTextureCoordinates, group);
        }

        return new Projection.Mesh(primitives);
    }

    @Nullable
    private static ArrayList<Projection.Mesh> parseMshp(ParsableByteArray sv) {
        if (sv.readUnsignedByte() != 0) { // first byte must be zero
            return null;
        }

        sv.skipBytes(7); // skip the rest of the header

        // Read right after the 8-byte header; deflate data goes into a new buffer, raw data stays
        // in sv, and any other code returns null.
        int compression = sv.readInt();
        if (compression == TYPE_DFL8) {
            // inflate the data
            ParsableByteArray inflatedData = new ParsableByteArray();
            // The true flag expects raw deflate data with no zlib header; end() in the finally
            // frees native memory even if inflation throws.
            Inflater inflater = new Inflater(true);
            boolean success;
            try {
                success = Util.inflate(sv, inflatedData, inflater);
            } finally {
                inflater.end();
            }

            if (!success) {
                return null;
            }

            // From here the mesh boxes are read from the inflated buffer instead of the original
            // one.
            sv = inflatedData;
        } else if (compression != TYPE_RAW) { // raw data is parsed as it is
            return null;
        }

        return parseRawMshpData(sv);
    }

    @Nullable
    private static ArrayList<Projection.Mesh> parseProj(ParsableByteArray sv) {
        sv.skipBytes(8); // skip the proj box header

        // find mesh box start offset and limit
        int boxStart = sv.getPosition(), boxLimit = sv.limit();

        while (boxStart < boxLimit) {
            // A box's first four bytes give its total size, counted from boxStart; a size that is
            // zero, negative or past the limit ends the walk, giving null.
            int boxNextStart = boxStart + sv.readInt();
            if (boxNextStart <= boxStart || boxNextStart > boxLimit) {
                break;
            }

            int boxType = sv.readInt();
            if (boxType == TYPE_YTMP || boxType == TYPE_MSHP) {
                // start parsing mesh box
                sv.setLimit(boxNextStart);
                return parseMshp(sv);
            }
            sv.setPosition(boxNextStart);
            boxStart = boxNextStart;
        }
        return null;
    }

    @Nullable
    private static ArrayList<Projection.Mesh> parseRawMshpData(ParsableByteArray sv) {
        ArrayList<Projection.Mesh> list = new ArrayList<>();

        // find next mesh box start offset and limit
        int boxStart = sv.getPosition(), boxLimit = sv.limit();

        // Unlike parseProj, a bad box size here discards every mesh found so far.
        while (boxStart < boxLimit) {
            int boxNextStart = boxStart + sv.readInt();
            if (boxNextStart <= boxStart || boxNextStart > boxLimit) {
                return null;
            }

            int boxType = sv.readInt();
            // Only mesh boxes are decoded; boxes of any other type are skipped by jumping to their
            // end.
            if (boxType == TYPE_MESH) {
                Projection.Mesh submesh = parseMesh(sv);

                if (submesh == null) {
                    return null;
                }

                list.add(submesh);
            }
            // Seeking to the box end skips the bit-packed part that parseMesh read without
            // advancing sv.
            sv.setPosition(boxNextStart);
            boxStart = boxNextStart;
        }

        // Input with no mesh boxes gives an empty list, which decode turns into null.
        return list;
    }

    // Zig-zag decoding.
    private static int decodeZigZag(int n) {
        // The low bit carries the sign: 0, 1, 2, 3, 4 map to 0, -1, 1, -2, 2, so n = 3 gives 1 ^
        // -1 = -2.
        return (n >> 1) ^ (-(n & 1));
    }

}
