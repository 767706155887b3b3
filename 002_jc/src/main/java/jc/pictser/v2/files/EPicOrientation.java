/*
 * Names the two picture orientations, horizontal and vertical.
 */
package jc.pictser.v2.files;

public enum EPicOrientation {
	HORIZONTAL,
	VERTICAL
}
