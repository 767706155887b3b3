/*
 * Checked exception for file stream failures, pairing a message with a numeric code; the known
 * codes -1 to -4 are public statics, and the message is kept in both the base class and its own
 * field.
 */
package com.elridor.file;

public class FileStreamException extends Exception {
	public static int INVALID_ID     = -1;    //无效id
	public static int FILE_NOT_FOUND = -2;    //文件没找到
	public static int IO_ERROR       = -3;    //读写错误
	public static int FFMPEG_ERROR   = -4;    //FFMPEG调用异常

    private static final long serialVersionUID = 1L;
	
	//异常消息
	private final String errorMsg;
	
	//异常代码 0:成功  <0:失败
	private int code = 0;
	
	public FileStreamException(int code,  String errorMsg) 
	{
        super(errorMsg);
        this.errorMsg = errorMsg;
        this.code = code;
    }
	
	/*
	 * @return 返回异常消息
	 * */
	public String getErrorMsg() {
		return errorMsg;
	}
	
	/*
	 * @return 返回异常代码
	 * */
	public int getCode() {
		return code;
	}
}
