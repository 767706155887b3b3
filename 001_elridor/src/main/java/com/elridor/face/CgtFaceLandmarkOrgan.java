/*
 * Holds one face organ as a type code plus a pixel box given by its left, top, right and bottom
 * edges. The object is filled through setters and read through getters, and toString prints all
 * five values on one line for logs.
 */
package com.elridor.face;

import java.io.Serializable;

/**
 * One face organ (its type code set by the native library) with its box in image pixels.
 */
public class CgtFaceLandmarkOrgan implements Serializable {

    /**
     * Fixed serial version, so serialized organs stay readable while the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    private int type;

    private int left;

    private int top;

    private int right;

    private int bottom;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "CgtFaceLandmarkOrgan [type=" + type + ", left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "]";
    }
}
