/*
 * Holds one audit record (when it happened, who acted, that user's AuthType, an audit type label
 * and a free-text description) as a Serializable bean whose setters return this, so calls can be
 * chained.
 */
package com.elridor.vo;

import com.elridor.constant.AuthType;

import java.io.Serializable;
import java.util.Calendar;

public class AuditVo  implements Serializable{

	private static final long serialVersionUID = 9012187230381887033L;
	
	private int           		id;
	
	private Calendar            time;
	
	private String              userName;
	
	private AuthType            userType;
	
	private String            description;
	
	private String            auditType;
	

	public int getId() {
		return id;
	}

	public AuditVo setId(int id) {
		this.id = id;
		return this;
	}

	public Calendar getTime() {
		return time;
	}

	public AuditVo setTime(Calendar time) {
		this.time = time;
		return this;
	}


	public String getUserName() {
		return userName;
	}

	public AuditVo setUserName(String userName) {
		this.userName = userName;
		return this;
	}
	
	public AuthType getUserType() {
		return userType;
	}

	public AuditVo setUserType(AuthType userType) {
		this.userType = userType;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public AuditVo setDescription(String description) {
		this.description = description;
		return this;
	}



	public String getAuditType() {
		return auditType;
	}

	public AuditVo setAuditType(String auditType) {
		this.auditType = auditType;
		return this;
	}

	public AuditVo() {
	}

	/**
	 * Fills every field except id, which keeps its default of 0 until setId is called. The
	 * parameter order puts auditType before description, so swapping the two string arguments
	 * still compiles but stores each value in the other's field.
	 */
	public AuditVo(Calendar time, String userName, AuthType userType,String auditType, String description) {
		this.time = time;
		this.userName = userName;
		this.userType = userType;
		this.description = description;
		this.auditType = auditType;
	}
	
}
