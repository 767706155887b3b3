/*
 * Serializable bean that pairs an id and a name with an image file id; its setters return this for
 * chaining.
 */
package com.elridor.vo;

import java.io.Serializable;

public class FaceImageExportDataVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String            id;

	private String            name;
	
	private String            imageFileId;
	

	public String getId() {
		return id;
	}

	public FaceImageExportDataVo setId(String id) {
		// A null id is ignored, so once an id is set it can only be replaced, never cleared back
		// to null.
		if (id != null) {
			this.id = id;
		}
		return this;
	}
	
	public String getImageFileId() {
		return imageFileId;
	}

	public FaceImageExportDataVo setImageFileId(String imageFileId) {
		this.imageFileId = imageFileId;
		return this;
	}
	
	public String getName() {
		return name;
	}

	public FaceImageExportDataVo setName(String name) {
		this.name = name;
		return this;
	}
}
