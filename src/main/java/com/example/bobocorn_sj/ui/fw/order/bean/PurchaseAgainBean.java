/*
 * A reply model from which callers can read only response.plat_id, an int; code and msg are held
 * but have no getters.
 */
package com.example.bobocorn_sj.ui.fw.order.bean;

/**
 * api/3/trade/goods_list 的回复：订单的进货方 plat_id
 */
public class PurchaseAgainBean {
    private int code;
    private String msg;
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private int plat_id;

        public int getPlat_id() {
            return plat_id;
        }
    }
}
