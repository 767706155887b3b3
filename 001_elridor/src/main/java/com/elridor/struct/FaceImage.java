package com.elridor.struct;

import java.io.Serializable;

/**
 * A face image in raw pixels (rows of width pixels, clrInBytes bytes each, no padding), as the
 * verifier's search and verify take it.
 */
public class FaceImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte[] rawBuffer;

    private int width;

    private int height;

    private int clrInBytes;

    public byte[] getRawBuffer() {
        return rawBuffer;
    }

    public FaceImage setRawBuffer(byte[] rawBuffer) {
        this.rawBuffer = rawBuffer;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public FaceImage setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public FaceImage setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getClrInBytes() {
        return clrInBytes;
    }

    public FaceImage setClrInBytes(int clrInBytes) {
        this.clrInBytes = clrInBytes;
        return this;
    }
}
