/*
 * Adds nothing to NomNomException, so it carries no message and is caught by type.
 */
package com.seltatix.NomNomCoreSDK.Errors;

public class CategoryNotFound extends NomNomException {
}
