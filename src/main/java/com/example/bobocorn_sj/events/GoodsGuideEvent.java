/*
 * Immutable event that carries one order's purchase category for the reorder flow; it is set once
 * and only read back.
 */
package com.example.bobocorn_sj.events;

/**
 * 再次采购：定位到订单的商品分类
 */
public class GoodsGuideEvent {
    private final String purchaseCategory;

    public GoodsGuideEvent(String purchaseCategory) {
        this.purchaseCategory = purchaseCategory;
    }

    public String getPurchaseCategory() {
        return purchaseCategory;
    }
}
