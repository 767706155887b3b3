/*
 * Records one face template captured from a video track: source id and name, track id, session,
 * template, image and quality ids, the time the face appeared, an end flag, a processing result
 * and an enrollment status. The no-argument constructor gives each new instance its own id from
 * BasicGUID.generateNewId, which setId can replace. enrollStatus starts as NOT_ENROLL, while the
 * template and image ids, appearedTime and result start null. Setters return this for chaining.
 */
package com.elridor.struct;

import com.elridor.constant.EnrollStatus;
import com.elridor.constant.ImageProcessResult;
import com.elridor.guid.BasicGUID;

import java.io.Serializable;
import java.util.Calendar;

public class VideoTransTemplateData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id = null;
	private String sourceId;
	private String sourceName;
	private int trackId;
	private String sessionId;
	private String templateId = null;
	/**
	 * Stored as the given Calendar reference, so changes made to that Calendar afterwards are
	 * visible through this object.
	 */
	private Calendar appearedTime = null;
	private boolean isEnd;
	private String imageId = null;
	private String qualityId;
	private ImageProcessResult result = null;
	/**
	 * Starts as NOT_ENROLL, so a template that has never been updated reads as not enrolled rather
	 * than null.
	 */
	private EnrollStatus enrollStatus = EnrollStatus.NOT_ENROLL;

	/**
	 * Deserialization does not run this constructor, so a restored object keeps its serialized id
	 * rather than receiving a new one.
	 */
	public VideoTransTemplateData() {
		id = BasicGUID.generateNewId();
	}

	public String getId() {
		return id;
	}

	public VideoTransTemplateData setId(String id) {
		this.id = id;
		return this;
	}

	public String getTemplateId() {
		return templateId;
	}

	public VideoTransTemplateData setTemplateId(String templateId) {
		this.templateId = templateId;
		return this;
	}

	public String getImageId() {
		return imageId;
	}

	public VideoTransTemplateData setImageId(String imageId) {
		this.imageId = imageId;
		return this;
	}

	public String getQualityId() {
		return qualityId;
	}

	public VideoTransTemplateData setQualityId(String qualityId) {
		this.qualityId = qualityId;
		return this;
	}

	/**
	 * Static accessor that returns the serialVersionUID constant, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ImageProcessResult getResult() {
		return result;
	}

	public VideoTransTemplateData setResult(ImageProcessResult result) {
		this.result = result;
		return this;
	}

	public String getSourceId() {
		return sourceId;
	}

	public VideoTransTemplateData setSourceId(String sourceId) {
		this.sourceId = sourceId;
		return this;
	}

	public String getSourceName() {
		return sourceName;
	}

	public VideoTransTemplateData setSourceName(String sourceName) {
		this.sourceName = sourceName;
		return this;
	}

	public int getTrackId() {
		return trackId;
	}

	public VideoTransTemplateData setTrackId(int trackId) {
		this.trackId = trackId;
		return this;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public VideoTransTemplateData setEnd(boolean isEnd) {
		this.isEnd = isEnd;
		return this;
	}

	public Calendar getAppearedTime() {
		return appearedTime;
	}

	public VideoTransTemplateData setAppearedTime(Calendar appearedTime) {
		this.appearedTime = appearedTime;
		return this;
	}

	public String getSessionId() {
		return sessionId;
	}

	public VideoTransTemplateData setSessionId(String sessionId) {
		this.sessionId = sessionId;
		return this;
	}

	public EnrollStatus getEnrollStatus() {
		return enrollStatus;
	}

	public VideoTransTemplateData setEnrollStatus(EnrollStatus enrollStatus) {
		this.enrollStatus = enrollStatus;
		return this;
	}
}
