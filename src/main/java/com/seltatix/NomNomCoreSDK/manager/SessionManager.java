/*
 * reset releases the ServiceHandle held by the singleton.
 */
package com.seltatix.NomNomCoreSDK.manager;

import com.seltatix.NomNomCoreSDK.services.contracts.ServiceHandle;

public class SessionManager {
    private static SessionManager instance;

    public static SessionManager getInstance() {
        return instance;
    }

    private ServiceHandle repository;

    public void reset() throws Exception {
        repository.release();
    }
}
