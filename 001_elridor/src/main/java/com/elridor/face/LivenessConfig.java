/*
 * Holds tunable liveness settings, each with a default: four filter thresholds, four weights and a
 * list of float arrays called segmentsTable. The class only stores values and applies none of
 * them; callers read them through the getters and may replace them through the setters.
 */
package com.elridor.face;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivenessConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The int literal 40 is widened to 40.0f.
     */
    private float filterBlur = 40;
    private float filterLowExposure = -1.0f;
    private float filterHighExposure = 256.0f;
    private float filterGlasses = -10.0f;

    /**
     * The default weights add up to 1.0 (0.2 + 0.6 + 0.15 + 0.05); the setters do not renormalize,
     * so changing one weight changes the total.
     */
    private float weightsEye = 0.2f;
    private float weightsMouth = 0.6f;
    private float weightsPoseYaw = 0.15f;
    private float weightsPosePitch = 0.05f;

    /**
     * Starts as an empty ArrayList. The getter returns this live list, so callers can add rows in
     * place, while the setter swaps in whatever reference it is given, null included.
     */
    private List<float[]> segmentsTable = new ArrayList<float[]>();

    public float getFilterBlur() {
        return filterBlur;
    }

    public void setFilterBlur(float filterBlur) {
        this.filterBlur = filterBlur;
    }

    public float getFilterLowExposure() {
        return filterLowExposure;
    }

    public void setFilterLowExposure(float filterLowExposure) {
        this.filterLowExposure = filterLowExposure;
    }

    public float getFilterHighExposure() {
        return filterHighExposure;
    }

    public void setFilterHighExposure(float filterHighExposure) {
        this.filterHighExposure = filterHighExposure;
    }

    public float getFilterGlasses() {
        return filterGlasses;
    }

    public void setFilterGlasses(float filterGlasses) {
        this.filterGlasses = filterGlasses;
    }

    public float getWeightsEye() {
        return weightsEye;
    }

    public void setWeightsEye(float weightsEye) {
        this.weightsEye = weightsEye;
    }

    public float getWeightsMouth() {
        return weightsMouth;
    }

    public void setWeightsMouth(float weightsMouth) {
        this.weightsMouth = weightsMouth;
    }

    public float getWeightsPoseYaw() {
        return weightsPoseYaw;
    }

    public void setWeightsPoseYaw(float weightsPoseYaw) {
        this.weightsPoseYaw = weightsPoseYaw;
    }

    public float getWeightsPosePitch() {
        return weightsPosePitch;
    }

    public void setWeightsPosePitch(float weightsPosePitch) {
        this.weightsPosePitch = weightsPosePitch;
    }

    public List<float[]> getSegmentsTable() {
        return segmentsTable;
    }

    public void setSegmentsTable(List<float[]> segmentsTable) {
        this.segmentsTable = segmentsTable;
    }
}
