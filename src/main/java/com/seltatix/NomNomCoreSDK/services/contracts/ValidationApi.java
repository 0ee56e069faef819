/*
 * Declares one check of ListSettings that yields true or false.
 */
package com.seltatix.NomNomCoreSDK.services.contracts;

import com.seltatix.NomNomCoreSDK.Models.ListSettings;

public interface ValidationApi extends Releasable {
    boolean matches(ListSettings props) throws Exception;
}
