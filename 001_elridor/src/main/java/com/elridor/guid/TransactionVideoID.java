package com.elridor.guid;

/**
 * 比对以页为单位的 视频 不需要参与比对 transaction_video
 * **/
public class TransactionVideoID extends BasicGUID {}
