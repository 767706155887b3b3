package com.elridor.LFISFaceMatching.struct;

public enum PersonCategory {
	NONE,
	/**
	 * Black list category
	 */
	BLACK_LIST,     
	/**
	 * White list category
	 */
	WHITE_LIST
}
