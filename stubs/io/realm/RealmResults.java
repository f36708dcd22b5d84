// Stand-in for Realm's RealmResults: the rows a query found (a snapshot, not a live view).
package io.realm;

import java.util.ArrayList;

/**
 * Writable here; Realm's add throws UnsupportedOperationException.
 */
public class RealmResults<E> extends ArrayList<E> {
}
