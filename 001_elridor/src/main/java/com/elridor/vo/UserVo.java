/*
 * Carries the user name, password, auth type and token of a login. The Swagger annotations
 * describe it in the generated API model, where only the user name is marked required. Setters
 * return this for chaining.
 */
package com.elridor.vo;

import com.elridor.constant.AuthType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * @Description A user of the login authentication.
 */
@ApiModel(description = "User information.")
public class UserVo {
	@ApiModelProperty(value = "User name.", required = true)
	private String		userName;
	@ApiModelProperty(value = "User password.")
	private String		password;
	@ApiModelProperty(value = "User type.")
	private AuthType	authType;
	/**
	 * Hidden from the generated API description; code fills it through setAuthToken.
	 */
	@ApiModelProperty(hidden = true)
	private String		authToken;

	public String getUserName() {
		return userName;
	}

	public UserVo setUserName(String userName) {
		this.userName = userName;
		return this;
	}

	public String getPassword() {
		return password;
	}

	public UserVo setPassword(String password) {
		this.password = password;
		return this;
	}

	public AuthType getAuthType() {
		return authType;
	}

	public UserVo setAuthType(AuthType authType) {
		this.authType = authType;
		return this;
	}

	public String getAuthToken() {
		return authToken;
	}

	public UserVo setAuthToken(String authToken) {
		this.authToken = authToken;
		return this;
	}
}
