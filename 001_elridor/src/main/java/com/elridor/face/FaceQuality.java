/*
 * Holds one face's quality result as plain int fields: nine flags, ten per-check scores, one
 * combined score and the face box origin and size. The class computes nothing; whatever fills it
 * sets each field through its setter, and a field reads 0 until then. The four box setters return
 * this so they can be chained, while the other setters return void. The class is Serializable, so
 * its set of fields is also the form in which it is stored or sent.
 */
package com.elridor.face;

import java.io.Serializable;

public class FaceQuality implements Serializable {
    /**
     * While this stays at 1L, Java serialization still reads older streams after fields are added
     * (the new fields read as 0) or removed (their values are dropped); changing it makes older
     * streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /* Output: flags */
    /* 图像模糊 */
    private int bBlur;
    /* 图像噪点多 */
    private int bNoise;
    /* 图像曝光不足 */
    private int bUnderexposure;
    /* 图像曝光过度 */
    private int bOverexposure;
    /* as substitution for lighting existing several long or deep dark shadows of the face */
    private int bStremIllumination;
    /* 人脸RollPose角度过大 */
    private int bPoseRoll;
    /* 人脸PitchPose角度过大 */
    private int bPosePitch;
    /* 人脸YawPose角度过大 */
    private int bPoseYaw;
    /* 人脸面积过小 */
    private int bFaceSize;

    /* Output: score */
    private int nScoreFaceSize;
    /**
     * The scores are declared in a different order from the flags, so match a score to its flag by
     * name, not by position.
     */
    private int nScoreNoise;
    private int nScoreUnderexposure;
    private int nScoreOverexposure;
    private int nScoreStremIllumination;
    private int nScorePoseRoll;
    private int nScoreBlur;
    private int nScorePosePitch;
    private int nScorePoseYaw;
    /**
     * nScorePoseYawVal is the one score with no flag of the same name, and toString does not print
     * it, so only its getter shows it.
     */
    private int nScorePoseYawVal;
    /* 综合评分 */
    private int score;

    // 图片顶点坐标
    private int oriX;
    private int oriY;
    private int oriWidth;
    private int oriHeight;

    /**
     * Accessors keep the lowercase b or n prefix right after get or set, so reflection-based tools
     * take property names from that exact spelling; renaming a field alone does not rename its
     * property.
     */
    public int getbBlur() {
        return bBlur;
    }

    /**
     * Setters check no range, so any int, negative ones included, is stored as given.
     */
    public void setbBlur(int bBlur) {
        this.bBlur = bBlur;
    }

    public int getbNoise() {
        return bNoise;
    }

    public void setbNoise(int bNoise) {
        this.bNoise = bNoise;
    }

    public int getbUnderexposure() {
        return bUnderexposure;
    }

    public void setbUnderexposure(int bUnderexposure) {
        this.bUnderexposure = bUnderexposure;
    }

    public int getbOverexposure() {
        return bOverexposure;
    }

    public void setbOverexposure(int bOverexposure) {
        this.bOverexposure = bOverexposure;
    }

    public int getbStremIllumination() {
        return bStremIllumination;
    }

    public void setbStremIllumination(int bStremIllumination) {
        this.bStremIllumination = bStremIllumination;
    }

    public int getbPoseRoll() {
        return bPoseRoll;
    }

    public void setbPoseRoll(int bPoseRoll) {
        this.bPoseRoll = bPoseRoll;
    }

    public int getbPosePitch() {
        return bPosePitch;
    }

    public void setbPosePitch(int bPosePitch) {
        this.bPosePitch = bPosePitch;
    }

    public int getbPoseYaw() {
        return bPoseYaw;
    }

    public void setbPoseYaw(int bPoseYaw) {
        this.bPoseYaw = bPoseYaw;
    }

    public int getnScoreFaceSize() {
        return nScoreFaceSize;
    }

    public void setnScoreFaceSize(int nScoreFaceSize) {
        this.nScoreFaceSize = nScoreFaceSize;
    }

    public int getnScoreNoise() {
        return nScoreNoise;
    }

    public void setnScoreNoise(int nScoreNoise) {
        this.nScoreNoise = nScoreNoise;
    }

    public int getnScoreUnderexposure() {
        return nScoreUnderexposure;
    }

    public void setnScoreUnderexposure(int nScoreUnderexposure) {
        this.nScoreUnderexposure = nScoreUnderexposure;
    }

    public int getnScoreOverexposure() {
        return nScoreOverexposure;
    }

    public void setnScoreOverexposure(int nScoreOverexposure) {
        this.nScoreOverexposure = nScoreOverexposure;
    }

    public int getnScoreStremIllumination() {
        return nScoreStremIllumination;
    }

    public void setnScoreStremIllumination(int nScoreStremIllumination) {
        this.nScoreStremIllumination = nScoreStremIllumination;
    }

    public int getnScorePoseRoll() {
        return nScorePoseRoll;
    }

    public void setnScorePoseRoll(int nScorePoseRoll) {
        this.nScorePoseRoll = nScorePoseRoll;
    }

    public int getnScoreBlur() {
        return nScoreBlur;
    }

    public void setnScoreBlur(int nScoreBlur) {
        this.nScoreBlur = nScoreBlur;
    }

    public int getnScorePosePitch() {
        return nScorePosePitch;
    }

    public void setnScorePosePitch(int nScorePosePitch) {
        this.nScorePosePitch = nScorePosePitch;
    }

    public int getnScorePoseYaw() {
        return nScorePoseYaw;
    }

    public void setnScorePoseYaw(int nScorePoseYaw) {
        this.nScorePoseYaw = nScorePoseYaw;
    }

    public int getnScorePoseYawVal() {
        return nScorePoseYawVal;
    }

    public void setnScorePoseYawVal(int nScorePoseYawVal) {
        this.nScorePoseYawVal = nScorePoseYawVal;
    }

    public int getbFaceSize() {
        return bFaceSize;
    }

    public void setbFaceSize(int bFaceSize) {
        this.bFaceSize = bFaceSize;
    }

    /**
     * score is a field of its own, and nothing here derives it from the flags or the nScore
     * values, so it has to be set separately.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getOriX() {
        return oriX;
    }

    /**
     * Returns this so the box can be filled in one expression; new
     * FaceQuality().setOriX(12).setOriY(30).setOriWidth(96).setOriHeight(96) gives a box at
     * (12,30) sized 96 by 96.
     */
    public FaceQuality setOriX(int oriX) {
        this.oriX = oriX;
        return this;
    }

    public int getOriY() {
        return oriY;
    }

    public FaceQuality setOriY(int oriY) {
        this.oriY = oriY;
        return this;
    }

    public int getOriWidth() {
        return oriWidth;
    }

    public FaceQuality setOriWidth(int oriWidth) {
        this.oriWidth = oriWidth;
        return this;
    }

    public int getOriHeight() {
        return oriHeight;
    }

    /**
     * Because it also returns this, it can close a chain and hand the finished object straight to
     * the caller.
     */
    public FaceQuality setOriHeight(int oriHeight) {
        this.oriHeight = oriHeight;
        return this;
    }

    @Override
    public String toString() {
        // Prints bFaceSize first, then the other flags, the scores and score; the four ori fields
        // and nScorePoseYawVal are not included, so log lines built from it do not show the face
        // box.
        return "FaceQuality [bFaceSize=" + bFaceSize + ", bBlur=" + bBlur + ", bNoise=" + bNoise +
                ", bUnderexposure=" + bUnderexposure + ", bOverexposure=" + bOverexposure +
                ", bStremIllumination=" + bStremIllumination +
                ", bPoseRoll=" + bPoseRoll + ", bPosePitch=" + bPosePitch +
                ", bPoseYaw=" + bPoseYaw + ", nScoreFaceSize=" + nScoreFaceSize +
                ", nScoreNoise=" + nScoreNoise + ", nScoreUnderexposure=" + nScoreUnderexposure +
                ", nScoreOverexposure=" + nScoreOverexposure +
                ", nScoreStremIllumination=" + nScoreStremIllumination +
                ", nScorePoseRoll=" + nScorePoseRoll + ", nScoreBlur=" + nScoreBlur +
                ", nScorePosePitch=" + nScorePosePitch + ", nScorePoseYaw=" + nScorePoseYaw +
                ", score=" + score + "]";
    }
}
