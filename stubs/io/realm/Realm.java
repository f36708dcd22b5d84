// Stand-in for Realm (io.realm.Realm): an in-memory object store per configuration name, with
// transactions, queries by field value and copies in and out.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final class Store {
        final long schemaVersion;
        Map<Class<?>, List<Object>> tables = new HashMap<>();

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }
    }

    private static final Map<String, Store> stores = new HashMap<>();
    private final Store store;
    private boolean closed, inTransaction;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized Realm getInstance(RealmConfiguration config) {
        Store store = stores.get(config.name);
        if (store != null && store.schemaVersion != config.schemaVersion) {
            // Unlike Realm, which throws RealmMigrationNeededException here and can run a
            // configured migration, this throws IllegalStateException and offers only dropping the
            // data.
            if (!config.deleteRealmIfMigrationNeeded) throw new IllegalStateException("Migration is required: " + config.name);
            store = null;
        }
        if (store == null) stores.put(config.name, store = new Store(config.schemaVersion));
        return new Realm(store);
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the transaction; if it throws, the store is left as it was before. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            Map<Class<?>, List<Object>> before = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : store.tables.entrySet()) before.put(e.getKey(), new ArrayList<>(e.getValue()));
            inTransaction = true;
            try {
                transaction.execute(this);
            } catch (RuntimeException e) {
                store.tables = before;
                throw e;
            } finally {
                inTransaction = false;
            }
        }
    }

    /** Stores a copy of the object, replacing the stored one with the same @PrimaryKey value. */
    public <E> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        Field key = null;
        for (Field f : fields(object.getClass())) if (f.isAnnotationPresent(PrimaryKey.class)) key = f;
        if (key == null) throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey");
        try {
            List<Object> rows = table(object.getClass());
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (Objects.equals(key.get(rows.get(i)), key.get(object))) rows.remove(i);
            }
            // The copy is shallow, so linked objects and lists stay shared with the argument,
            // unlike Realm, which copies the whole object graph.
            E copy = copy(object);
            rows.add(copy);
            // The returned copy is the stored row itself, so later changes to it reach the store
            // even outside a transaction, where Realm would throw IllegalStateException for a
            // managed object.
            return copy;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Detached copies, which later changes to the store do not reach. */
    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E o : objects) list.add(copy(o));
        return list;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    List<Object> table(Class<?> clazz) {
        synchronized (store) {
            return store.tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed.");
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Invalid field name: " + name + " in " + clazz.getName());
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            Constructor<?> ctor = object.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            E copy = (E) ctor.newInstance();
            for (Field f : fields(object.getClass())) {
                if (!Modifier.isFinal(f.getModifiers())) f.set(copy, f.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
