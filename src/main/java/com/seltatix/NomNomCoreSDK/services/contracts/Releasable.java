/*
 * Common release hook; each call may throw any Exception.
 */
package com.seltatix.NomNomCoreSDK.services.contracts;

public interface Releasable {
    void release() throws Exception;
}
