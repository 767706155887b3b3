/*
 * Serializable pair of a reference id string and an integer match score, with plain getters and
 * setters that never validate or default.
 */
package com.elridor.face;

import java.io.Serializable;

public class MatchedInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String      refId;
	private int 		matchScore;
	public String getRefId() {
		return refId;
	}
	public void setRefId(String refId) {
		this.refId = refId;
	}
	public int getMatchScore() {
		return matchScore;
	}
	public void setMatchScore(int matchScore) {
		this.matchScore = matchScore;
	}
}
