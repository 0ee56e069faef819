// In-memory stand-in of Realm for the JVM: the rows of one class (model objects, or dynamic
// objects during a migration) and the reading of their fields by name.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Table {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final List<Object> rows = Collections.synchronizedList(new ArrayList<>());

    List<Object> snapshot() {
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    boolean containsSame(Object object) {
        synchronized (rows) {
            for (Object row : rows) {
                if (row == object) return true;
            }
            return false;
        }
    }

    void removeAll(Collection<?> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(objects);
        rows.removeIf(gone::contains);
    }

    /** Reads a field, or a dotted path through object fields. */
    static Object read(Object row, String path) {
        Object value = row;
        for (String name : path.split("\\.")) {
            if (value == null) return null;
            if (value instanceof DynamicRealmObject) {
                value = ((DynamicRealmObject) value).get(name);
            } else {
                try {
                    value = field(value.getClass(), name).get(value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return value;
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + type.getSimpleName());
    }

    /** The persisted fields of a model class: its own and its superclasses' up to RealmObject. */
    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> c = t; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                    field.setAccessible(true);
                    list.add(field);
                }
            }
            return list;
        });
    }
}
