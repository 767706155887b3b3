/*
 * Bundles a PersonInfoVo with that person's SceneVo collection, and field initialisers create both
 * non-null. The setters return this and accept any replacement, including null.
 */
package com.elridor.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * @Description A person bean with scenes.
 */
@ApiModel(description = "Person information with scenes.")
public class PersonVo {
	@ApiModelProperty(value = "Person information.", required = true)
	private PersonInfoVo			personInfo	= new PersonInfoVo();
	/**
	 * A LinkedHashSet keeps scenes in insertion order and drops any scene equal to one already
	 * present. That order decides which scene the ModelDataVo constructor picks first.
	 */
	@ApiModelProperty(value = "Scene collection.")
	private Collection<SceneVo>	scenes		= new LinkedHashSet<SceneVo>();

	public PersonInfoVo getPersonInfo() {
		return personInfo;
	}

	public PersonVo setPersonInfo(PersonInfoVo personInfo) {
		this.personInfo = personInfo;
		return this;
	}

	public Collection<SceneVo> getScenes() {
		return scenes;
	}

	public PersonVo setScenes(Collection<SceneVo> scenes) {
		this.scenes = scenes;
		return this;
	}
}
