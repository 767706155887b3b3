/*
 * Links a CgtFace to the integer id of the track it belongs to; both setters return this for
 * chaining.
 */
package com.elridor.struct;

import com.elridor.face.CgtFace;

public class TrackFace {
	private int trackID;
	private CgtFace face;

	public int getTrackID() {
		return trackID;
	}

	public TrackFace setTrackID(int trackID) {
		this.trackID = trackID;
		return this;
	}

	public CgtFace getFace() {
		return face;
	}

	public TrackFace setFace(CgtFace face) {
		this.face = face;
		return this;
	}
}
