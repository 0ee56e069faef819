// In-memory stand-in of Realm for the JVM: the objects a query found, in table order.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Table table;
    private final List<E> rows;

    /**
     * A fixed list: unlike Realm's live results, later writes don't change it.
     */
    RealmResults(Realm realm, Table table, List<E> rows) {
        this.realm = realm;
        this.table = table;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        if (realm != null) {
            realm.checkInTransaction();
        }
        if (rows.isEmpty()) return false;
        table.removeAll(rows);
        rows.clear();
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> order = Comparator.comparing(row -> (Comparable) Table.read(row, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        List<E> sorted = new ArrayList<>(rows);
        sorted.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(realm, table, sorted);
    }
}
