package com.elridor.guid;

/**
 * 比对以页为单位的 image（单个图片）待比对  transaction_image
 * **/
public class TransactionPhotoID extends BasicGUID {}
