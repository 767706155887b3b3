/*
 * Load states of a picture, from not loaded through picturized, or failed.
 */
package jc.pictser.v2.util.enums;

public enum ELoadStatus {

  NOT_LOADED,
  DATA_LOADED,
  PICTURIZED,
  ERROR,
}
