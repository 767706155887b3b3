/*
 * Serializable container for facial landmark points and organ entries, each kept in its own list,
 * plus two counts, a float confidence and a reserve array. Points and organs can be replaced
 * wholesale by setters or appended one at a time by the add methods.
 */
package com.elridor.face;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class CgtFaceLandmark implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list, so the add methods work before any setter call. setPoints(null)
     * makes a later addFaceLandmarkPoint throw NullPointerException.
     */
    private ArrayList<CgtFaceLandmarkPoint> points = new ArrayList<CgtFaceLandmarkPoint>();

    private ArrayList<CgtFaceLandmarkOrgan> organs = new ArrayList<CgtFaceLandmarkOrgan>();

    /**
     * Neither count is updated by the add or set methods, so iPointNum and iOrganNum can differ
     * from the list sizes unless callers set them.
     */
    private int iPointNum = 0;

    private int iOrganNum = 0;

    private float confidence;

    private int[] reserve;

    public ArrayList<CgtFaceLandmarkPoint> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<CgtFaceLandmarkPoint> points) {
        this.points = points;
    }

    public void addFaceLandmarkPoint(CgtFaceLandmarkPoint landmarkPoint) {
        this.points.add(landmarkPoint);
    }

    public ArrayList<CgtFaceLandmarkOrgan> getOrgans() {
        return organs;
    }

    public void setOrgans(ArrayList<CgtFaceLandmarkOrgan> organs) {
        this.organs = organs;
    }

    public void addFaceLandmarkOrgan(CgtFaceLandmarkOrgan landmarkOrgan) {
        this.organs.add(landmarkOrgan);
    }

    public int getiPointNum() {
        return iPointNum;
    }

    public void setiPointNum(int iPointNum) {
        this.iPointNum = iPointNum;
    }

    public int getiOrganNum() {
        return iOrganNum;
    }

    public void setiOrganNum(int iOrganNum) {
        this.iOrganNum = iOrganNum;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public int[] getReserve() {
        return reserve;
    }

    public void setReserve(int[] reserve) {
        this.reserve = reserve;
    }

    @Override
    public String toString() {
        return "CgtFaceLandmark [points=" + points + ", organs=" + organs + ", iPointNum=" + iPointNum + ", iOrganNum=" + iOrganNum + ", confidence="
                + confidence + ", reserve=" + Arrays.toString(reserve) + "]";
    }

}
