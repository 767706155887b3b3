/*
 * Checked exception for data-store failures that carries a numeric code next to its message; the
 * known codes -1 to -6 are public static constants.
 */
package com.elridor.file;

public class FileDataException extends Exception {
	
	public static int INVALID_ID      = -1;    //无效id                       
	public static int UNSUPPORT_TYPE  = -2;    //不支持的请求类型
    public static int STORAGE_ERROR   = -3;    //内存分配失败
    public static int ID_NOT_FOUND    = -4;    //id没找到
    public static int INIT_ERROR      = -5;    //数据库初始化失败
    public static int ENCRYPT_DB_ERROR = -6;    //加密数据库错误

    private static final long serialVersionUID = 1L;
	
	//异常消息
	private final String errorMsg;
	
	//异常代码 0:成功  <0:失败
	private int code = 0;
	
	public FileDataException(int code,  String errorMsg) 
	{
        super(errorMsg);
        this.errorMsg = errorMsg;
        // The default of 0 is always overwritten, so getCode returns exactly what the caller
        // passed.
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
