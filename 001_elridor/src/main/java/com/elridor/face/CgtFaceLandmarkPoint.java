/*
 * Holds one landmark position as an integer x and y pair that is filled by setters; it is
 * Serializable, so it can travel inside serialized landmark results.
 */
package com.elridor.face;

import java.io.Serializable;

/**
 * One landmark point in image pixels, y growing downward.
 */
public class CgtFaceLandmarkPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private int x;

    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "CgtFaceLandmarkPoint [x=" + x + ", y=" + y + "]";
    }
}
