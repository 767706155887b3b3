package com.elridor.guid;

/**
 * 视频分析提供的人脸图片ID 需要参与比对 transaction_video_faceImage
 * **/
public class TransactionVideoFaceImageID extends BasicGUID {}
