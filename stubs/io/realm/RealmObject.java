// Stand-in for Realm's RealmObject: the base class of the apps' stored model classes.
package io.realm;

/**
 * Lacks Realm's instance methods, such as deleteFromRealm.
 */
public abstract class RealmObject {
}
