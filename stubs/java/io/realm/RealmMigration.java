// In-memory stand-in of Realm for the JVM: a schema migration, run by Realm.getInstance
// when an open in-memory database has an older schema version than the configuration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
