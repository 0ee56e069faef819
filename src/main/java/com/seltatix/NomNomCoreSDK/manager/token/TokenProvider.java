/*
 * Supplies a token string on demand through its single getToken method.
 */
package com.seltatix.NomNomCoreSDK.manager.token;

public interface TokenProvider {
    String getToken();
}
