/*
 * Holds a serializable result for one track from a video source: task, record and model ids, the
 * source id and name, a track id, first and last times, an end flag, an optional SearchResult, the
 * face templates collected for the track, and a list of merged person ids. Both lists start empty
 * and searchResult starts null. Every setter stores the given value or reference and returns this,
 * so a result is usually filled through one chained expression.
 */
package com.elridor.struct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoTransResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String taskID;
	private String id;
	private String modelId;

	/**
	 * Defaults to false until setEnd(true) is called.
	 */
	private boolean isEnd;
	private String sourceID;
	private String sourceName;
	private int trackID;

	/**
	 * Both times are plain longs that default to 0 until set.
	 */
	private long firstTime;
	private long lastTime;

	/**
	 * Null until set, so readers of getSearchResult must handle null.
	 */
	private SearchResult searchResult;
	/**
	 * Starts empty so callers can add templates through the getter without setting a list first.
	 */
	private List<VideoTransTemplateData> faceTemplateList = new ArrayList<VideoTransTemplateData>();
	private List<String> mergedPersonId = new ArrayList<String>();

	public String getTaskID() {
		return taskID;
	}

	public VideoTransResult setTaskID(String taskID) {
		this.taskID = taskID;
		return this;
	}

	public String getId() {
		return id;
	}

	public VideoTransResult setId(String id) {
		this.id = id;
		return this;
	}

	public String getModelId() {
		return modelId;
	}

	public VideoTransResult setModelId(String modelId) {
		this.modelId = modelId;
		return this;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public VideoTransResult setEnd(boolean isEnd) {
		this.isEnd = isEnd;
		return this;
	}

	public String getSourceID() {
		return sourceID;
	}

	public VideoTransResult setSourceID(String sourceID) {
		this.sourceID = sourceID;
		return this;
	}

	public String getSourceName() {
		return sourceName;
	}

	public VideoTransResult setSourceName(String sourceName) {
		this.sourceName = sourceName;
		return this;
	}

	public int getTrackID() {
		return trackID;
	}

	public VideoTransResult setTrackID(int trackID) {
		this.trackID = trackID;
		return this;
	}

	public long getFirstTime() {
		return firstTime;
	}

	public VideoTransResult setFirstTime(long firstTime) {
		this.firstTime = firstTime;
		return this;
	}

	public long getLastTime() {
		return lastTime;
	}

	public VideoTransResult setLastTime(long lastTime) {
		this.lastTime = lastTime;
		return this;
	}

	public SearchResult getSearchResult() {
		return searchResult;
	}

	public VideoTransResult setSearchResult(SearchResult searchResult) {
		this.searchResult = searchResult;
		return this;
	}

	public List<VideoTransTemplateData> getFaceTemplateList() {
		return faceTemplateList;
	}

	public VideoTransResult setFaceTemplateList(List<VideoTransTemplateData> faceTemplateList) {
		this.faceTemplateList = faceTemplateList;
		return this;
	}

	public List<String> getMergedPersonId() {
		return mergedPersonId;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show up
	 * here.
	 */
	public VideoTransResult setMergedPersonId(List<String> mergedPersonId) {
		this.mergedPersonId = mergedPersonId;
		return this;
	}

	@Override
	public String toString() {
		// The searchResult and each template are rendered with their own toString methods.
		return "VideoTransResult [taskID=" + taskID + ", id=" + id + ", modelId=" + modelId + ", isEnd=" + isEnd
				+ ", sourceID=" + sourceID + ", sourceName=" + sourceName + ", trackID=" + trackID + ", firstTime="
				+ firstTime + ", lastTime=" + lastTime + ", searchResult=" + searchResult + ", faceTemplateList="
				+ faceTemplateList + "]";
	}
}
