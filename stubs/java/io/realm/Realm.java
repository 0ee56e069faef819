// In-memory stand-in of Realm for the JVM: a Realm instance over the in-memory database of its
// configuration. Objects are copied in, and queries hand back the stored objects themselves, so a
// change made to a found object inside a transaction stays in the database.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final InMemoryStore store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(InMemoryStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            applicationContext = context;
            setDefaultConfiguration(new RealmConfiguration.Builder().build());
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Each call gives a new instance with its own transaction flag; Realm returns one cached
        // instance per thread.
        return new Realm(InMemoryStore.open(configuration));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, store.table(clazz));
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        // Only clears the flag: writes reach the shared store at once, so other instances see them
        // before commit, unlike Realm.
        inTransaction = false;
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        // A primary key value already stored is added again as a second object here, where Realm
        // throws RealmPrimaryKeyConstraintException.
        return store.copy(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        checkInTransaction();
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(store.copy(object, false, copies));
        }
        return managed;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return store.copy(object, true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(RealmObject object) {
        copyToRealmOrUpdate(object);
    }

    public void deleteAll() {
        checkInTransaction();
        store.tables.clear();
    }

    /** Writes the stored objects to a file, one line per object with its fields. */
    public void writeCopyTo(File destination) {
        checkOpen();
        if (destination.exists()) {
            throw new IllegalArgumentException("The destination file must not exist: " + destination);
        }
        // Realm writes a database file that can be opened again; this stub writes plain text.
        try (PrintWriter out = new PrintWriter(destination, "UTF-8")) {
            for (Map.Entry<Class<?>, Table> entry : store.tables.entrySet()) {
                for (Object row : entry.getValue().snapshot()) {
                    StringBuilder line = new StringBuilder(entry.getKey().getSimpleName());
                    for (Field field : Table.fields(entry.getKey())) {
                        line.append(' ').append(field.getName()).append('=').append(Table.read(row, field.getName()));
                    }
                    out.println(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + destination, e);
        }
    }

    @Override
    public void close() {
        inTransaction = false;
        closed = true;
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
