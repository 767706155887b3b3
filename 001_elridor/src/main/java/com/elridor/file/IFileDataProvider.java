package com.elridor.file;

import com.elridor.struct.db.ConnectionInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Storage interface for small records keyed by id and for large files keyed by catalog plus
 * filename; every call takes a FileEntityInfo naming the target store.
 */
public interface IFileDataProvider {
    /*
	 * 初始化数据库
	 * @param connectionInfo  数据库连接信息
	 * */
    void initializeData(ConnectionInfo connectionInfo) throws FileDataException;
    /*
     * 根据id和参数信息查询数据库并返回
     * @param fileId     id
     * @param entityInfo 数据库参数信息
     * */
    byte[] getData(String fileId, FileEntityInfo entityInfo) throws FileDataException;
    /*
     * 根据id和参数信息查询数据库并返回列表
     * @param fileId     id
     * @param entityInfo 数据库参数信息
     * */
    List<byte[]> getData(List<String> fileId, FileEntityInfo entityInfo) throws FileDataException, FileDataException;

    /*
     * 根据id和参数信息查询数据库并写入流
     * @param stream     接受数据的流
     * @param fileId     id
     * @param entityInfo 数据库参数信息
     * */
    void getData(OutputStream stream, List<String> fileId, FileEntityInfo entityInfo) throws FileDataException, FileDataException;
    /*
     * 根据参数信息向数据库写入数据
     * @param entityInfo 数据库参数信息
     * @param data       要写入数据库的数据
     * */
    String addData(FileEntityInfo entityInfo, byte[] data) throws FileDataException;
    /*
     * 根据参数信息修改数据库数据
     * @param id         要修改的id
     * @param entityInfo 数据库参数信息
     * @param data       要写入数据库的数据
     * */
    void updateData(String id, FileEntityInfo entityInfo, byte[] data) throws FileDataException;
    /*
     * 根据id和参数信息删除数据
     * @param id         要删除的id
     * @param entityInfo 数据库参数信息
     * */
    void deleteData(String id, FileEntityInfo entityInfo) throws FileDataException;
    /*
     * 根据id列表和参数信息删除数据
     * @param fileId     要删除的id列表
     * @param entityInfo 数据库参数信息
     * */
    void deleteDatas(List<String> fileId, FileEntityInfo entityInfo) throws FileDataException;
    /*
     * 统计数据表数据量
     * @param entityInfo 数据库参数信息
     * */
    int count(FileEntityInfo entityInfo);
    /*
     * 根据文件名将数据写入数据库
     * @param catalog       目录名
     * @param filename       文件名
     * @param buf              要写入数据库的数据
     * */
    void addLargeFileByFilename(String catalog, String filename, byte[] buf) throws FileDataException;

    /*
     * 根据文件名将数据写入数据库
     * @param catalog       目录名
     * @param filename       文件名
     * @param inputStream 输入流
     * */
    void addLargeFileByFilename(String catalog, String filename, InputStream inputStream) throws FileDataException;

    /*
     * 根据文件名和目录名查询数据并返回
     * @param catalog       目录名
     * @param filename   文件名
     * */
    byte[] getLargeFileByFilename(String catalog, String filename) throws FileDataException;
    /*
     * 根据文件名和目录名查询数据并返回输入流
     *
     * @param catalog       目录名
     * @param filename   文件名
     * */
    InputStream findLargeFileInputStreamByFilename(String catalog, String filename) throws FileDataException;

    /*
     * 根据文件名和目录名查询数据并返回文件长度
     * @param catalog       目录名
     * @param filename       文件名
     * */
    long findLargeFileLengthByFilename(String catalog, String filename) throws FileDataException;


    /*
     * 根据文件名和目录名删除数据
     * @param catalog       目录名
     * @param filename       文件名
     * */
    void deleteLargeFileByFilename(String catalog, String filename) throws FileDataException;

    /**
     * The value is passed to the provider as a long.
     */
    void modifyExpireTime(long expireTime);
}
