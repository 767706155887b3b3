/*
 * Carries a serializable frame-processing job: a video address, fps, scale, a from/to range held
 * as longs, and a result path. The constructor assigns a fresh random UUID string as the task id,
 * and setTaskId can overwrite it later. Unlike the other classes here, its setters return void and
 * cannot be chained. toString renders every field in one formatted line.
 */
package com.elridor.struct;

import java.io.Serializable;
import java.util.UUID;

public class VideoFrameTask implements Serializable {
	private static final long serialVersionUID = 1L;
	private String taskId;
	private String videoAddress;
	private int fps;
	private int scale;
	private long from;
	private long to;
	private String resultPath;

	/**
	 * No argument is checked; fps, scale and the from/to range are stored as passed, and each call
	 * produces a different taskId.
	 */
	public VideoFrameTask(String videoAddress, int fps, int scale, long from, long to, String resultPath) {
		this.taskId = UUID.randomUUID().toString();
		this.videoAddress = videoAddress;
		this.fps = fps;
		this.scale = scale;
		this.from = from;
		this.to = to;
		this.resultPath = resultPath;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getVideoAddress() {
		return videoAddress;
	}

	public void setVideoAddress(String videoAddress) {
		this.videoAddress = videoAddress;
	}

	public int getFps() {
		return fps;
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public long getFrom() {
		return from;
	}

	public void setFrom(long from) {
		this.from = from;
	}

	public long getTo() {
		return to;
	}

	public void setTo(long to) {
		this.to = to;
	}

	public String getResultPath() {
		return resultPath;
	}

	public void setResultPath(String resultPath) {
		this.resultPath = resultPath;
	}

	@Override
	public String toString() {
		// The %d conversions accept both the int fields and the long from/to values.
		return String.format(
				"VideoFrameTask: task id: %s, video address: %s, fps: %d, scale: %d, from: %d, to: %d, result path: %s",
				this.taskId, this.videoAddress, this.fps, this.scale, this.from, this.to, this.resultPath);
	}
}
