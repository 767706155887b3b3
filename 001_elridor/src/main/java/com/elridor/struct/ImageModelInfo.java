/*
 * Trace record for a model step over a batch of images, holding the image count and an end flag.
 * It overrides BaseTraceInfo's isEnd and setEnd.
 */
package com.elridor.struct;

import java.io.Serializable;

public class ImageModelInfo extends BaseTraceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int imageCount;

    /**
     * Its own field, so calls through BaseTraceInfo's isEnd and setEnd read and write this value.
     */
    private boolean isEnd;

    public int getImageCount() {
        return imageCount;
    }

    public ImageModelInfo setImageCount(int imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    @Override
    public boolean isEnd() {
        return isEnd;
    }

    /**
     * The covariant return type lets a chain continue with ImageModelInfo's own setters.
     */
    @Override
    public ImageModelInfo setEnd(boolean isEnd) {
        this.isEnd = isEnd;
        return this;
    }
}
