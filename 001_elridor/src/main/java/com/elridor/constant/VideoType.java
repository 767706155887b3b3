/*
 * Video container formats, AVI or MP4, with UNKNOWN for anything else.
 */
package com.elridor.constant;

public enum VideoType {

    AVI, 
    
    MP4,
    
    UNKNOWN,
    
}
