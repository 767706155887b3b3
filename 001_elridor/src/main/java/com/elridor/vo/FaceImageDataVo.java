/*
 * Carries the data kept for one captured face image: when it appeared and when the system recorded
 * it, the track and person it belongs to, its EnrollStatus, the ids of its quality, image, full
 * image and template records, and its creation and modification times. It is a plain mutable bean
 * built from the no-argument constructor, and every setter returns this so an instance can be
 * filled in one chained expression. Unlike several neighbouring beans it does not implement
 * Serializable.
 */
package com.elridor.vo;

import com.elridor.constant.EnrollStatus;

import java.util.Calendar;

public class   FaceImageDataVo {
	private String  id;
	private Calendar appearedTime;
	private Calendar systemTime;
	/**
	 * A primitive int, so an instance whose track was never set reports 0 rather than null.
	 */
	private int     trackId;
	private String  personId;
	private EnrollStatus enrollStatus;
	private String  qualityId;
	private String  imageId;
	private String  fullImageId;
	private String  templateId;
	private Calendar createTime;
	private Calendar modifyTime;
	
	public String getId() {
		return id;
	}

	public FaceImageDataVo setId(String id) {
		this.id = id;
		return this;
	}

	public Calendar getAppearedTime() {
		return appearedTime;
	}

	public FaceImageDataVo setAppearedTime(Calendar appearedTime) {
		this.appearedTime = appearedTime;
		return this;
	}

	public Calendar getSystemTime() {
		return systemTime;
	}

	public FaceImageDataVo setSystemTime(Calendar systemTime) {
		this.systemTime = systemTime;
		return this;
	}

	public int getTrackId() {
		return trackId;
	}

	public FaceImageDataVo setTrackId(int trackId) {
		this.trackId = trackId;
		return this;
	}

	public String getPersonId() {
		return personId;
	}

	public FaceImageDataVo setPersonId(String personId) {
		this.personId = personId;
		return this;
	}

	public EnrollStatus getEnrollStatus() {
		return enrollStatus;
	}
	
	/**
	 * Stores whatever is passed, including null; the parameter is named status but it goes into
	 * enrollStatus.
	 */
	public FaceImageDataVo setEnrollStatus(EnrollStatus status) {
		this.enrollStatus = status;
		return this;
	}

	public String getQualityId() {
		return qualityId;
	}

	public FaceImageDataVo setQualityId(String qualityId) {
		this.qualityId = qualityId;
		return this;
	}

	public String getImageId() {
		return imageId;
	}

	public FaceImageDataVo setImageId(String imageId) {
		this.imageId = imageId;
		return this;
	}

	public String getFullImageId() {
		return fullImageId;
	}

	public FaceImageDataVo setFullImageId(String fullImageId) {
		this.fullImageId = fullImageId;
		return this;
	}

	public String getTemplateId() {
		return templateId;
	}

	public FaceImageDataVo setTemplateId(String templateId) {
		this.templateId = templateId;
		return this;
	}

	public Calendar getCreateTime() {
		return createTime;
	}

	public FaceImageDataVo setCreateTime(Calendar createTime) {
		this.createTime = createTime;
		return this;
	}

	public Calendar getModifyTime() {
		return modifyTime;
	}

	public FaceImageDataVo setModifyTime(Calendar modifyTime) {
		this.modifyTime = modifyTime;
		return this;
	}
}
