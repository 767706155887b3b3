/*
 * Holds a liveness result: an overall int livenessScore and, for each part (left eye, right eye,
 * mouth, yaw and pitch pose), the highest and lowest values plus a float score. Both eyes share a
 * single eyeScore, so there are four part scores, and by name they match the four weights in
 * LivenessConfig. The class only stores values; getters and setters pass them through unchanged,
 * and the object can be serialized whole.
 */
package com.elridor.face;

import java.io.Serializable;

public class LivenessInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Set to 0 explicitly, which matches the default; it is an int while the part scores are
     * floats.
     */
    private int livenessScore = 0;

    /**
     * Every max and min field starts at 0.0f, so a new object reports max equal to min for each
     * part until values are set.
     */
    private float maxLEye;
    private float minLEye;
    private float maxREye;
    private float minREye;
    /**
     * Covers both eyes, although max and min are kept separately for the left and right eye.
     */
    private float eyeScore;
    private float maxMouth;
    private float minMouth;
    private float mouthScore;
    private float maxPoseYaw;
    private float minPoseYaw;
    private float poseYawScore;
    private float maxPosePitch;
    private float minPosePitch;
    private float posePitchScore;

    public int getLivenessScore() {
        return livenessScore;
    }

    public void setLivenessScore(int livenessScore) {
        this.livenessScore = livenessScore;
    }

    public float getMaxLEye() {
        return maxLEye;
    }

    public void setMaxLEye(float maxLEye) {
        this.maxLEye = maxLEye;
    }

    public float getMinLEye() {
        return minLEye;
    }

    public void setMinLEye(float minLEye) {
        this.minLEye = minLEye;
    }

    public float getMaxREye() {
        return maxREye;
    }

    public void setMaxREye(float maxREye) {
        this.maxREye = maxREye;
    }

    public float getMinREye() {
        return minREye;
    }

    public void setMinREye(float minREye) {
        this.minREye = minREye;
    }

    public float getMaxMouth() {
        return maxMouth;
    }

    public void setMaxMouth(float maxMouth) {
        this.maxMouth = maxMouth;
    }

    public float getMinMouth() {
        return minMouth;
    }

    public void setMinMouth(float minMouth) {
        this.minMouth = minMouth;
    }

    public float getMaxPoseYaw() {
        return maxPoseYaw;
    }

    public void setMaxPoseYaw(float maxPoseYaw) {
        this.maxPoseYaw = maxPoseYaw;
    }

    public float getMinPoseYaw() {
        return minPoseYaw;
    }

    public void setMinPoseYaw(float minPoseYaw) {
        this.minPoseYaw = minPoseYaw;
    }

    public float getMaxPosePitch() {
        return maxPosePitch;
    }

    public void setMaxPosePitch(float maxPosePitch) {
        this.maxPosePitch = maxPosePitch;
    }

    public float getMinPosePitch() {
        return minPosePitch;
    }

    public void setMinPosePitch(float minPosePitch) {
        this.minPosePitch = minPosePitch;
    }

    /**
     * The score accessors come after all the max and min accessors, in a different order from the
     * field declarations.
     */
    public float getEyeScore() {
        return eyeScore;
    }

    public void setEyeScore(float eyeScore) {
        this.eyeScore = eyeScore;
    }

    public float getMouthScore() {
        return mouthScore;
    }

    public void setMouthScore(float mouthScore) {
        this.mouthScore = mouthScore;
    }

    public float getPoseYawScore() {
        return poseYawScore;
    }

    public void setPoseYawScore(float poseYawScore) {
        this.poseYawScore = poseYawScore;
    }

    public float getPosePitchScore() {
        return posePitchScore;
    }

    public void setPosePitchScore(float posePitchScore) {
        this.posePitchScore = posePitchScore;
    }

}
