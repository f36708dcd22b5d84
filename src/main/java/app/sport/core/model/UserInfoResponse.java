/*
 * Profile reply: a public code, and private data read via getData that holds avatar, names,
 * description, invite code and gold count.
 */
package app.sport.core.model;

public class UserInfoResponse {
    public int code;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String avatar;
        public String name;
        public String description;
        public String nickname;
        public String invitationCode;
        public int goldNum;
    }
}
