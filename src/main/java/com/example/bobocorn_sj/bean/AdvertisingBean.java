/*
 * Holds the parsed ad list reply; only the response rows are exposed, each with a cover and a
 * redirect_url.
 */
package com.example.bobocorn_sj.bean;

import java.util.List;

/**
 * api/3/ad_list 的回复
 */
public class AdvertisingBean {
    private int code;
    private String msg;
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String cover;
        private String redirect_url;

        public String getCover() {
            return cover;
        }

        public String getRedirect_url() {
            return redirect_url;
        }
    }
}
