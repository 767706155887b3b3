package com.elridor.constant;

/**
 * Definition of image format type.
 * <p>
 * This type is for the image related data.
 */
public enum ImageFormat {
    /**
     * The supported encodings for image data.
     */
    BMP, PNG, JPG
}
