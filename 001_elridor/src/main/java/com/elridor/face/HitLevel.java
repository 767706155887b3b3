package com.elridor.face;

/**
 * Declared from weakest to strongest match. Reordering the constants changes ordinal() and any
 * compareTo-based comparison.
 */
public enum HitLevel {
    NONE, // 无匹配
    UNKNOWN, // 未知
    MAYBE, // 疑似
    POSSIBLE, // 可能
    HIT // 匹配
}
