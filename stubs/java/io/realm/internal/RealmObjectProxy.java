// In-memory stand-in of Realm for the JVM: the proxy interface the models test for.
// The stand-in keeps the models' own instances, so no object is ever such a proxy.
package io.realm.internal;

/**
 * Only realm$injectObjectContext here; Realm's interface also has realmGet$proxyState.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
