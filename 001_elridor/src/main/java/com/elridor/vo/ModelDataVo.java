/*
 * Flattens a person and one of that person's scenes into a single Serializable record. Person id,
 * name, category, refID, demographics and modification time come from the PersonInfoVo, and the
 * scene and model ids come from a SceneVo; a record id, sample image id and int dbIndex complete
 * it. The record can be built empty and filled through chained setters, or derived from a PersonVo
 * by the second constructor.
 */
package com.elridor.vo;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

public class ModelDataVo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Capitalised as Id, yet getId and setId treat it as an ordinary property.
	 */
	private String Id;
	private String modelId;
	private String personId;
	private String personName;
	private String sceneId;
	private String category;
	private String sampleImageId;
	private int    dbIndex;
	private Calendar     timestamp;
	private Map<String, String> demographics;
	private String refID;

	public ModelDataVo() {

	}

	/**
	 * Reads the person fields straight from getPersonInfo(), so a null PersonVo or a null person
	 * info throws NullPointerException. The demographics map is assigned by reference, so this
	 * record and the source PersonInfoVo share one map instance.
	 */
	public ModelDataVo(PersonVo newPersonVo) {
		this.personId = newPersonVo.getPersonInfo().getPersonId();
		this.personName = newPersonVo.getPersonInfo().getName();
		this.category = newPersonVo.getPersonInfo().getCategory();
		this.timestamp = newPersonVo.getPersonInfo().getModifyTime();
		this.refID = newPersonVo.getPersonInfo().getRefID();
		this.demographics = newPersonVo.getPersonInfo().getDemographics();
		// Only the first scene the iterator returns is used; with PersonVo's default LinkedHashSet
		// that is the earliest scene added. An empty collection leaves sceneId and modelId null,
		// and Id, sampleImageId and dbIndex are never set here.
		Iterator<SceneVo> eachScene = newPersonVo.getScenes().iterator();
		if (eachScene.hasNext()) {
			SceneVo theScene = eachScene.next();
			this.sceneId = theScene.getSceneId();
			this.modelId = theScene.getModelId();
		}
	}

	public String getId() {
		return Id;
	}

	public ModelDataVo setId(String id) {
		this.Id = id;
		return this;
	}

	public String getModelId() {
		return modelId;
	}

	public ModelDataVo setModelId(String modelId) {
		this.modelId = modelId;
		return this;
	}

	public String getPersonId() {
		return personId;
	}

	public ModelDataVo setPersonId(String personId) {
		this.personId = personId;
		return this;
	}

	public String getPersonName() {
		return personName;
	}

	public ModelDataVo setPersonName(String personName) {
		this.personName = personName;
		return this;
	}

	public String getSceneId() {
		return sceneId;
	}

	public ModelDataVo setSceneId(String sceneId) {
		this.sceneId = sceneId;
		return this;
	}

	public String getCategory() {
		return category;
	}

	public ModelDataVo setCategory(String category) {
		this.category = category;
		return this;
	}

	public String getSampleImageId() {
		return sampleImageId;
	}

	public ModelDataVo setSampleImageId(String sampleImageId) {
		this.sampleImageId = sampleImageId;
		return this;
	}

	public int getDbIndex() {
		return dbIndex;
	}

	public ModelDataVo setDbIndex(int dbIndex) {
		this.dbIndex = dbIndex;
		return this;
	}
	
	public Calendar getTimestamp() {
		return timestamp;
	}

	public ModelDataVo setTimestamp(Calendar timestamp) {
		this.timestamp = timestamp;
		return this;
	}

	public Map<String, String> getDemographics() {
		return demographics;
	}

	public ModelDataVo setDemographics(Map<String, String> demographics) {
		this.demographics = demographics;
		return this;
	}

	public String getRefID() {
		return refID;
	}

	public ModelDataVo setRefID(String refID) {
		this.refID = refID;
		return this;
	}

}
