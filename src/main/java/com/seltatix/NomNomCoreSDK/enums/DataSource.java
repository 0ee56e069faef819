/*
 * Two tags telling whether data came from a cache or its original source.
 */
package com.seltatix.NomNomCoreSDK.enums;

public enum DataSource {
    CachedData,
    OriginalData
}
