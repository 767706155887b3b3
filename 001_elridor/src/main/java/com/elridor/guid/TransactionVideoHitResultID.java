package com.elridor.guid;

/**
 * 比对以页为单位 transaction，transaction_image_batch, transaction_video
 * 命中的以页为单位 transaction_image, transaction_video_faceimage
 * **/
public class TransactionVideoHitResultID extends BasicGUID {}
