/*
 * Describes a serializable video-processing request: a task id, a video id, an int from/to range,
 * frame-rate settings (an auto flag plus max and min), a track scale, a foreground-tracking flag
 * and a free-form options string. The class holds only fields with chaining setters; nothing
 * checks that the values are consistent with one another. The two boolean fields use get-prefixed
 * getters rather than is-prefixed ones.
 */
package com.elridor.struct;

import java.io.Serializable;

public class VideoTransTask implements Serializable {
	private static final long serialVersionUID = 1L;
	private String taskID;
	private String videoID;
	private int from;
	private int to;
	/**
	 * Boolean fields default to false and int fields to 0 until their setters are called.
	 */
	private boolean autoFPS;
	private int maxFPS;
	private int minFPS;
	private int trackScale;
	private boolean trackForground;
	/**
	 * Kept as an opaque string; this class neither parses nor checks it.
	 */
	private String options;

	public String getTaskID() {
		return taskID;
	}

	public VideoTransTask setTaskID(String taskID) {
		this.taskID = taskID;
		return this;
	}

	public String getVideoID() {
		return videoID;
	}

	public VideoTransTask setVideoID(String videoID) {
		this.videoID = videoID;
		return this;
	}

	public int getFrom() {
		return from;
	}

	public VideoTransTask setFrom(int from) {
		this.from = from;
		return this;
	}

	public int getTo() {
		return to;
	}

	public VideoTransTask setTo(int to) {
		this.to = to;
		return this;
	}

	/**
	 * Returns the stored flag unchanged; the other FPS fields are not consulted here.
	 */
	public boolean getAutoFPS() {
		return autoFPS;
	}

	public VideoTransTask setAutoFPS(boolean autoFPS) {
		this.autoFPS = autoFPS;
		return this;
	}

	public int getMaxFPS() {
		return maxFPS;
	}

	public VideoTransTask setMaxFPS(int maxFPS) {
		this.maxFPS = maxFPS;
		return this;
	}

	public int getMinFPS() {
		return minFPS;
	}

	public VideoTransTask setMinFPS(int minFPS) {
		this.minFPS = minFPS;
		return this;
	}

	public int getTrackScale() {
		return trackScale;
	}

	public VideoTransTask setTrackScale(int trackScale) {
		this.trackScale = trackScale;
		return this;
	}

	public boolean getTrackForground() {
		return trackForground;
	}

	public VideoTransTask setTrackForground(boolean trackForground) {
		this.trackForground = trackForground;
		return this;
	}

	public String getOptions() {
		return options;
	}

	public VideoTransTask setOptions(String options) {
		this.options = options;
		return this;
	}
}
