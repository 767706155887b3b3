package com.elridor.file;

import java.io.InputStream;

/**
 * Video stream access built over an IFileDataProvider, which must be passed to initializeStream
 * before the other calls.
 */
public interface IVideoStreamProvider {

	/*
	 * 初始化视频流
	 * @param fileDataProvider  数据库访问对象
	 * */
	void initializeStream(IFileDataProvider fileDataProvider);
    /*
     * 根据id和参数信息查询数据库并返回视频流
     * @param fileId      id
     * @param entityInfo  数据库参数信息
     * @param offset      起始位置
     * @param length      长度
     * */
	InputStream getDataStream(String fileId, FileEntityInfo entityInfo, double offset, double length)
			throws FileStreamException, FileDataException;

    /*
     * 根据参数信息向数据库写入数据
     * @param entityInfo  数据库参数信息
     * @param inputStream 数据流
     * */
    String addDataStream(FileEntityInfo entityInfo, InputStream inputStream) throws FileStreamException, FileDataException;

    /*
     * 根据文件名和参数信息查询数据库并返回文件长度
     * @param catalog     文件名
     * @param entityInfo  数据库参数信息
     * */
    long findLargeFileLengthByFilename(String catalog, FileEntityInfo entityInfo) throws FileStreamException, FileDataException;

    /*
     * 根据id和参数信息删除数据
     * @param fileId      要删除的id
     * @param entityInfo  数据库参数信息
     * */
    void deleteDataStream(String fileId, FileEntityInfo entityInfo) throws FileStreamException, FileDataException;

}
