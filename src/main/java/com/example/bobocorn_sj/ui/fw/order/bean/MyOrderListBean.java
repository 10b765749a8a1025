/*
 * Models the order list reply as plain fields that mirror the JSON keys in snake_case and are
 * exposed only through getters, with no setters. The nesting response → trade_list → data holds
 * one page of orders. The totals sit beside trade_list and describe the whole filtered set, not
 * just this page.
 */
package com.example.bobocorn_sj.ui.fw.order.bean;

import java.util.List;

/**
 * api/3/trade/list_purchase_v1 的回复：一页采购订单和筛选后的合计
 */
public class MyOrderListBean {
    private int code;
    private String msg;
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * Boxed, so getTotal_count can return null; unboxing it without a null check would throw.
         */
        private Integer total_count;
        private String total_price;
        private TradeListBean trade_list;

        public Integer getTotal_count() {
            return total_count;
        }

        public String getTotal_price() {
            return total_price;
        }

        public TradeListBean getTrade_list() {
            return trade_list;
        }

        public static class TradeListBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private int trade_id;
                private String trade_no;
                private String status_name;
                /**
                 * Kept as the server's string; MyOrderListAdapter prefixes it with ¥ without
                 * parsing it.
                 */
                private String total_price;
                private String created_at;
                private String purchase_category;
                // The operations this order offers, named as the order lists handle them.
                private List<String> operations;

                public int getTrade_id() {
                    return trade_id;
                }

                public String getTrade_no() {
                    return trade_no;
                }

                public String getStatus_name() {
                    return status_name;
                }

                public String getTotal_price() {
                    return total_price;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public String getPurchase_category() {
                    return purchase_category;
                }

                /**
                 * May be null, in which case MyOrderListAdapter draws no buttons. Each entry is
                 * either a key of that adapter's label table or is shown as it stands.
                 */
                public List<String> getOperations() {
                    return operations;
                }
            }
        }
    }
}
