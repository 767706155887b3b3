/*
 * Holds a list of tracked faces with a double time value; the list starts null until setFaces is
 * called, and setters chain.
 */
package com.elridor.struct;

import java.util.List;

public class TrackInfo {
	private List<TrackFace> faces;
	private double time;

	public List<TrackFace> getFaces() {
		return faces;
	}

	public TrackInfo setFaces(List<TrackFace> faces) {
		this.faces = faces;
		return this;
	}

	public double getTime() {
		return time;
	}

	public TrackInfo setTime(double time) {
		this.time = time;
		return this;
	}
}
