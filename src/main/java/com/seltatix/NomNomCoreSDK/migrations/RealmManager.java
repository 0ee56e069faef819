package com.seltatix.NomNomCoreSDK.migrations;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import logging.util.ErrorLogger;

import java.io.File;

public class RealmManager {
    public static Context context;
    public static String realmName = "";
    /**
     * Raise this whenever the Realm schema changes. RealmDatabaseMigration upgrades older files to
     * this version.
     */
    private static final int schemaVersion = 41;

    public static void init(Context context, String realmName) throws Exception {
        RealmManager.context = context;
        RealmManager.realmName = realmName;
        setUpRealm();
    }

    private static void setUpRealm() {
        // Setup Realm
        try {
            Realm.init(context);
            RealmConfiguration config = new RealmConfiguration.Builder()
                    .schemaVersion(schemaVersion)
                    .migration(new RealmDatabaseMigration())
                    .build();
            Realm.setDefaultConfiguration(config);
            // Opening an instance runs the migration now, so a failure is caught here instead of
            // at first use.
            Realm.getInstance(config);
        } catch (Exception ex) {
            ErrorLogger.logError(ex);

            // There was an error during initial migration, fall back to a configuration
            // without the migration
            RealmConfiguration config = new RealmConfiguration.Builder()
                    .schemaVersion(schemaVersion)
                    .deleteRealmIfMigrationNeeded()
                    .build();
            // This fallback deletes the database when a migration is needed, so all stored data is
            // lost.
            Realm.setDefaultConfiguration(config);
            Realm.getInstance(config);
        }
    }

    /**
     * Export realm db to a file
     *
     * @return File
     */
    public File exportRealm() {
        Realm realm = Realm.getInstance(Realm.getDefaultConfiguration());
        // Any earlier export is deleted first because writeCopyTo fails when the target file
        // already exists.
        File exportRealmFile = new File(context.getExternalCacheDir(), "export.realm");

        // if old file exists, delete it
        exportRealmFile.delete();

        // copy current realm to the above allocated file location
        realm.writeCopyTo(exportRealmFile);

        // close realm
        realm.close();
        return exportRealmFile;
    }
}
