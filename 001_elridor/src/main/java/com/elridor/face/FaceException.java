/*
 * Checked exception carrying an ErrorCode and a position index; the two-argument constructor sets
 * the index to -1.
 */
package com.elridor.face;

import com.elridor.LFISFaceMatching.struct.ErrorCode;

public class FaceException extends Exception
{
    private final static long serialVersionUID = 1L;

    private final ErrorCode errCode;
    /**
     * Holds -1 when no position applies.
     */
    private final int index;

    public FaceException(ErrorCode errCode, String message){
		this(errCode, -1, message);
	}

	public FaceException(ErrorCode errCode, int index, String message) {
		super(message);
		this.errCode = errCode;
		this.index = index;
	}

    public ErrorCode getErrCode() {
		return errCode;
	}

	public int getIndex() {
		return index;
	}
}
