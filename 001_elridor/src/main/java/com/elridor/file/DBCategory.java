package com.elridor.file;

/**
 * Chooses the storage sub-directory; VIDEO and MISC have no use yet.
 */
public enum  DBCategory {
    HISTORY,// db for history data; 用于存储历史数据
    BASEDB, //db for base data; 用于存储bio base数据
    VIDEO,// db for video calc; 暂无
    TRANSACTION,//db for transaction data; 用于查询和存储transaction对应的bio base数据
    MISC, //db for other data; 暂无
}
