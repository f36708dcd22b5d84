/*
 * Declares a marker interface with no members; AccountRealmHelper implements it.
 */
package app.data.account;

public interface AccountStore {
}
