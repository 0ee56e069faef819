/*
 * Subclass of NomNomException with no members, so it is recognised by type alone.
 */
package com.seltatix.NomNomCoreSDK.Errors;

public class CalendarNotFound extends NomNomException {
}
