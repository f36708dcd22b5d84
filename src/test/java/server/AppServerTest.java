/*
 * Logs in with a WeChat code before each test, then checks server rules through HTTP posts: that
 * the Authorization and ac headers and form params are read, that a refresh token works once, and
 * that sign-in and a withdrawal apply are refused the second time. Each check builds a request
 * with post(), sends it through Api.call and reads the JSON reply with Gson into a bean. The tests
 * treat code 100 as accepted and any other code as refused. login() runs before every test and
 * keeps the reply's data object, which token() and the refresh checks read.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.response.GoldResponse;
import app.sport.core.model.BaseResponse;
import app.test.Api;
import app.test.AppRunner;

import com.calvaria.dati.bean.QianDaoBean;
import com.calvaria.dati.bean.TiXianBean;
import com.calvaria.dati.bean.UserMineBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class AppServerTest {
    private final Gson gson = new Gson();
    private JsonObject login;

    @Before
    public void login() throws Exception {
        Api.start();
        // Login sends an empty Authorization value, since there is no token yet.
        PostRequest request = post("https://api.service.example/login/wechat", "", "ZQDT");
        request.isMultipart = true;
        request.params.put("code", "wx-code", new boolean[0]);
        // If the reply has no data member, login is null and every later token() call throws a
        // NullPointerException.
        login = gson.fromJson(Api.call(request), JsonObject.class).getAsJsonObject("data");
    }

    /**
     * Defaults the ac header to "ZQDT", the same value login() sends, so requests match the
     * logged-in account.
     */
    private PostRequest post(String url, String token) {
        return post(url, token, "ZQDT");
    }

    /**
     * The token goes into Authorization as given; the login and refresh requests pass an empty
     * string.
     */
    private PostRequest post(String url, String token, String ac) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", token);
        headers.put("ac", ac);
        PostRequest request = new PostRequest(url);
        request.headers.put(headers);
        return request;
    }

    private String token() {
        return login.get("token").getAsString();
    }

    @Test
    public void headersAndParamsReachTheServer() throws Exception {
        PostRequest upload = post("https://api.app.example/gold/upload", token());
        upload.isMultipart = true;
        upload.params.put("num", 25, new boolean[0]);
        // The balance read back must equal the 25 uploaded, so this only holds if the fresh
        // account starts at zero or the upload sets the balance.
        assertEquals(100, gson.fromJson(Api.call(upload), GoldResponse.class).getCode());

        UserMineBean info = gson.fromJson(Api.call(post("https://api.quizhost.example/user/info", token())), UserMineBean.class);
        assertEquals(100, info.getCode());
        assertEquals(25, info.getData().getGoldNum());

        // A valid token with a different ac header is also refused, so the server checks both
        // headers together.
        assertNotEquals(100, gson.fromJson(Api.call(post("https://api.quizhost.example/user/info", "no-such-token")), UserMineBean.class).getCode());
        assertNotEquals(100, gson.fromJson(Api.call(post("https://api.quizhost.example/user/info", token(), "OTHER")), UserMineBean.class).getCode());
    }

    @Test
    public void refreshTokenIsKnownOnlyOnce() throws Exception {
        PostRequest refresh = post("https://api.walkapp.example/login/refresh_token", "");
        refresh.params.put("refresh_token", login.get("refresh_token").getAsString(), new boolean[0]);
        assertEquals(100, gson.fromJson(Api.call(refresh), BaseResponse.class).getCode());

        // The same refresh token sent a second time must be refused, so each one can be used only
        // once.
        PostRequest again = post("https://api.walkapp.example/login/refresh_token", "");
        again.params.put("refresh_token", login.get("refresh_token").getAsString(), new boolean[0]);
        assertNotEquals(100, gson.fromJson(Api.call(again), BaseResponse.class).getCode());
    }

    @Test
    public void signAndWithdrawOncePerDay() throws Exception {
        QianDaoBean sign = gson.fromJson(Api.call(post("https://api.signin.example/user/sign", token())), QianDaoBean.class);
        assertEquals(100, sign.getCode());
        assertEquals(100, sign.getData().getGold());
        // The first sign-in grants 100 gold; a second sign-in in the same test must be refused.
        assertNotEquals(100, gson.fromJson(Api.call(post("https://api.signin.example/user/sign", token())), QianDaoBean.class).getCode());

        PostRequest apply = post("https://api.quizapp.example/tixian/apply", token());
        apply.headers.put("sign", "signed");
        apply.params.put("day", 1, new boolean[0]);
        assertEquals(100, gson.fromJson(Api.call(apply), TiXianBean.class).getCode());

        // The second apply is refused even with a different day value, so the limit does not
        // follow that param.
        PostRequest again = post("https://api.quizapp.example/tixian/apply", token());
        again.headers.put("sign", "signed");
        again.params.put("day", 3, new boolean[0]);
        TiXianBean refused = gson.fromJson(Api.call(again), TiXianBean.class);
        assertNotEquals(100, refused.getCode());
    }
}
