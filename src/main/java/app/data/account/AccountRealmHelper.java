/*
 * Reads and closes Realm data held by a RealmSession. Account lookups use its queryRealm, run
 * records come from its mainRealm, and closeRealms shuts both.
 */
package app.data.account;

import app.sport.core.model.StepRecord;

import com.calvaria.dati.bean.SportMotionRecord;
import com.calvaria.dati.bean.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class AccountRealmHelper implements AccountStore {
    public RealmSession realmSession;


    public boolean hasAccount(String account) {
        UserAccount result = realmSession.queryRealm
                .where(UserAccount.class)
                .equalTo("account", account)
                .findFirst();
        // True when at least one UserAccount has exactly this account value.
        return result != null;
    }


    /**
     * The user's runs, copied out of the store.
     */
    public List<StepRecord> getRecords(int userId) {
        // copyFromRealm returns unmanaged copies that remain readable after the Realm closes. The
        // compile-time assignment shows SportMotionRecord is a StepRecord.
        return new ArrayList<>(realmSession.mainRealm.copyFromRealm(realmSession.mainRealm
                .where(SportMotionRecord.class).equalTo("master", userId).findAll()));
    }

    public void closeRealms() {
        // Each Realm is skipped when it is null or already closed, so calling this twice is
        // harmless.
        if (realmSession.mainRealm != null && !realmSession.mainRealm.isClosed()) {
            realmSession.mainRealm.close();
        }
        if (realmSession.queryRealm != null && !realmSession.queryRealm.isClosed()) {
            realmSession.queryRealm.close();
        }
    }

    public AccountRealmHelper(RealmSession realmSession) {
        this.realmSession = realmSession;
    }

}
