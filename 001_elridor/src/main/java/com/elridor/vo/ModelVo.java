/*
 * Serializable pairing of an id with a byte buffer; unlike most neighbouring beans its setters
 * return void, so calls cannot be chained.
 */
package com.elridor.vo;

import java.io.Serializable;

public class ModelVo implements Serializable {

	private static final long serialVersionUID = -7638516762243506024L;
	
	private String Id;

	private byte[] buffer;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}
	
	public ModelVo(String id, byte[] buffer) {
		this.Id = id;
		this.buffer=buffer;
	}
	
	public ModelVo(){
		
	}

}
