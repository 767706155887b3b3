/*
 * Carries the result of a product key check: a legal flag, an int reason code and a ProductInfo.
 * Its setters return void, so fields are set in separate statements.
 */
package com.elridor.struct;

public class ProductKeyVerifyResult {
    private boolean legal;
    private int reason;
    private ProductInfo productInfo;

    public boolean isLegal() {
        return legal;
    }

    public void setLegal(boolean legal) {
        this.legal = legal;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }
}
