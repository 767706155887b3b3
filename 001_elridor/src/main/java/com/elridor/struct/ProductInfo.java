/*
 * Holds product settings as a chainable bean: type, expiry, limits on photos, extractors, cameras,
 * clients and watchlists, algorithm options and customer text fields. The expiry is kept twice, as
 * a Calendar and as a yyyy-MM-dd string. Each of the two expiry setters writes both forms so they
 * stay in step. The other setters just store their value and return this.
 */
package com.elridor.struct;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/* 功能：产品信息
 */
public class ProductInfo {
    // 产品类型
    private int productType;
    // 过期日
    private Calendar expiredCal;
    /**
     * Equals the last text passed to setExpiredDate, or the Calendar formatted by setExpiredCal,
     * whichever ran last.
     */
    private String expiredDate;
    // 最大照片数;
    private int maxPhotos;
    /**
     * Limits are plain ints stored without range checks; zero or negative values are kept as
     * given.
     */
    private int maxExtractors;
    private int maxCameras;

    private int maxCoreClients;
    private int maxApiClients;
    private int maxWatchlists;

    // 算法类型
    private int algType;
    // 是否可使用GPU
    private int gpu;
    // 线程数
    private int threads;
    // 特征值种类
    private int algFeatures;
    private String algP;

    private String reserved; //预留
    private String customerName; // 客户名称
    private String customerCountry; // 客户国别
    private String requestorName; // 请求公司名称
    private String partnerName; // 合作伙伴名称
    private String projectDesc; // 项目描述

    /**
     * One pattern serves both formatting and parsing, so a string from setExpiredCal parses back
     * to the same day.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public int getProductType() {
        return productType;
    }

    public ProductInfo setProductType(int productType) {
        this.productType = productType;
        return this;
    }

    public Calendar getExpiredCal() {
        return expiredCal;
    }

    /**
     * expiredCal must be non-null. The caller's Calendar object itself is kept, so changing it
     * later alters getExpiredCal but not the already formatted expiredDate, which also drops the
     * time of day.
     */
    public ProductInfo setExpiredCal(Calendar expiredCal) {
        this.expiredCal = expiredCal;
        this.expiredDate = new SimpleDateFormat( DATE_FORMAT ).format( expiredCal.getTime() );
        return this;
    }

    /**
     * Stores the text unchanged, then rebuilds expiredCal from it at midnight in the default time
     * zone.
     */
    public ProductInfo setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
        // The fresh Calendar holds the current time and is overwritten only if parsing succeeds.
        // Bad text therefore leaves getExpiredDate returning that text while getExpiredCal returns
        // the moment of the call.
        expiredCal = Calendar.getInstance();
        try {
            // A new formatter per call means none is shared between threads. SimpleDateFormat is
            // lenient by default and parses only a leading match, so out-of-range fields roll over
            // and text after the date is ignored.
            Date expired = new SimpleDateFormat( DATE_FORMAT ).parse( expiredDate );
            expiredCal.setTime( expired );
        } catch (ParseException ex) {
            // 解析失败时保留当前时间
        }
        return this;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public int getMaxPhotos() {
        return maxPhotos;
    }

    public ProductInfo setMaxPhotos(int maxPhotos) {
        this.maxPhotos = maxPhotos;
        return this;
    }

    public int getMaxExtractors() {
        return maxExtractors;
    }

    public ProductInfo setMaxExtractors(int maxExtractors) {
        this.maxExtractors = maxExtractors;
        return this;
    }

    public int getMaxCameras() {
        return maxCameras;
    }

    public ProductInfo setMaxCameras(int maxCameras) {
        this.maxCameras = maxCameras;
        return this;
    }

    public int getMaxCoreClients() {
        return maxCoreClients;
    }

    public ProductInfo setMaxCoreClients(int maxCoreClients) {
        this.maxCoreClients = maxCoreClients;
        return this;
    }

    public int getMaxApiClients() {
        return maxApiClients;
    }

    public ProductInfo setMaxApiClients(int maxApiClients) {
        this.maxApiClients = maxApiClients;
        return this;
    }

    public int getMaxWatchlists() {
        return maxWatchlists;
    }

    public ProductInfo setMaxWatchlists(int maxWatchlists) {
        this.maxWatchlists = maxWatchlists;
        return this;
    }

    public int getAlgType() {
        return algType;
    }

    public ProductInfo setAlgType(int algType) {
        this.algType = algType;
        return this;
    }

    public int getGpu() {
        return gpu;
    }

    public ProductInfo setGpu(int gpu) {
        this.gpu = gpu;
        return this;
    }

    public int getThreads() {
        return threads;
    }

    public ProductInfo setThreads(int threads) {
        this.threads = threads;
        return this;
    }

    public int getAlgFeatures() {
        return algFeatures;
    }

    public ProductInfo setAlgFeatures(int algFeatures) {
        this.algFeatures = algFeatures;
        return this;
    }

    public String getAlgP() {
        return algP;
    }

    public ProductInfo setAlgP(String algP) {
        this.algP = algP;
        return this;
    }

    public String getReserved() {
        return reserved;
    }

    public ProductInfo setReserved(String reserved) {
        this.reserved = reserved;
        return this;
    }

    public String getCustomerName() {
        return customerName;
    }

    public ProductInfo setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public String getCustomerCountry() {
        return customerCountry;
    }

    public ProductInfo setCustomerCountry(String customerCountry) {
        this.customerCountry = customerCountry;
        return this;
    }

    public String getRequestorName() {
        return requestorName;
    }

    public ProductInfo setRequestorName(String requestorName) {
        this.requestorName = requestorName;
        return this;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public ProductInfo setPartnerName(String partnerName) {
        this.partnerName = partnerName;
        return this;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public ProductInfo setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
        return this;
    }
}
