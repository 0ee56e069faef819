// In-memory stand-in of Realm for the JVM: base class of the app's Realm models.
package io.realm;

/**
 * Empty here; Realm's RealmObject has isValid, deleteFromRealm and more.
 */
public abstract class RealmObject {
}
