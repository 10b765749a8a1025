package com.example.bobocorn_sj.events;

/**
 * One order changed: the order lists fetch just that row again.
 */
public class OrderSingleEvent {
    private final String tradeId;

    public OrderSingleEvent(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeId() {
        return tradeId;
    }
}
