/*
 * Holds the descriptive data of one person: id, name, category, counts of scenes and images, a
 * sample image id, alarm text, identity and reference ids, timestamps and a string-to-string
 * demographics map. Both constructors give the instance a freshly generated id from
 * PersonID.generateNewId() and an empty HashMap, so neither starts out null. The Swagger
 * annotations expose personId, name, category and the two counts, with the counts marked
 * read-only; every other field is hidden. Setters return this for chaining.
 */
package com.elridor.vo;

import com.elridor.guid.PersonID;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description Person information.
 */

@ApiModel("peroson information")
public class PersonInfoVo implements Serializable {

	private static final long  serialVersionUID = -270739696109186529L;

	@ApiModelProperty(hidden = false, value = "person Id")
	private String             personId;

	@ApiModelProperty(hidden = false, value = "Person name.")
	private String             name;

	/**
	 * Plain int counters that start at 0. Nothing here keeps them in step with the actual scenes
	 * or images; whoever fills the object sets them.
	 */
	@ApiModelProperty(value = "Scene count of the person.", example = "1", readOnly = true)
	private int                countOfScenes;

	@ApiModelProperty(value = "Image count of the person.", example = "1", readOnly = true)
	private int                countOfImages;

	@ApiModelProperty(hidden = true, value = "Cover Images ID of the person")
	private String             sampleImageId;

	@ApiModelProperty(value = "Group id of the person.", example = "BLACK_LIST")
	private String             category;
	
	@ApiModelProperty(hidden = true, value = "Alarm information of the person.", readOnly = true)
	private String             alarmInfo;
	
	@ApiModelProperty(hidden=true)
	private String             identityID;
	
	@ApiModelProperty(hidden = true)
	private String             refID;

	@ApiModelProperty(hidden = true)
	private Calendar           createTime;

	@ApiModelProperty(hidden = true)
	private Calendar           modifyTime;

	@ApiModelProperty(hidden = true)
	private Map<String, String> demographics;
	
	public PersonInfoVo() {
		this.personId = PersonID.generateNewId();
		this.demographics = new HashMap<String, String>();
	}
	
	/**
	 * Does the same as the no-argument constructor but also records the name and category; all
	 * other fields keep their defaults of null references and 0 counts.
	 */
	public PersonInfoVo(String name,String category) {
		this.name = name;
		this.category = category;
		this.personId = PersonID.generateNewId();
		this.demographics = new HashMap<String, String>();
	}
	

	public String getPersonId() {
		return personId;
	}

	public PersonInfoVo setPersonId(String personId) {
		// A null argument is ignored, so this setter cannot wipe out the generated id.
		if (personId != null) {
			this.personId = personId;
		}
		return this;
	}

	public String getName() {
		return name;
	}

	public PersonInfoVo setName(String name) {
		this.name = name;
		return this;
	}

	public int getCountOfScenes() {
		return countOfScenes;
	}

	public PersonInfoVo setCountOfScenes(int countOfScenes) {
		this.countOfScenes = countOfScenes;
		return this;
	}

	public int getCountOfImages() {
		return countOfImages;
	}

	public PersonInfoVo setCountOfImages(int countOfImages) {
		this.countOfImages = countOfImages;
		return this;
	}

	public String getSampleImageId() {
		return sampleImageId;
	}

	public PersonInfoVo setSampleImageId(String faceImageId) {
		this.sampleImageId = faceImageId;
		return this;
	}

	public String getCategory() {
		return category;
	}

	public PersonInfoVo setCategory(String category) {
		this.category = category;
		return this;
	}

	public String getAlarmInfo() {
		return alarmInfo;
	}

	public PersonInfoVo setAlarmInfo(String alarmInfo) {
		this.alarmInfo = alarmInfo;
		return this;
	}

	
	public String getIdentityID() {
		return identityID;
	}

	public PersonInfoVo setIdentityID(String identityID) {
		this.identityID = identityID;
		return this;
	}

	public String getRefID() {
		return refID;
	}

	public PersonInfoVo setRefID(String refID) {
		this.refID = refID;
		return this;
	}

	public Calendar getCreateTime() {
		return createTime;
	}

	public PersonInfoVo setCreateTime(Calendar createTime) {
		this.createTime = createTime;
		return this;
	}

	public Calendar getModifyTime() {
		return modifyTime;
	}

	public PersonInfoVo setModifyTime(Calendar modifyTime) {
		this.modifyTime = modifyTime;
		return this;
	}

	public Map<String, String> getDemographics() {
		return demographics;
	}

	/**
	 * Replaces the map reference itself, so passing null makes getDemographics return null even
	 * though the constructors start with an empty map. Entries added through the map returned by
	 * getDemographics change this object directly.
	 */
	public PersonInfoVo setDemographics(Map<String, String> demographics) {
		this.demographics = demographics;
		return this;
	}

}
