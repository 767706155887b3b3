/*
 * Five levels declared in rising order, so ordinal() runs from 0 at NONE to 4 at HIT.
 */
package com.elridor.LFISFaceMatching.struct;

public enum HitLevel {
	NONE, 

	UNKNOWN,    

	MAYBE,      

	POSSIBLE,   

	HIT         
}
