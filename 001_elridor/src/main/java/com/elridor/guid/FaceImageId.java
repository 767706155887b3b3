/*
 * Adds nothing; ids come from the inherited static generateNewId.
 */
package com.elridor.guid;

public class FaceImageId extends BasicGUID {
}
