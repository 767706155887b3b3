package com.elridor.face;

/**
 * This class is used for throwing exception when using Face algorithm library.
 */

public class FaceAlgException extends Exception
{
	/**
	 * Fixed serial form identifier; changing it breaks deserialization of previously serialized
	 * instances.
	 */
	private final static long serialVersionUID = 4290423298004819699L;
	
    private final int errCode;

    /**
     * The code is kept for callers and also embedded in the message text.
     */
    public FaceAlgException(int errCode){
    	super("Exception in face algorithm lib. Error code: " + errCode);
		this.errCode = errCode;
	}

    public int getErrCode() {
		return errCode;
	}
}
