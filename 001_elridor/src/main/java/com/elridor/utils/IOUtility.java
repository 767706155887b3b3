/*
 * Stream helpers plus string filters that drop unwanted characters. Three whitelists built once in
 * the static block keep only listed characters, one character at a time: a path set, a command set
 * (the path set plus space) and a token set (hex digits and hyphen). Two regex blacklists instead
 * remove every matching character: a wide punctuation set, or just CR and LF for header values. No
 * method shown changes a map after static initialisation. The close helpers skip nulls and log
 * failures, so they can be called from cleanup code without throwing.
 */
package com.elridor.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IOUtility {
    private static final Logger LOG = LoggerFactory.getLogger(IOUtility.class);
    /**
     * Keys map to themselves, so a non-null lookup simply means "keep this character".
     */
    private static final HashMap<String, String> PATH_MAP;
    private static final HashMap<String, String> TOKEN_MAP;
    private static final HashMap<String, String> COMMAND_MAP;
    /**
     * Character class of punctuation, the two full-width bracket characters and CR/LF; each match
     * is deleted, not escaped.
     */
    private static String manipulationCharRegex;
    /**
     * Only carriage return and line feed, the characters that could start a new header line.
     */
    private static String heanderManipulationCharRegex;

    static {
        // Path whitelist: ASCII letters, digits and the separators : / \ . - _; spaces are not
        // included.
        PATH_MAP = new HashMap<String, String>();
        PATH_MAP.put("a", "a");
        PATH_MAP.put("b", "b");
        PATH_MAP.put("c", "c");
        PATH_MAP.put("d", "d");
        PATH_MAP.put("e", "e");
        PATH_MAP.put("f", "f");
        PATH_MAP.put("g", "g");
        PATH_MAP.put("h", "h");
        PATH_MAP.put("i", "i");
        PATH_MAP.put("j", "j");
        PATH_MAP.put("k", "k");
        PATH_MAP.put("l", "l");
        PATH_MAP.put("m", "m");
        PATH_MAP.put("n", "n");
        PATH_MAP.put("o", "o");
        PATH_MAP.put("p", "p");
        PATH_MAP.put("q", "q");
        PATH_MAP.put("r", "r");
        PATH_MAP.put("s", "s");
        PATH_MAP.put("t", "t");
        PATH_MAP.put("u", "u");
        PATH_MAP.put("v", "v");
        PATH_MAP.put("w", "w");
        PATH_MAP.put("x", "x");
        PATH_MAP.put("y", "y");
        PATH_MAP.put("z", "z");

        PATH_MAP.put("A", "A");
        PATH_MAP.put("B", "B");
        PATH_MAP.put("C", "C");
        PATH_MAP.put("D", "D");
        PATH_MAP.put("E", "E");
        PATH_MAP.put("F", "F");
        PATH_MAP.put("G", "G");
        PATH_MAP.put("H", "H");
        PATH_MAP.put("I", "I");
        PATH_MAP.put("J", "J");
        PATH_MAP.put("K", "K");
        PATH_MAP.put("L", "L");
        PATH_MAP.put("M", "M");
        PATH_MAP.put("N", "N");
        PATH_MAP.put("O", "O");
        PATH_MAP.put("P", "P");
        PATH_MAP.put("Q", "Q");
        PATH_MAP.put("R", "R");
        PATH_MAP.put("S", "S");
        PATH_MAP.put("T", "T");
        PATH_MAP.put("U", "U");
        PATH_MAP.put("V", "V");
        PATH_MAP.put("W", "W");
        PATH_MAP.put("X", "X");
        PATH_MAP.put("Y", "Y");
        PATH_MAP.put("Z", "Z");

        PATH_MAP.put(":", ":");
        PATH_MAP.put("/", "/");
        PATH_MAP.put("\\", "\\");
        PATH_MAP.put(".", ".");
        PATH_MAP.put("-", "-");
        PATH_MAP.put("_", "_");
        PATH_MAP.put("0", "0");
        PATH_MAP.put("1", "1");
        PATH_MAP.put("2", "2");
        PATH_MAP.put("3", "3");
        PATH_MAP.put("4", "4");
        PATH_MAP.put("5", "5");
        PATH_MAP.put("6", "6");
        PATH_MAP.put("7", "7");
        PATH_MAP.put("8", "8");
        PATH_MAP.put("9", "9");


        // Same characters as PATH_MAP plus a single space, so command arguments stay separated.
        COMMAND_MAP = new HashMap<String, String>();
        COMMAND_MAP.put("a", "a");
        COMMAND_MAP.put("b", "b");
        COMMAND_MAP.put("c", "c");
        COMMAND_MAP.put("d", "d");
        COMMAND_MAP.put("e", "e");
        COMMAND_MAP.put("f", "f");
        COMMAND_MAP.put("g", "g");
        COMMAND_MAP.put("h", "h");
        COMMAND_MAP.put("i", "i");
        COMMAND_MAP.put("j", "j");
        COMMAND_MAP.put("k", "k");
        COMMAND_MAP.put("l", "l");
        COMMAND_MAP.put("m", "m");
        COMMAND_MAP.put("n", "n");
        COMMAND_MAP.put("o", "o");
        COMMAND_MAP.put("p", "p");
        COMMAND_MAP.put("q", "q");
        COMMAND_MAP.put("r", "r");
        COMMAND_MAP.put("s", "s");
        COMMAND_MAP.put("t", "t");
        COMMAND_MAP.put("u", "u");
        COMMAND_MAP.put("v", "v");
        COMMAND_MAP.put("w", "w");
        COMMAND_MAP.put("x", "x");
        COMMAND_MAP.put("y", "y");
        COMMAND_MAP.put("z", "z");

        COMMAND_MAP.put("A", "A");
        COMMAND_MAP.put("B", "B");
        COMMAND_MAP.put("C", "C");
        COMMAND_MAP.put("D", "D");
        COMMAND_MAP.put("E", "E");
        COMMAND_MAP.put("F", "F");
        COMMAND_MAP.put("G", "G");
        COMMAND_MAP.put("H", "H");
        COMMAND_MAP.put("I", "I");
        COMMAND_MAP.put("J", "J");
        COMMAND_MAP.put("K", "K");
        COMMAND_MAP.put("L", "L");
        COMMAND_MAP.put("M", "M");
        COMMAND_MAP.put("N", "N");
        COMMAND_MAP.put("O", "O");
        COMMAND_MAP.put("P", "P");
        COMMAND_MAP.put("Q", "Q");
        COMMAND_MAP.put("R", "R");
        COMMAND_MAP.put("S", "S");
        COMMAND_MAP.put("T", "T");
        COMMAND_MAP.put("U", "U");
        COMMAND_MAP.put("V", "V");
        COMMAND_MAP.put("W", "W");
        COMMAND_MAP.put("X", "X");
        COMMAND_MAP.put("Y", "Y");
        COMMAND_MAP.put("Z", "Z");

        COMMAND_MAP.put(":", ":");
        COMMAND_MAP.put("/", "/");
        COMMAND_MAP.put("\\", "\\");
        COMMAND_MAP.put(".", ".");
        COMMAND_MAP.put("-", "-");
        COMMAND_MAP.put("_", "_");
        COMMAND_MAP.put(" ", " ");
        COMMAND_MAP.put("0", "0");
        COMMAND_MAP.put("1", "1");
        COMMAND_MAP.put("2", "2");
        COMMAND_MAP.put("3", "3");
        COMMAND_MAP.put("4", "4");
        COMMAND_MAP.put("5", "5");
        COMMAND_MAP.put("6", "6");
        COMMAND_MAP.put("7", "7");
        COMMAND_MAP.put("8", "8");
        COMMAND_MAP.put("9", "9");

        // Only hexadecimal digits in either case, plus hyphen.
        TOKEN_MAP = new HashMap<String, String>();
        TOKEN_MAP.put("a", "a");
        TOKEN_MAP.put("b", "b");
        TOKEN_MAP.put("c", "c");
        TOKEN_MAP.put("d", "d");
        TOKEN_MAP.put("e", "e");
        TOKEN_MAP.put("f", "f");

        TOKEN_MAP.put("A", "A");
        TOKEN_MAP.put("B", "B");
        TOKEN_MAP.put("C", "C");
        TOKEN_MAP.put("D", "D");
        TOKEN_MAP.put("E", "E");
        TOKEN_MAP.put("F", "F");

        TOKEN_MAP.put("-", "-");
        TOKEN_MAP.put("0", "0");
        TOKEN_MAP.put("1", "1");
        TOKEN_MAP.put("2", "2");
        TOKEN_MAP.put("3", "3");
        TOKEN_MAP.put("4", "4");
        TOKEN_MAP.put("5", "5");
        TOKEN_MAP.put("6", "6");
        TOKEN_MAP.put("7", "7");
        TOKEN_MAP.put("8", "8");
        TOKEN_MAP.put("9", "9");

        // characters removed by filterManipulationString
        manipulationCharRegex = "[`~!@#$%^&*()\\+\\=\\{\\}|:\\\"?><【】\r\n]";
        heanderManipulationCharRegex = "[\r\n]";
    }

    /**
     * Reads in chunks of up to 1024 bytes until read returns -1, so a 2500-byte stream arrives as
     * at least three reads, such as 1024, 1024 and 452. The method closes the caller's stream
     * itself, so the caller must not expect to read it afterwards.
     */
    public static byte[] readBytes(InputStream in) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }

        in.close();
        // Copies the collected bytes before the output stream is closed; closing a
        // ByteArrayOutputStream has no effect on its contents.
        byte[] result = outStream.toByteArray();
        closeInputStream(in);
        closeOutputStream(outStream);
        return result;
    }

    /**
     * Returns null for null input. The pattern is compiled on every call, and replaceAll removes
     * every match, so "a(b)\n" becomes "ab".
     */
    public static String filterManipulationString(String name) {
        if (null == name){
            return null;
        }
        Pattern pa = Pattern.compile(manipulationCharRegex);
        Matcher ma = pa.matcher(name);
        // find only skips the replaceAll when nothing matches; the result is the same either way.
        if (ma.find()) {
            name = ma.replaceAll("");
        }

        return name;
    }

    /**
     * Removes CR and LF wherever they appear, so "x\r\ny" becomes "xy"; null input returns null.
     */
    public static String filterHeaderManipulationString(String name) {
        if (null == name){
            return null;
        }
        Pattern pa = Pattern.compile(heanderManipulationCharRegex);
        Matcher ma = pa.matcher(name);
        if (ma.find()) {
            name = ma.replaceAll("");
        }

        return name;
    }

    /**
     * Builds a new string holding only the characters found in PATH_MAP, in their original order.
     * For example, "C:\my dir\a*b.txt" becomes "C:\mydir\ab.txt". Empty input gives "", and null
     * input throws NullPointerException.
     */
    public static String pathManipulation(String path) {
        String temp = "";
        for (int i = 0; i < path.length(); i++) {
            // Looks up each UTF-16 char on its own, so each half of a surrogate pair misses the
            // map and is dropped.
            String ch = PATH_MAP.get(path.charAt(i) + "");
            if (ch != null) {
                temp += ch;
            }
        }

        return temp;
    }

    /**
     * Same scan as pathManipulation but with COMMAND_MAP, so spaces survive: "ls -l; cat x"
     * becomes "ls -l cat x".
     */
    public static String commandWhiteList(String command) {
        String temp = "";
        for (int i = 0; i < command.length(); i++) {
            String ch = COMMAND_MAP.get(command.charAt(i) + "");
            if (ch != null) {
                temp += ch;
            }
        }

        return temp;
    }

    /**
     * Keeps only hex digits and hyphens: "AB-12zz!" becomes "AB-12".
     */
    public static String tokenManipulation(String token) {
        String temp = "";
        for (int i = 0; i < token.length(); i++) {
            String ch = TOKEN_MAP.get(token.charAt(i) + "");
            if (ch != null) {
                temp += ch;
            }
        }

        return temp;
    }

    /**
     * Closes each non-null stream in turn. An IOException is logged and the loop moves on, so one
     * failing stream does not leave the rest open.
     */
    public static void closeInputStream(InputStream... streams) {
        for (InputStream stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ioe) {
                    LOG.error("Failed to close Input Stream with error:", ioe);
                }
            }
        }
    }

    /**
     * Mirrors closeInputStream for output streams: nulls are skipped, and failures are logged
     * without being rethrown.
     */
    public static void closeOutputStream(OutputStream... streams) {
        for (OutputStream stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ioe) {
                    LOG.error("Failed to close Output Stream with error:", ioe);
                }
            }
        }
    }
}
