/*
 * Four states a source can report; declaration order fixes each constant's ordinal().
 */
package com.elridor.struct;

public enum SourceStatus {
	CLOSED, OPENING, OPENED, FAILED;
}
