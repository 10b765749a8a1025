/*
 * Supplies only the title text to BaseTitleActivity, which provides everything else this screen
 * shows.
 */
package com.example.bobocorn_sj.ui.fw.main.activity;

import com.example.bobocorn_sj.base.BaseTitleActivity;

/**
 * 采购，再次采购时带 trade_id、location、sub_store_id 和 purchase_category
 */
public class PurchaseActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "采购";
    }
}
