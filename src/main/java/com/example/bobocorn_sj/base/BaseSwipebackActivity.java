package com.example.bobocorn_sj.base;

/**
 * Base of secondary screens that are left with back.
 */
public abstract class BaseSwipebackActivity extends BaseActivity {
}
