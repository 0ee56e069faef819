/*
 * Marker type adding nothing to Releasable beyond a distinct name.
 */
package com.seltatix.NomNomCoreSDK.services.contracts;

public interface ServiceHandle extends Releasable {
}
