package com.elridor.face;

/**
 * Face model built by the native library from one or more images and compared by match. A plain
 * bean, so FaceMatching.EncodeModel and DecodeModel can write and read it as JSON.
 */
public class FaceModel {

    /**
     * The face template (feature data) the native library made.
     */
    private byte[] template;

    /**
     * The number of images the template was built from.
     */
    private int imageCount;

    public byte[] getTemplate() {
        return template;
    }

    public void setTemplate(byte[] template) {
        this.template = template;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }
}
