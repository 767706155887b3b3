/*
 * Serializable pairing of a CgtEye with an int point array, a point count and a one-element
 * reserve array. All are preallocated, so no field starts null.
 */
package com.elridor.face;

import java.io.Serializable;
import java.util.Arrays;

public class CgtQualityEyePoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private CgtEye qualiyEye = new CgtEye();
    /**
     * Fixed at 256 entries. nPointNum is a separate field and does not change the array's length,
     * and toString prints the array in full.
     */
    private int[] pQualityPoint = new int[256];
    private int nPointNum = 0;
    private int[] reserve = new int[1];

    public CgtEye getQualiyEye() {
        return qualiyEye;
    }

    public void setQualiyEye(CgtEye qualiyEye) {
        this.qualiyEye = qualiyEye;
    }

    public int[] getpQualityPoint() {
        return pQualityPoint;
    }

    public void setpQualityPoint(int[] pQualityPoint) {
        this.pQualityPoint = pQualityPoint;
    }

    public int getnPointNum() {
        return nPointNum;
    }

    public void setnPointNum(int nPointNum) {
        this.nPointNum = nPointNum;
    }

    public int[] getReserve() {
        return reserve;
    }

    public void setReserve(int[] reserve) {
        this.reserve = reserve;
    }

    /**
     * Static accessor for the constant serialVersionUID, which is 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        return "CgtQualityEyePoint [qualiyEye=" + qualiyEye + ", pQualityPoint=" + Arrays.toString(pQualityPoint) + ", nPointNum=" + nPointNum
                + ", reserve=" + Arrays.toString(reserve) + "]";
    }

}
