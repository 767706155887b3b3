/*
 * Serializable Swagger model for a detected face. It holds the x and y of its four corners, listed
 * upper left, upper right, bottom right and bottom left, plus hidden pose angles, size, confidence
 * and quality. Accessors drop the field names' leading underscore, so _ulx is read by getUlx and
 * set by setUlx.
 */
package com.elridor.face;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Arrays;

@ApiModel(description = "Face information. The origin of coordinates is in the upper left corner, the x axis extends right, while the y axis extends down.")
public class CgtFace implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Corners are independent ints, so nothing here makes the four points form an upright
     * rectangle. Unset values read 0, not the example -1.
     */
    @ApiModelProperty(value = "X-coordinate value of upper left corner. Negative value would be ignored by server.", example = "-1", required = true)
    private int _ulx;

    @ApiModelProperty(value = "Y-coordinate value of upper left corner. Negative value would be ignored by server.", example = "-1", required = true)
    private int _uly;

    @ApiModelProperty(value = "X-coordinate value of upper right corner. Negative value would be ignored by server.", example = "-1", required = true)
    private int _urx;

    @ApiModelProperty(value = "Y-coordinate value of upper right corner. Negative value would be ignored by server.", example = "-1", required = true)
    private int _ury;

    @ApiModelProperty(value = "X-coordinate value of bottom right corner. Negative value would be ignored by server.", example = "-1", required = true)
    private int _brx;

    @ApiModelProperty(value = "Y-coordinate value of bottom right corner. Negative value would be ignored by server.", example = "-1", required = true)
    private int _bry;

    @ApiModelProperty(value = "X-coordinate value of bottom left corner. Negative value would be ignored by server.", example = "-1", required = true)
    private int _blx;

    @ApiModelProperty(value = "Y-coordinate value of bottom left corner. Negative value would be ignored by server.", example = "-1", required = true)
    private int _bly;

    /**
     * Null until set. Its length is not fixed here, and the setter keeps the caller's array rather
     * than a copy.
     */
    @ApiModelProperty(hidden = true)
    private int[] _poseAngle;

    /**
     * Hidden from the generated API model but still part of the Java object, its serialization and
     * toString.
     */
    @ApiModelProperty(hidden = true)
    private int _size;

    /**
     * _confidence and _quality are plain ints with no range check; whatever value is set is kept.
     */
    @ApiModelProperty(hidden = true)
    private int _confidence;

    @ApiModelProperty(hidden = true)
    private int _quality;

    public int getUlx() {
        return _ulx;
    }

    public void setUlx(int _ulx) {
        this._ulx = _ulx;
    }

    public int getUly() {
        return _uly;
    }

    public void setUly(int _uly) {
        this._uly = _uly;
    }

    public int getUrx() {
        return _urx;
    }

    public void setUrx(int _urx) {
        this._urx = _urx;
    }

    public int getUry() {
        return _ury;
    }

    public void setUry(int _ury) {
        this._ury = _ury;
    }

    public int getBrx() {
        return _brx;
    }

    public void setBrx(int _brx) {
        this._brx = _brx;
    }

    public int getBry() {
        return _bry;
    }

    public void setBry(int _bry) {
        this._bry = _bry;
    }

    public int getBlx() {
        return _blx;
    }

    public void setBlx(int _blx) {
        this._blx = _blx;
    }

    public int getBly() {
        return _bly;
    }

    public void setBly(int _bly) {
        this._bly = _bly;
    }

    /**
     * Returns the stored array itself, so writes through it change this face.
     */
    public int[] getPoseAngle() {
        return _poseAngle;
    }

    public void setPoseAngle(int[] _poseAngle) {
        this._poseAngle = _poseAngle;
    }

    public int getSize() {
        return _size;
    }

    public void setSize(int _size) {
        this._size = _size;
    }

    public int getConfidence() {
        return _confidence;
    }

    public void setConfidence(int _confidence) {
        this._confidence = _confidence;
    }

    public int getQuality() {
        return _quality;
    }

    public void setQuality(int _quality) {
        this._quality = _quality;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the pose angles as "null" when the array was never set.
        return "CgtFace [_ulx=" + _ulx + ", _uly=" + _uly + ", _urx=" + _urx + ", _ury=" + _ury + ", _brx=" + _brx + ", _bry=" + _bry + ", _blx=" + _blx
                + ", _bly=" + _bly + ", _poseAngle=" + Arrays.toString(_poseAngle) + ", _size=" + _size + ", _confidence=" + _confidence + ", _quality="
                + _quality + "]";
    }

}
