/*
 * Serializable face record described for Swagger, holding box, eyes, landmarks, quality results,
 * attributes and template. Every field starts null. Most setters return this so calls can be
 * chained, but setFaceAttribute returns void and must come last in a chain. Java serialization
 * succeeds only if each non-null field's class is itself serializable.
 */
package com.elridor.face;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel("Face full information")
public class FaceInfo implements Serializable {
    /**
     * Fixed at 1L: a change to the fields that keeps this value can still break reading of older
     * serialized data.
     */
    private final static long serialVersionUID = 1L;

    @ApiModelProperty("Face information. The origin of coordinates is in the upper left corner, the x axis extends right, while the y axis extends down.")
    private CgtFace face;

    @ApiModelProperty("Eye information. The origin of coordinates is in the upper left corner, the x axis extends right, while the y axis extends down.")
    private CgtEye eye;

    @ApiModelProperty("Face landmark information by detected")
    private CgtFaceLandmark landmark;

    @ApiModelProperty("Eye information with quality point")
    private CgtQualityEyePoint qualityEyePoint;

    /**
     * Stored and returned by reference; no copy is made.
     */
    @ApiModelProperty("Face Template")
    private byte[] template;

    @ApiModelProperty("Face image quality")
    private FaceQuality faceQuality;

    @ApiModelProperty("Face image quality with standard")
    private ISOQuality isoQuality;

    @ApiModelProperty("Face attribute")
    private CgtFaceAttribute faceAttribute;

    public CgtFace getFace() {
        return face;
    }

    /**
     * Returns this, so a record can be built as new
     * FaceInfo().setFace(f).setEye(e).setTemplate(t).
     */
    public FaceInfo setFace(CgtFace face) {
        this.face = face;
        return this;
    }

    public CgtEye getEye() {
        return eye;
    }

    public FaceInfo setEye(CgtEye eye) {
        this.eye = eye;
        return this;
    }

    public CgtFaceLandmark getLandmark() {
        return landmark;
    }

    public FaceInfo setLandmark(CgtFaceLandmark landmark) {
        this.landmark = landmark;
        return this;
    }

    public CgtQualityEyePoint getQualityEyePoint() {
        return qualityEyePoint;
    }

    public FaceInfo setQualityEyePoint(CgtQualityEyePoint qualityEyePoint) {
        this.qualityEyePoint = qualityEyePoint;
        return this;
    }

    public byte[] getTemplate() {
        return template;
    }

    public FaceInfo setTemplate(byte[] template) {
        this.template = template;
        return this;
    }

    public FaceQuality getFaceQuality() {
        return faceQuality;
    }

    public FaceInfo setFaceQuality(FaceQuality faceQuality) {
        this.faceQuality = faceQuality;
        return this;
    }

    public ISOQuality getIsoQuality() {
        return isoQuality;
    }

    public FaceInfo setIsoQuality(ISOQuality isoQuality) {
        this.isoQuality = isoQuality;
        return this;
    }

    public CgtFaceAttribute getFaceAttribute() {
        return faceAttribute;
    }

    /**
     * Returns void, unlike the other setters, so it cannot appear in the middle of a chained
     * build.
     */
    public void setFaceAttribute(CgtFaceAttribute faceAttribute) {
        this.faceAttribute = faceAttribute;
    }
}
