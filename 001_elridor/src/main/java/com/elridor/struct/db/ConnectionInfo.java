/*
 * A mutable holder for the string settings of one database connection. The constructor fills
 * connectionString, prefix, withSSL, sslIdentityKSPw and sslTrustoreKSPw. withEncrypt, palias,
 * pksFilePath, pkp and pksp start as null and are set only through their setters, so a reader must
 * handle null for them until a caller sets them. Every value, including the flag-like withSSL and
 * withEncrypt, is kept as raw text, with no parsing or checks in any accessor.
 */
package com.elridor.struct.db;

public class ConnectionInfo {
    private String connectionString;
    private String prefix;
    /**
     * Kept as a string rather than a boolean, so whatever text the caller supplies (for example
     * "true", "1" or null) is passed on to readers unchanged.
     */
    private String withSSL;
    private String sslIdentityKSPw;
    private String sslTrustoreKSPw;
    /**
     * Not set by the constructor, so it stays null unless setWithEncrypt is called.
     */
    private String withEncrypt;
    private String palias;
    private String pksFilePath;
    private String pkp;
    private String pksp;

    public String getSslIdentityKSPw() {
        return sslIdentityKSPw;
    }

    public void setSslIdentityKSPw(String sslIdentityKSPw) {
        this.sslIdentityKSPw = sslIdentityKSPw;
    }

    public String getSslTrustoreKSPw() {
        return sslTrustoreKSPw;
    }

    public void setSslTrustoreKSPw(String sslTrustoreKSPw) {
        this.sslTrustoreKSPw = sslTrustoreKSPw;
    }

    public String getPksFilePath() {
        return pksFilePath;
    }

    public void setPksFilePath(String pksFilePath) {
        this.pksFilePath = pksFilePath;
    }

    public String getPkp() {
        return pkp;
    }

    public void setPkp(String pkp) {
        this.pkp = pkp;
    }

    public String getPksp() {
        return pksp;
    }

    public void setPksp(String pksp) {
        this.pksp = pksp;
    }

    public String getPalias() {
        return palias;
    }

    public void setPalias(String palias) {
        this.palias = palias;
    }

    public String getWithSSL() {
        return withSSL;
    }

    public void setWithSSL(String withSSL) {
        this.withSSL = withSSL;
    }

    /**
     * Sets only five of the ten fields; the other five keep Java's default of null.
     */
    public ConnectionInfo(String connectionString, String prefix, String withSSL, String sslIdentityKSPw, String sslTrustoreKSPw) {
        this.connectionString = connectionString;
        this.prefix = prefix;
        this.withSSL = withSSL;
        this.sslIdentityKSPw = sslIdentityKSPw;
        this.sslTrustoreKSPw = sslTrustoreKSPw;
    }

    public String getConnectionString() {
        return connectionString;
    }

    public void setConnectionString(String connectionString) {
        this.connectionString = connectionString;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getWithEncrypt() {
        return withEncrypt;
    }

    public void setWithEncrypt(String withEncrypt) {
        this.withEncrypt = withEncrypt;
    }
}
