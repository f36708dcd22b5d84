package app.data.account;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The two stores the quiz and kuai home screens open: runs (sport_motion.realm) and accounts (account.realm).
 */
public class RealmSession {
    /**
     * A schema version change wipes the stored runs instead of migrating them.
     */
    public Realm mainRealm = Realm.getInstance(new RealmConfiguration.Builder()
            .deleteRealmIfMigrationNeeded().schemaVersion(2).name("sport_motion.realm").build());
    /**
     * Uses its own file and version, so an account schema change never resets the runs.
     */
    public Realm queryRealm = Realm.getInstance(new RealmConfiguration.Builder()
            .deleteRealmIfMigrationNeeded().schemaVersion(1).name("account.realm").build());
}
