// In-memory stand-in of Realm for the JVM: the database behind every Realm of one file name,
// held in memory for the life of the process: one table of objects per model class, and the
// schema view that a migration works on.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

final class InMemoryStore {
    private static final Map<String, InMemoryStore> STORES = new HashMap<>();

    final Map<Class<?>, Table> tables = new ConcurrentHashMap<>();
    final RealmSchema schema = new RealmSchema();
    private long schemaVersion;

    private InMemoryStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /** A new database starts at the configuration's schema version; an open one older than it is migrated. */
    static synchronized InMemoryStore open(RealmConfiguration configuration) {
        InMemoryStore store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new InMemoryStore(configuration.getSchemaVersion());
            STORES.put(configuration.getRealmFileName(), store);
        } else if (store.schemaVersion < configuration.getSchemaVersion()) {
            if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                store.tables.clear();
            } else if (configuration.getMigration() != null) {
                configuration.getMigration().migrate(new DynamicRealm(store.schema), store.schemaVersion, configuration.getSchemaVersion());
            }
            store.schemaVersion = configuration.getSchemaVersion();
        }
        return store;
    }

    Table table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new Table());
    }

    /**
     * Copies an object and the objects it links to into their tables; with update, an object whose
     * {@link PrimaryKey} value is stored already is overwritten in place. Stored objects are kept as they are.
     */
    @SuppressWarnings("unchecked")
    <E> E copy(E object, boolean update, Map<Object, Object> copies) {
        if (object == null) return null;
        Object done = copies.get(object);
        if (done != null) return (E) done;
        Table table = table(object.getClass());
        if (table.containsSame(object)) return object;

        // Without update, an object whose primary key is already stored becomes a second row,
        // whereas Realm throws.
        E target = update ? (E) findByPrimaryKey(table, object) : null;
        boolean added = target == null;
        try {
            if (added) {
                target = (E) object.getClass().getDeclaredConstructor().newInstance();
            }
            copies.put(object, target);
            for (Field field : Table.fields(object.getClass())) {
                Object value = field.get(object);
                if (value instanceof RealmObject) {
                    value = copy(value, update, copies);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) {
                        list.add(item instanceof RealmObject ? copy(item, update, copies) : item);
                    }
                    value = list;
                }
                field.set(target, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not copy " + object.getClass().getName() + " into Realm", e);
        }
        if (added) table.rows.add(target);
        return target;
    }

    private static Object findByPrimaryKey(Table table, Object object) {
        for (Field field : Table.fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = Table.read(object, field.getName());
                for (Object row : table.snapshot()) {
                    if (Objects.equals(Table.read(row, field.getName()), key)) return row;
                }
                return null;
            }
        }
        return null;
    }
}
