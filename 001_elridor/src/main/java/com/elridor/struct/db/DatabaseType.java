/*
 * Maps a database name given as free text to one of four supported kinds, ignoring letter case.
 */
package com.elridor.struct.db;

import java.util.Locale;

public enum DatabaseType {
    SQLite, MySQL, MongoDB, Oracle;

    public static DatabaseType fromString(String content) {
        // Lower-cases with Locale.ENGLISH so that "MySQL" and "MYSQL" match alike under any
        // default locale; a null content throws NullPointerException here.
        switch (content.toLowerCase(Locale.ENGLISH)) {
            case "sqlite":
                return SQLite;
            case "mysql":
                return MySQL;
            case "mongodb":
                return MongoDB;
            case "oracle":
                return Oracle;
        }

        // Reached only when no case matched; the unrecognised input becomes the exception message.
        throw new IllegalArgumentException(content);
    }
}
