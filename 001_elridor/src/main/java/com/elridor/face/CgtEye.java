/*
 * Serializable Swagger model holding the left and right eye positions of one face. It also carries
 * three hidden integers, confidence, lQuality and rQuality, which the API documentation leaves
 * out.
 */
package com.elridor.face;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "Eye information. The origin of coordinates is in the upper left corner, the x axis extends right, while the y axis extends down.")
public class CgtEye implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All four coordinates are ints, so an unset one reads 0, not the -1 given as the example.
     */
    @ApiModelProperty(value = "X-coordinate value of left eye of a person. Negative value would be ignored by server.", example = "-1", required = true)
    private int xleft;

    @ApiModelProperty(value = "Y-coordinate value of left eye of a person. Negative value would be ignored by server.", example = "-1", required = true)
    private int yleft;

    @ApiModelProperty(value = "X-coordinate value of right eye of a person. Negative value would be ignored by server.", example = "-1", required = true)
    private int xright;

    @ApiModelProperty(value = "Y-coordinate value of right eye of a person. Negative value would be ignored by server.", example = "-1", required = true)
    private int yright;

    /**
     * The hidden flag only affects the generated API model; these fields stay in the Java object,
     * its serialization and toString.
     */
    @ApiModelProperty(hidden = true)
    private int confidence;

    @ApiModelProperty(hidden = true)
    private int lQuality;

    @ApiModelProperty(hidden = true)
    private int rQuality;

    public int getXleft() {
        return xleft;
    }

    public void setXleft(int xleft) {
        this.xleft = xleft;
    }

    public int getYleft() {
        return yleft;
    }

    public void setYleft(int yleft) {
        this.yleft = yleft;
    }

    public int getXright() {
        return xright;
    }

    public void setXright(int xright) {
        this.xright = xright;
    }

    public int getYright() {
        return yright;
    }

    public void setYright(int yright) {
        this.yright = yright;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public int getLQuality() {
        return lQuality;
    }

    /**
     * The accessors for lQuality and rQuality use an upper-case L and R, so their names differ
     * from the field names.
     */
    public void setLQuality(int q) {
        lQuality = q;
    }

    public int getRQuality() {
        return rQuality;
    }

    public void setRQuality(int q) {
        rQuality = q;
    }

    @Override
    public String toString() {
        // Prints all seven fields, hidden ones included.
        return "CgtEye [xleft=" + xleft + ", yleft=" + yleft + ", xright=" + xright + ", yright=" + yright + ", confidence=" + confidence + ", lQuality="
                + lQuality + ", rQuality=" + rQuality + "]";
    }

}
