/*
 * Carries trace data for an image analysis step and adds no fields or behaviour to BaseTraceInfo.
 */
package com.elridor.struct;

import java.io.Serializable;

public class ImageAnalysisInfo extends BaseTraceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

}
