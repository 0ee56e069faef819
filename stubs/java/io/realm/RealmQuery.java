// In-memory stand-in of Realm for the JVM: a query over the stored objects of one class,
// filtering them by their fields' values (field names, or dotted paths through linked objects).
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Table table;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Table table) {
        this.realm = realm;
        this.table = table;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(fieldName, v -> value == null ? v == null
                : v instanceof Number && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return where(fieldName, v -> v instanceof String && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : ((String) v).contains(value)));
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (Object row : table.snapshot()) {
            if (matches(row)) found.add((E) row);
        }
        return new RealmResults<>(realm, table, found);
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        for (Object row : table.snapshot()) {
            if (matches(row)) return (E) row;
        }
        return null;
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        // An unknown field fails only when the query runs, not here as in Realm.
        conditions.add(row -> test.test(Table.read(row, fieldName)));
        return this;
    }

    private boolean matches(Object row) {
        for (Predicate<Object> condition : conditions) {
            if (!condition.test(row)) return false;
        }
        return true;
    }
}
