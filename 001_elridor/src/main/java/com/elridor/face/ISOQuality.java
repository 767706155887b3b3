/*
 * Carries one face's ISO-style portrait compliance result as a verdict for each check (pose, eyes,
 * mouth, face count, lighting, eye shadow, hot spots, glasses, tint, exposure, sharpness, head
 * position and size, grayscale, skin color, red eye, background, resolution, ratio, gaze, hat,
 * frames and veil). Most verdicts are paired with one or two measured values, and the result also
 * holds a reserve array and an overall score. The class computes and checks nothing: values go in
 * through setters or direct field writes and come back out through getters or toString. Fields
 * start at Java defaults (0, or null for the array), except bVeil and veil, which start at -1.
 */
package com.elridor.face;

import java.io.Serializable;
import java.util.Arrays;

/**
 * ISO-style quality result. Most fields are package-private, so code in com.elridor.face can write
 * them directly without going through the setters. The b-prefixed int fields follow the Byte
 * convention in the comments: 1 means pass, -1 means fail, 0 means not decided.
 */
public class ISOQuality implements Serializable {
    /**
     * Kept at 1L so that Java serialization still accepts older streams after fields are added,
     * with the new fields taking their defaults.
     */
    private static final long serialVersionUID = 1L;

    /** 是否正面。Byte，1=是，-1=否，0=未判定。*/
    int bFrontal;
    /** 正面偏差。>=0。*/
    float deviationFrontal;
    /**
     * Unlike the yaw and pitch fields, roll has no documented range, and nothing in the class
     * clamps it.
     */
    float poseAngleRoll;
    /** 正偏Yaw角度。>=0。*/
    float poseYawVal;
    /** 人脸Yaw点偏正对称度。值越小偏正系数越好 >=0。*/
    float poseYawSym;
    /** 人脸Pitch角度。>=0。*/
    float posePitchVal;
    /** 睁眼判别。Byte，1=通过，-1= 没通过，0=未判定。*/
    int bEyeOpen;
    /** 右眼开闭程度。范围[0..1]，0则完全闭合，1则完全睁开。*/
    private float reOpen;
    /** 左眼开闭程度。范围[0..1]，0则完全闭合，1则完全睁开。*/
    float leOpen;
    /** 闭嘴判别。Byte，1=通过，-1= 没通过，0=未判定。*/
    int bMouthClose;
    /** 嘴开闭程度。范围[0..1]，0则完全闭合，1则完全睁开。*/
    float mouthClose;
    /** 是否只有一张脸。Byte，1=通过，-1= 没通过，0=未判定。*/
    int bOnlyOneFace;
    /** 脸数。>=0。*/
    int numFace;
    /**
     * Lighting verdict; its measure is deviationLight just below.
     */
    int bLight;
    /** 亮度偏差。<=255。*/
    float deviationLight;
    /**
     * Eye-shadow verdict; its [0..1] measure is noEyeShadow below.
     */
    int bNoEyeShadow;
    /** 无眼影。范围[0..1]，0则没通过，1则通过。*/
    float noEyeShadow;
    /**
     * Hot-spot verdict and its measure; no range is documented for noHotSpot.
     */
    int bNoHotSpot;
    float noHotSpot;
    /**
     * Glasses verdict and measure, stored as given with no range check.
     */
    int bGlasses;
    float glasses;
    /**
     * One tint verdict with two measures; following the re and le convention documented on reOpen
     * and leOpen, reTinted is the right eye and leTinted the left.
     */
    int bNoTintedGlasses;
    float reTinted;
    float leTinted;
    /**
     * Exposure verdict followed by its float measure.
     */
    int bExposure;
    float exposure;
    /**
     * Sharpness verdict followed by its float measure.
     */
    int bSharp;
    float sharp;
    /**
     * The four position and head-size checks from here on store only a verdict, with no measured
     * value beside it.
     */
    int bHCentred;
    int bVPos;
    int bWidthHead;
    int bLengthHead;
    int bGrayScaleProf;
    /**
     * grayScaleDensity is an int, unlike the float measures of most other checks.
     */
    int grayScaleDensity;
    int bNaturalSkinColor;
    float naturalSkinColor;
    /**
     * Red-eye verdict with one measure for each eye, right (re) then left (le).
     */
    int bNotRedEye;
    float reRedEye;
    float leRedEye;
    /**
     * Background verdict and measure.
     */
    int bBackground;
    float background;
    /**
     * Resolution and width-to-height ratio keep only verdicts.
     */
    int bResolution;
    int bWHRatio;
    /** 凝视判别。Byte，1=通过，-1= 没通过，0=未判定。 */
    int bGaze;
    /** 右眼凝视模式。>=0。 */
    int reGaze;
    /** 左眼凝视模式。>=0。 */
    int leGaze;
    /**
     * Hat verdict and measure.
     */
    int bHat;
    float hat;
    /**
     * Heavy-frames verdict and measure.
     */
    int bHeavyFrames;
    float heavyFrames;
    /**
     * bVeil is the only verdict with a non-zero initial value, so under the 1, -1, 0 convention a
     * new object reports the veil check as failed, not undecided, until it is overwritten; veil
     * likewise starts at -1.0 instead of 0.
     */
    int bVeil = -1;
    float veil = -1;
    /**
     * Declared C-style, which means the same as int[]; it starts null until setReserve is called.
     */
    int reserve[];
    /**
     * Set to 0 explicitly, which matches the default; nothing in the class derives it from the
     * verdicts.
     */
    int score = 0;

    public int getbFrontal() {
        return bFrontal;
    }

    public void setbFrontal(int bFrontal) {
        this.bFrontal = bFrontal;
    }

    public float getDeviationFrontal() {
        return deviationFrontal;
    }

    /**
     * No setter checks the ranges documented on the fields; setDeviationFrontal(-3f), for example,
     * stores -3 even though the field is documented as >=0.
     */
    public void setDeviationFrontal(float deviationFrontal) {
        this.deviationFrontal = deviationFrontal;
    }

    public float getPoseAngleRoll() {
        return poseAngleRoll;
    }

    public void setPoseAngleRoll(float poseAngleRoll) {
        this.poseAngleRoll = poseAngleRoll;
    }

    public float getPoseYawVal() {
        return poseYawVal;
    }

    public void setPoseYawVal(float poseYawVal) {
        this.poseYawVal = poseYawVal;
    }

    public float getPoseYawSym() {
        return poseYawSym;
    }

    public void setPoseYawSym(float poseYawSym) {
        this.poseYawSym = poseYawSym;
    }

    public float getPosePitchVal() {
        return posePitchVal;
    }

    public void setPosePitchVal(float posePitchVal) {
        this.posePitchVal = posePitchVal;
    }

    public int getbEyeOpen() {
        return bEyeOpen;
    }

    public void setbEyeOpen(int bEyeOpen) {
        this.bEyeOpen = bEyeOpen;
    }

    /**
     * reOpen is private, unlike leOpen, so code in the package has to go through this getter and
     * setReOpen to reach the right-eye value.
     */
    public float getReOpen() {
        return reOpen;
    }

    public void setReOpen(float reOpen) {
        this.reOpen = reOpen;
    }

    public float getLeOpen() {
        return leOpen;
    }

    public void setLeOpen(float leOpen) {
        this.leOpen = leOpen;
    }

    public int getbMouthClose() {
        return bMouthClose;
    }

    public void setbMouthClose(int bMouthClose) {
        this.bMouthClose = bMouthClose;
    }

    public float getMouthClose() {
        return mouthClose;
    }

    public void setMouthClose(float mouthClose) {
        this.mouthClose = mouthClose;
    }

    public int getbOnlyOneFace() {
        return bOnlyOneFace;
    }

    public void setbOnlyOneFace(int bOnlyOneFace) {
        this.bOnlyOneFace = bOnlyOneFace;
    }

    public int getNumFace() {
        return numFace;
    }

    public void setNumFace(int numFace) {
        this.numFace = numFace;
    }

    public int getbLight() {
        return bLight;
    }

    public void setbLight(int bLight) {
        this.bLight = bLight;
    }

    public float getDeviationLight() {
        return deviationLight;
    }

    public void setDeviationLight(float deviationLight) {
        this.deviationLight = deviationLight;
    }

    public int getbNoEyeShadow() {
        return bNoEyeShadow;
    }

    public void setbNoEyeShadow(int bNoEyeShadow) {
        this.bNoEyeShadow = bNoEyeShadow;
    }

    public float getNoEyeShadow() {
        return noEyeShadow;
    }

    public void setNoEyeShadow(float noEyeShadow) {
        this.noEyeShadow = noEyeShadow;
    }

    public int getbNoHotSpot() {
        return bNoHotSpot;
    }

    public void setbNoHotSpot(int bNoHotSpot) {
        this.bNoHotSpot = bNoHotSpot;
    }

    public float getNoHotSpot() {
        return noHotSpot;
    }

    public void setNoHotSpot(float noHotSpot) {
        this.noHotSpot = noHotSpot;
    }

    public int getbGlasses() {
        return bGlasses;
    }

    public void setbGlasses(int bGlasses) {
        this.bGlasses = bGlasses;
    }

    public float getGlasses() {
        return glasses;
    }

    public void setGlasses(float glasses) {
        this.glasses = glasses;
    }

    public int getbNoTintedGlasses() {
        return bNoTintedGlasses;
    }

    public void setbNoTintedGlasses(int bNoTintedGlasses) {
        this.bNoTintedGlasses = bNoTintedGlasses;
    }

    public float getReTinted() {
        return reTinted;
    }

    public void setReTinted(float reTinted) {
        this.reTinted = reTinted;
    }

    public float getLeTinted() {
        return leTinted;
    }

    public void setLeTinted(float leTinted) {
        this.leTinted = leTinted;
    }

    public int getbExposure() {
        return bExposure;
    }

    public void setbExposure(int bExposure) {
        this.bExposure = bExposure;
    }

    public float getExposure() {
        return exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public int getbSharp() {
        return bSharp;
    }

    public void setbSharp(int bSharp) {
        this.bSharp = bSharp;
    }

    public float getSharp() {
        return sharp;
    }

    public void setSharp(float sharp) {
        this.sharp = sharp;
    }

    public int getbHCentred() {
        return bHCentred;
    }

    public void setbHCentred(int bHCentred) {
        this.bHCentred = bHCentred;
    }

    public int getbVPos() {
        return bVPos;
    }

    public void setbVPos(int bVPos) {
        this.bVPos = bVPos;
    }

    public int getbWidthHead() {
        return bWidthHead;
    }

    public void setbWidthHead(int bWidthHead) {
        this.bWidthHead = bWidthHead;
    }

    public int getbLengthHead() {
        return bLengthHead;
    }

    public void setbLengthHead(int bLengthHead) {
        this.bLengthHead = bLengthHead;
    }

    public int getbGrayScaleProf() {
        return bGrayScaleProf;
    }

    public void setbGrayScaleProf(int bGrayScaleProf) {
        this.bGrayScaleProf = bGrayScaleProf;
    }

    public int getGrayScaleDensity() {
        return grayScaleDensity;
    }

    public void setGrayScaleDensity(int grayScaleDensity) {
        this.grayScaleDensity = grayScaleDensity;
    }

    public int getbNaturalSkinColor() {
        return bNaturalSkinColor;
    }

    public void setbNaturalSkinColor(int bNaturalSkinColor) {
        this.bNaturalSkinColor = bNaturalSkinColor;
    }

    public float getNaturalSkinColor() {
        return naturalSkinColor;
    }

    public void setNaturalSkinColor(float naturalSkinColor) {
        this.naturalSkinColor = naturalSkinColor;
    }

    public int getbNotRedEye() {
        return bNotRedEye;
    }

    public void setbNotRedEye(int bNotRedEye) {
        this.bNotRedEye = bNotRedEye;
    }

    public float getReRedEye() {
        return reRedEye;
    }

    public void setReRedEye(float reRedEye) {
        this.reRedEye = reRedEye;
    }

    public float getLeRedEye() {
        return leRedEye;
    }

    public void setLeRedEye(float leRedEye) {
        this.leRedEye = leRedEye;
    }

    public int getbBackground() {
        return bBackground;
    }

    public void setbBackground(int bBackground) {
        this.bBackground = bBackground;
    }

    public float getBackground() {
        return background;
    }

    public void setBackground(float background) {
        this.background = background;
    }

    public int getbResolution() {
        return bResolution;
    }

    public void setbResolution(int bResolution) {
        this.bResolution = bResolution;
    }

    public int getbWHRatio() {
        return bWHRatio;
    }

    public void setbWHRatio(int bWHRatio) {
        this.bWHRatio = bWHRatio;
    }

    /**
     * Returns the stored overall score, which toString does not print.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getbGaze() {
        return bGaze;
    }

    public void setbGaze(int bGaze) {
        this.bGaze = bGaze;
    }

    public int getReGaze() {
        return reGaze;
    }

    public void setReGaze(int reGaze) {
        this.reGaze = reGaze;
    }

    public int getLeGaze() {
        return leGaze;
    }

    public void setLeGaze(int leGaze) {
        this.leGaze = leGaze;
    }

    public int getbHat() {
        return bHat;
    }

    public void setbHat(int bHat) {
        this.bHat = bHat;
    }

    public float getHat() {
        return hat;
    }

    public void setHat(float hat) {
        this.hat = hat;
    }

    public int getbHeavyFrames() {
        return bHeavyFrames;
    }

    public void setbHeavyFrames(int bHeavyFrames) {
        this.bHeavyFrames = bHeavyFrames;
    }

    public float getHeavyFrames() {
        return heavyFrames;
    }

    public void setHeavyFrames(float heavyFrames) {
        this.heavyFrames = heavyFrames;
    }

    public int getbVeil() {
        return bVeil;
    }

    public void setbVeil(int bVeil) {
        this.bVeil = bVeil;
    }

    public float getVeil() {
        return veil;
    }

    public void setVeil(float veil) {
        this.veil = veil;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this object's
     * data.
     */
    public int[] getReserve() {
        return reserve;
    }

    /**
     * Keeps the caller's array reference without copying it, and null is accepted.
     */
    public void setReserve(int[] reserve) {
        this.reserve = reserve;
    }

    @Override
    public String toString() {
        // Prints every instance field except score, in declaration order; reserve goes through
        // Arrays.toString, which prints "null" when no array is set.
        return "ISOQuality [bFrontal=" + bFrontal + ", deviationFrontal=" + deviationFrontal +
                ", poseAngleRoll=" + poseAngleRoll + ", poseYawVal=" + poseYawVal +
                ", poseYawSym=" + poseYawSym + ", posePitchVal=" + posePitchVal +
                ", bEyeOpen=" + bEyeOpen + ", reOpen=" + reOpen + ", leOpen=" + leOpen +
                ", bMouthClose=" + bMouthClose + ", mouthClose=" + mouthClose +
                ", bOnlyOneFace=" + bOnlyOneFace + ", numFace=" + numFace + ", bLight=" + bLight +
                ", deviationLight=" + deviationLight + ", bNoEyeShadow=" + bNoEyeShadow +
                ", noEyeShadow=" + noEyeShadow + ", bNoHotSpot=" + bNoHotSpot +
                ", noHotSpot=" + noHotSpot + ", bGlasses=" + bGlasses + ", glasses=" + glasses +
                ", bNoTintedGlasses=" + bNoTintedGlasses + ", reTinted=" + reTinted +
                ", leTinted=" + leTinted + ", bExposure=" + bExposure + ", exposure=" + exposure +
                ", bSharp=" + bSharp + ", sharp=" + sharp + ", bHCentred=" + bHCentred +
                ", bVPos=" + bVPos + ", bWidthHead=" + bWidthHead + ", bLengthHead=" +
                bLengthHead + ", bGrayScaleProf=" + bGrayScaleProf + ", grayScaleDensity=" +
                grayScaleDensity + ", bNaturalSkinColor=" + bNaturalSkinColor +
                ", naturalSkinColor=" + naturalSkinColor + ", bNotRedEye=" + bNotRedEye +
                ", reRedEye=" + reRedEye + ", leRedEye=" + leRedEye + ", bBackground=" +
                bBackground + ", background=" + background + ", bResolution=" + bResolution +
                ", bWHRatio=" + bWHRatio + ", bGaze=" + bGaze + ", reGaze=" + reGaze +
                ", leGaze=" + leGaze + ", bHat=" + bHat + ", hat=" + hat + ", bHeavyFrames=" +
                bHeavyFrames + ", heavyFrames=" + heavyFrames + ", bVeil=" + bVeil +
                ", veil=" + veil + ", reserve=" + Arrays.toString(reserve) + "]";
    }
}
