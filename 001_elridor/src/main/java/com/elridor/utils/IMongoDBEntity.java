/*
 * A contract for serializable records that carry a string id plus creation and modification
 * timestamps as Calendar values.
 */
package com.elridor.utils;

import java.io.Serializable;
import java.util.Calendar;

public interface IMongoDBEntity extends Serializable{
    String getId();
    void setId(String id);
    void setCreateTime(Calendar createTime);
    Calendar getCreateTime();
    void setModifyTime(Calendar modifyTime);
    Calendar getModifyTime();
}
