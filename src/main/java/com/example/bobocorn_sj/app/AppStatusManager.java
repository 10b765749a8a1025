package com.example.bobocorn_sj.app;

/**
 * Whether the app went through StartActivity in this process: -1 in a fresh (or killed and
 * restored) process, 0 once StartActivity has run. BaseActivity sends screens opened at -1 back to
 * StartActivity.
 */
public class AppStatusManager {
    public static int appStatus = -1;
}
