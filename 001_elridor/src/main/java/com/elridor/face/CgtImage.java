package com.elridor.face;

import java.io.Serializable;

/**
 * Raw image handed to the native library: rows of w pixels, h rows, c bytes per pixel (3 = BGR,
 * 1 = grey), with no row padding.
 */
public class CgtImage implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte[] rawBuffer;

    private int w;

    private int h;

    private int c;

    public byte[] getRawBuffer() {
        return rawBuffer;
    }

    public void setRawBuffer(byte[] rawBuffer) {
        this.rawBuffer = rawBuffer;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }
}
