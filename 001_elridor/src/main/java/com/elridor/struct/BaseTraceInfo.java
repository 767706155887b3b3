package com.elridor.struct;

import java.io.Serializable;

/**
 * Base of the trace data of one step; the end flag marks the last entry of its step.
 */
public class BaseTraceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean isEnd;

    public boolean isEnd() {
        return isEnd;
    }

    public BaseTraceInfo setEnd(boolean isEnd) {
        this.isEnd = isEnd;
        return this;
    }
}
