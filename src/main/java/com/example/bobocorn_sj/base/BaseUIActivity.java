package com.example.bobocorn_sj.base;

/**
 * Base of full-screen screens such as the splash.
 */
public abstract class BaseUIActivity extends BaseActivity {
}
