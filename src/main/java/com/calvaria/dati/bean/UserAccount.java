/*
 * Realm object keyed by the account string, so Realm keeps one row per account.
 */
package com.calvaria.dati.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserAccount extends RealmObject {
    @PrimaryKey
    public String account;
}
