/*
 * Serializable holder grouping four separately set results for one face: face, eye, landmark and
 * quality eye point. Accessors do no checks, so any field not set stays null.
 */
package com.elridor.face;

import java.io.Serializable;

public class FaceLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    public CgtFace getFace() {
        return _face;
    }

    public void setFace(CgtFace value) {
        _face = value;
    }

    private CgtFace _face;

    public CgtEye getEye() {
        return _eye;
    }

    public void setEye(CgtEye value) {
        _eye = value;
    }

    private CgtEye _eye;

    public CgtFaceLandmark getLandmark() {
        return _landmark;
    }

    public void setLandmark(CgtFaceLandmark value) {
        _landmark = value;
    }

    private CgtFaceLandmark _landmark;

    public CgtQualityEyePoint getQualityEyePoint() {
        return _qualityEyePoint;
    }

    public void setQualityEyePoint(CgtQualityEyePoint value) {
        _qualityEyePoint = value;
    }

    private CgtQualityEyePoint _qualityEyePoint;

    @Override
    public String toString() {
        // A field that was never set prints as "null", since string concatenation renders null
        // references that way.
        return "FaceLocation [_face=" + _face + ", _eye=" + _eye + ", _landmark=" + _landmark + ", _qualityEyePoint="
                + _qualityEyePoint + "]";
    }
}
