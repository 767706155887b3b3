/*
 * Describes one face image: its own id, the image file it refers to, the ids of its template and
 * quality records, the raw template bytes, a FaceFeature, timestamps and a description. The
 * Swagger annotations expose only imageFileId in the API model and mark every other field hidden.
 * Setters return this for chaining.
 */
package com.elridor.vo;

import com.elridor.guid.FaceImageId;
import com.elridor.struct.FaceFeature;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Calendar;

/**
 * @Description A face image information object.
 */

@ApiModel("Image information.")
public class FaceImageVo {
	/**
	 * Each new instance gets an id from FaceImageId.generateNewId() at construction, so an id is
	 * present even if the caller never calls setId.
	 */
	@ApiModelProperty(hidden = true)
	private String       id       = FaceImageId.generateNewId();
	@ApiModelProperty("Image file id.")
	private String       imageFileId;
	@ApiModelProperty(hidden = true)
	private String       templateId;
	@ApiModelProperty(hidden = true)
	private String       qualityId;
	@ApiModelProperty(hidden = true)
	private byte[]       template;
	@ApiModelProperty(hidden = true)
	private FaceFeature  feature;
	@ApiModelProperty(hidden = true)
	private Calendar     createTime;
	@ApiModelProperty(hidden = true)
	private Calendar     modifyTime;
	@ApiModelProperty(hidden = true)
	private String       description;

	public String getId() {
		return id;
	}

	public FaceImageVo setId(String id) {
		// Skipping null means setId(null) leaves the current id in place instead of clearing it.
		if (id != null) {
			this.id = id;
		}
		return this;
	}

	public String getImageFileId() {
		return imageFileId;
	}

	public FaceImageVo setImageFileId(String imageFileId) {
		this.imageFileId = imageFileId;
		return this;
	}
	
	public String getQualityId() {
		return qualityId;
	}

	public FaceImageVo setQualityId(String qualityId) {
		this.qualityId = qualityId;
		return this;
	}


	public String getTemplateId() {
		return templateId;
	}

	public FaceImageVo setTemplateId(String templateId) {
		this.templateId = templateId;
		return this;
	}

	public byte[] getTemplate() {
		return template;
	}

	/**
	 * The array is stored as given, not copied, so later writes to it by the caller also change
	 * this object's template.
	 */
	public FaceImageVo setTemplate(byte[] template) {
		this.template = template;
		return this;
	}

	public FaceFeature getFeature() {
		return feature;
	}

	public FaceImageVo setFeature(FaceFeature feature) {
		this.feature = feature;
		return this;
	}

	public Calendar getCreateTime() {
		return createTime;
	}

	public FaceImageVo setCreateTime(Calendar createTime) {
		this.createTime = createTime;
		return this;
	}

	public Calendar getModifyTime() {
		return modifyTime;
	}

	public FaceImageVo setModifyTime(Calendar modifyTime) {
		this.modifyTime = modifyTime;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public FaceImageVo setDescription(String description) {
		this.description = description;
		return this;
	}
}
