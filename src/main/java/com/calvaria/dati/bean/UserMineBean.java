/*
 * Profile reply: a code, and data with nickname, invitationCode and goldNum, all read-only through
 * getters.
 */
package com.calvaria.dati.bean;

public class UserMineBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String invitationCode;
        private int goldNum;

        public String getNickname() {
            return nickname;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public int getGoldNum() {
            return goldNum;
        }
    }
}
