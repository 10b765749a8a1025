/*
 * Immutable event naming, by trade id, the order whose goods are to be ordered again; the id is
 * fixed at construction.
 */
package com.example.bobocorn_sj.events;

/**
 * 再次采购：要按其商品再下单的订单
 */
public class PurchaseAgainEvent {
    private final String tradeId;

    public PurchaseAgainEvent(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeId() {
        return tradeId;
    }
}
