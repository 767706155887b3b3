/*
 * Parameter object naming the database category and data category a storage call targets. Each
 * constructor leaves unset categories null. The setters return this, so calls can be chained, e.g.
 * new FileEntityInfo().setDbCategory(...).setDataCategory(...).
 */
package com.elridor.file;

/**
 * 存储过程参数
 * **/
public class FileEntityInfo {
    private DBCategory dbCategory;        //file db type  子目录
    private DataCategory dataCategory;    //data type      库名

    public FileEntityInfo() {

    }
    /**
     * dbCategory stays null here.
     */
    public FileEntityInfo(DataCategory dataCategory) {
        this.dataCategory = dataCategory;
    }

    public FileEntityInfo(DBCategory dbCategory, DataCategory dataCategory) {
        this.dbCategory = dbCategory;
        this.dataCategory = dataCategory;
    }

    public DBCategory getDbCategory() {
        return dbCategory;
    }

    public FileEntityInfo setDbCategory(DBCategory dbCategory) {
        this.dbCategory = dbCategory;
        return this;
    }

    public DataCategory getDataCategory() {
        return dataCategory;
    }

    public FileEntityInfo setDataCategory(DataCategory dataCategory) {
        this.dataCategory = dataCategory;
        return this;
    }
}
