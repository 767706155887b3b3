package com.elridor.constant;

/**
 * The modes of the duplication name action.
 * RENAME: Rename the name
 * APPEND: Add to the existing category
 * IGNORE: Ignore the current data
 * 
 *
 */
public enum DuplicationNameAction {
    /**
     * Applies when incoming data has a name that already exists.
     */
    RENAME,
    APPEND,
    IGNORE,
    /**
     * Unlike RENAME, this keeps the name and stores the data under a fresh GUID.
     */
    NEW_SCENE  // Will insert the data as completely new data with new GUID.
}
