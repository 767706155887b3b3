/*
 * Serializable record of one score threshold with its farCount and frrCount; all three are plain
 * ints that read 0 until set.
 */
package com.elridor.face;

import java.io.Serializable;

public class BenchmarkUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	private int scoreThreshold;

	private int farCount;

	private int frrCount;

	public int getScoreThreshold() {
		return scoreThreshold;
	}

	public void setScoreThreshold(int scoreThreshold) {
		this.scoreThreshold = scoreThreshold;
	}

	public int getFarCount() {
		return farCount;
	}

	public void setFarCount(int farCount) {
		this.farCount = farCount;
	}

	public int getFrrCount() {
		return frrCount;
	}

	public void setFrrCount(int frrCount) {
		this.frrCount = frrCount;
	}

}
