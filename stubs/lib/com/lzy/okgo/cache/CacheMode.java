/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: only what this app calls.
 * The cache modes the app chooses from.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always the network, never a stored reply. */
    NO_CACHE,
    /** The network first; when the request fails, the last good reply of the same request. */
    REQUEST_FAILED_READ_CACHE
}
