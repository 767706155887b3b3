/*
 * Plain holder for one group shot: its id, the id and name of its source, when it was taken, its
 * image id and the hit names. Every field is a string, and the setters return this for chaining.
 */
package com.elridor.vo;

public class GroupShotVo {
	private String id;
	
	private String sourceId;
	
	private String sourceName;
	
	/**
	 * Kept as a String rather than a Calendar, so whatever format the caller supplies is stored
	 * and returned unchanged.
	 */
	private String takenTime;
	
	private String imageId;
	
	private String hitNames;

	public String getId() {
		return id;
	}

	public GroupShotVo setId(String id) {
		this.id = id;
		return this;
	}

	public String getSourceId() {
		return sourceId;
	}

	public GroupShotVo setSourceId(String sourceId) {
		this.sourceId = sourceId;
		return this;
	}

	public String getSourceName() {
		return sourceName;
	}

	public GroupShotVo setSourceName(String sourceName) {
		this.sourceName = sourceName;
		return this;
	}
	
	public String getTakenTime() {
		return takenTime;
	}

	public GroupShotVo setTakenTime(String takenTime) {
		this.takenTime = takenTime;
		return this;
	}
	
	public String getImageId() {
		return imageId;
	}

	public GroupShotVo setImageId(String imageId) {
		this.imageId = imageId;
		return this;
	}

	public String getHitNames() {
		return hitNames;
	}

	public GroupShotVo setHitNames(String hitNames) {
		this.hitNames = hitNames;
		return this;
	}

	
}
