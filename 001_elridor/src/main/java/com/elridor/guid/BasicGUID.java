/*
 * Static random-id source; the protected constructor still lets the empty typed id classes extend
 * it.
 */
package com.elridor.guid;

import java.util.UUID;

public class BasicGUID {
    protected BasicGUID() {
    }

    public static String generateNewId() {
        String uuid = UUID.randomUUID().toString();// 获取UUID并转化为String对象

        String newId = uuid.replace("-", "");// 因为UUID本身为32位只是生成时多了“-”，所以将它们去掉

        return newId;
    }
}
