package com.elridor.file;

import java.io.InputStream;

/**
 * Stream access to stored files, using a local directory for temporary files.
 */
public interface IFileStreamProvider {
    
	/*
	 * 初始化文件流
	 * @param dataFileDir 临时文件路径
	 * */
	void initializeStream(String dataFileDir);

    /*
     * 根据id和参数信息查询数据库并返回流
     * @param fileId       id
     * @param entityInfo   数据库参数信息
     * @param offset       起始位置
     * @param length       长度
     * */
    InputStream getDataStream(String fileId, FileEntityInfo entityInfo, double offset, double length) throws FileStreamException;

    /*
     * 根据参数信息向数据库写入数据
     * @param entityInfo  数据库参数信息
     * @param inputStream 数据流
     * */
    String addDataStream(FileEntityInfo entityInfo, InputStream inputStream) throws FileStreamException;

    /*
     * 根据id和参数信息删除数据
     * @param fileId      要删除的id
     * @param entityInfo  数据库参数信息
     * */
    void deleteDataStream(String fileId, FileEntityInfo entityInfo) throws FileStreamException;

    /*
     * 根据id查询数据库并返回文件名
     * @param fileId  要查询的id
     * */
    String getFileName(String fileId) throws FileStreamException;
}
