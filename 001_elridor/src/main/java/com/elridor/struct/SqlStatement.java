/*
 * Pairs a SQL string with a mutable list of parameter values that starts empty; setters return
 * this, so both can be set in one chained expression.
 */
package com.elridor.struct;

import java.util.ArrayList;
import java.util.List;

public class SqlStatement {
	private String sqlString;
	private List<Object> params = new ArrayList<>();

	public String getSqlString() {
		return sqlString;
	}

	public SqlStatement setSqlString(String sqlString) {
		this.sqlString = sqlString;
		return this;
	}

	public List<Object> getParams() {
		return params;
	}

	public SqlStatement setParams(List<Object> params) {
		this.params = params;
		return this;
	}

}
