/*
 * Six data kinds that FileEntityInfo stores as its data category.
 */
package com.elridor.file;

public enum DataCategory {
//  在data目录下，会生成对应这些类型的对应tables
    IMAGE,
    TEMPLATE,
    MODEL,
    FACEFEATURE,
    VIDEO,
    TRACKINFO
}
