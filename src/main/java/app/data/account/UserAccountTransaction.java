/*
 * Realm transaction that writes one UserAccount, inserting it or replacing the stored object that
 * shares its primary key.
 */
package app.data.account;

import com.calvaria.dati.bean.UserAccount;

import io.realm.Realm;

public final class UserAccountTransaction implements Realm.Transaction {
  private final UserAccount account;

  @Override
  public final void execute(Realm realm) {
    realm.copyToRealmOrUpdate(account);
  }

  public UserAccountTransaction(UserAccount account) {
    this.account = account;
  }
}
