/*
 * Holds the tunable values of a face-matching setup, each with a default, read and changed only
 * through plain getters and setters. It is Serializable, so a whole configuration can be written
 * and read back as one Java object. No setter checks its argument: negative thresholds, a zero
 * template count or a null verify method are stored as given.
 */
package com.elridor.LFISFaceMatching.struct;

import java.io.Serializable;

public class FaceConfiguration implements Serializable{

	/**
	 * A fixed id keeps serialized copies readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	
    /**
     * Integer defaults are kept as given. None of them is scaled or range-checked here.
     */
    private int maxTemplatesInModel = 5;
    private int blurThreshold = 20;
    private int postThreshold = 2000;
    private int sizeThreshold = 25;
    private int similarityThreshold = 3800;
    private boolean fastMode = true;
    /**
     * Defaults to Max, whose value() is 16, and VerifyMethod.valueOf(16) maps back to it.
     */
    private VerifyMethod verifyMethod = VerifyMethod.Max;
    private boolean useMaxFaceOnly = true;
    
	public int getMaxTemplatesInModel() {
		return maxTemplatesInModel;
	}
	public void setMaxTemplatesInModel(int maxTemplatesInModel) {
		this.maxTemplatesInModel = maxTemplatesInModel;
	}
	public int getBlurThreshold() {
		return blurThreshold;
	}
	public void setBlurThreshold(int blurThreshold) {
		this.blurThreshold = blurThreshold;
	}
	public int getPostThreshold() {
		return postThreshold;
	}
	public void setPostThreshold(int postThreshold) {
		this.postThreshold = postThreshold;
	}
	public int getSizeThreshold() {
		return sizeThreshold;
	}
	public void setSizeThreshold(int sizeThreshold) {
		this.sizeThreshold = sizeThreshold;
	}
	public int getSimilarityThreshold() {
		return similarityThreshold;
	}
	public void setSimilarityThreshold(int similarityThreshold) {
		this.similarityThreshold = similarityThreshold;
	}
	public boolean isFastMode() {
		return fastMode;
	}
	public void setFastMode(boolean fastMode) {
		this.fastMode = fastMode;
	}
	public VerifyMethod getVerifyMethod() {
		return verifyMethod;
	}
	public void setVerifyMethod(VerifyMethod verifyMethod) {
		this.verifyMethod = verifyMethod;
	}
	public boolean isUseMaxFaceOnly() {
		return useMaxFaceOnly;
	}
	public void setUseMaxFaceOnly(boolean useMaxFaceOnly) {
		this.useMaxFaceOnly = useMaxFaceOnly;
	}
}
