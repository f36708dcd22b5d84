// Stand-in for the three apps' server (/login, /user (incl. /user/invite: an inviter's code typed on the mine tab), /gold, /tixian, /yaoqing, /cancel, /app and the static JSON files),
// keeping each user's state in memory. Every reply is {"code":100,...} or an error code with "msg".
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    static final int[] DAYS = {1, 3, 7, 15, 30}, AMOUNTS = {30, 100, 300, 500, 1000};
    static final int SIGN_GOLD = 100, STEP_GOAL = 5000, LOTTERY_TIMES = 3;
    public static String notice = "", updateUrl = "";
    public static int drawTimes = 5, withdrawTiers = DAYS.length;
    static final Map<String, User> byToken = new ConcurrentHashMap<>(), byRefresh = new ConcurrentHashMap<>();
    static final Map<String, User> byInviteCode = new ConcurrentHashMap<>();
    static final List<String> APPS = List.of("ZOULU", "ZQDT", "ZQDZK");
    static final Random random = new Random();
    static int nextId = 1000;

    static class User {
        int id;
        String token, refreshToken, inviteCode, name;
        int gold, continuousDays, lotteryTimes = LOTTERY_TIMES, totalWithdrawn;
        LocalDate signDay, stepRewardDay, withdrawDay, timesDay = LocalDate.now();
        final Map<LocalDate, Integer> steps = new HashMap<>(), golds = new HashMap<>();
        final List<Map<String, Object>> invitees = new ArrayList<>();
        final List<Integer> withdrawnDays = new ArrayList<>();

        void addGold(int n) {
            gold += n;
            if (n > 0) golds.merge(LocalDate.now(), n, Integer::sum);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("api.base=http://127.0.0.1:" + port);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public static int start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AppServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        Object reply;
        try {
            Map<String, String> p = params(ex);
            if (path.endsWith("/nv/tuijian.json")) reply = ok(Map.of("list", List.of(
                    app("走路赚钱", "com.calvaria.new_stepn"), app("答题赚钱", "com.calvaria.dati"), app("打字赚钱", "com.calvaria.kuai"))));
            else if (path.endsWith("/dazi/xiaomi_dazi.json")) reply = ok(Map.of("open", 1));
            else if (path.contains("tixianrule")) {
                type = "text/html; charset=utf-8";
                reply = "<html><body><h3>提现规则</h3><p>连续签到满对应天数、金币足够即可提现，每天限提现一次，每档只可提现一次。</p></body></html>";
            } else if (!APPS.contains(header(ex, "ac"))) reply = error(400, "未知应用");
            else if (path.equals("/login/wechat")) reply = login(p);
            else if (path.equals("/login/refresh_token")) reply = refresh(p.getOrDefault("refresh_token", ""));
            else if (path.equals("/app")) reply = ok(Map.of("notice", notice, "updateUrl", updateUrl));
            else {
                User u = byToken.get(header(ex, "Authorization"));
                reply = u == null ? error(401, "请重新登录") : user(u, path, p, ex);
            }
        } catch (RuntimeException e) {
            reply = error(400, String.valueOf(e.getMessage()));
        }
        int status = reply == null ? 404 : 200;
        if (reply == null) reply = error(404, "not found");
        byte[] out = (reply instanceof String ? (String) reply : new Gson().toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static synchronized Object login(Map<String, String> p) {
        if (p.getOrDefault("code", "").isEmpty()) return error(400, "缺少微信授权码");
        User u = new User();
        u.id = nextId++;
        u.name = "用户" + u.id;
        u.inviteCode = Integer.toString(u.id, 36).toUpperCase();
        byInviteCode.put(u.inviteCode, u);
        User inviter = byInviteCode.get(p.getOrDefault("invitationCode", ""));
        if (inviter != null) invite(inviter, u);
        return ok(issueTokens(u));
    }

    static void invite(User inviter, User u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", u.id);
        row.put("name", u.name);
        row.put("time", LocalDate.now().toString());
        row.put("amount", 0);
        row.put("withdrawn", false);
        inviter.invitees.add(row);
    }

    static synchronized Object refresh(String refreshToken) {
        User u = byRefresh.get(refreshToken);
        if (u == null) return error(401, "登录已过期，请重新登录");
        byRefresh.remove(u.refreshToken);
        byToken.remove(u.token);
        return ok(issueTokens(u));
    }

    static Map<String, Object> issueTokens(User u) {
        u.token = UUID.randomUUID().toString();
        u.refreshToken = UUID.randomUUID().toString();
        byToken.put(u.token, u);
        byRefresh.put(u.refreshToken, u);
        Map<String, Object> d = state(u);
        d.put("token", u.token);
        d.put("refresh_token", u.refreshToken);
        d.put("invitationCode", u.inviteCode);
        return d;
    }

    static Map<String, Object> state(User u) {
        if (!LocalDate.now().equals(u.timesDay)) {
            u.timesDay = LocalDate.now();
            u.lotteryTimes = LOTTERY_TIMES;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userId", String.valueOf(u.id));
        d.put("goldNum", u.gold);
        d.put("sign", LocalDate.now().equals(u.signDay));
        d.put("continuousLoginDays", u.continuousDays);
        d.put("allowGTimes", drawTimes);
        d.put("allowLTimes", u.lotteryTimes);
        return d;
    }

    static synchronized Object user(User u, String path, Map<String, String> p, HttpExchange ex) {
        LocalDate today = LocalDate.now();
        Map<String, Object> d = state(u);
        switch (path) {
            case "/user/info":
                d.put("nickname", u.name);
                d.put("name", u.name);
                d.put("avatar", "");
                d.put("description", "邀请码：" + u.inviteCode);
                d.put("invitationCode", u.inviteCode);
                return ok(d);
            case "/user/sign":
                if (today.equals(u.signDay)) return error(102, "今日已签到");
                u.continuousDays = today.minusDays(1).equals(u.signDay) ? u.continuousDays + 1 : 1;
                u.signDay = today;
                u.addGold(SIGN_GOLD);
                return ok(Map.of("gold", SIGN_GOLD, "goldNum", u.gold, "continuousLoginDays", u.continuousDays));
            case "/user/step": {
                int steps = Integer.parseInt(p.getOrDefault("stepNum", "0"));
                u.steps.merge(today, steps, Math::max);
                if (steps < STEP_GOAL) return error(103, "步数不够哦~");
                if (today.equals(u.stepRewardDay)) return error(102, "今日已领取");
                u.stepRewardDay = today;
                int num = Integer.parseInt(p.getOrDefault("num", "0"));
                u.addGold(num);
                return ok(Map.of("gold", num, "goldNum", u.gold));
            }
            case "/user/sevendays": {
                List<Map<String, Object>> steps = new ArrayList<>(), golds = new ArrayList<>();
                for (int i = 6; i >= 0; i--) {
                    LocalDate day = today.minusDays(i);
                    steps.add(Map.of("date", day.toString(), "value", u.steps.getOrDefault(day, 0)));
                    golds.add(Map.of("date", day.toString(), "value", u.golds.getOrDefault(day, 0)));
                }
                return ok(Map.of("step", steps, "gold", golds));
            }
            case "/gold/upload": {
                int num = Integer.parseInt(p.getOrDefault("num", "0"));
                if (num <= 0) return error(104, "金币数不正确");
                u.addGold(num);
                return ok(Map.of("goldNum", u.gold));
            }
            case "/tixian/step":
                return ok(withdrawList(u));
            case "/tixian/apply": {
                if (header(ex, "sign").isEmpty()) return error(403, "签名错误");
                int day = Integer.parseInt(p.getOrDefault("day", "0")), i = 0;
                while (i < DAYS.length && DAYS[i] != day) i++;
                if (i == DAYS.length) return error(104, "提现档位不存在");
                if (u.withdrawnDays.contains(day)) return error(105, "此金额已经提现过");
                if (today.equals(u.withdrawDay)) return error(106, "今日您已提现");
                if (u.continuousDays < day) return error(107, "连续签到天数不足" + day + "天");
                if (u.gold < AMOUNTS[i]) return error(103, "金币不足");
                u.addGold(-AMOUNTS[i]);
                u.withdrawnDays.add(day);
                u.withdrawDay = today;
                u.totalWithdrawn += AMOUNTS[i];
                return ok(Map.of("amount", AMOUNTS[i], "goldNum", u.gold));
            }
            case "/tixian/lottery": {
                if (header(ex, "sign").isEmpty()) return error(403, "签名错误");
                if (u.lotteryTimes <= 0) return error(105, "今日抽奖次数上限");
                u.lotteryTimes--;
                int amount = 10 + random.nextInt(91);
                u.addGold(amount);
                return ok(Map.of("amount", amount, "allowLTimes", u.lotteryTimes, "goldNum", u.gold));
            }
            case "/user/invite": {
                String code = p.getOrDefault("invitationCode", "");
                User inviter = byInviteCode.getOrDefault(code, byToken.get(code));
                if (inviter == null || inviter == u) return error(104, "邀请码不正确");
                for (User x : byInviteCode.values())
                    if (x.invitees.stream().anyMatch(r -> r.get("id").equals(u.id))) return error(105, "已填写过邀请码");
                invite(inviter, u);
                return ok(Map.of());
            }
            case "/yaoqing/list":
                return ok(Map.of("list", u.invitees));
            case "/cancel":
                byToken.remove(u.token);
                byRefresh.remove(u.refreshToken);
                byInviteCode.remove(u.inviteCode);
                return ok(Map.of());
            default:
                return null;
        }
    }

    static Map<String, Object> withdrawList(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < withdrawTiers; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("day", DAYS[i]);
            row.put("amount", AMOUNTS[i]);
            row.put("withdrawn", u.withdrawnDays.contains(DAYS[i]) ? 1 : 0);
            row.put("signDays", u.continuousDays);
            list.add(row);
        }
        return Map.of("list", list, "total", u.totalWithdrawn, "allow", LocalDate.now().equals(u.withdrawDay) ? 0 : 1);
    }

    static Map<String, Object> app(String title, String pkg) {
        return Map.of("title", title, "desc", title + "，每日无门槛提现", "image", "", "link", "https://www.pgyer.com/" + pkg, "packageName", pkg);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 100);
        m.put("msg", "success");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> error(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** Query, form and multipart fields of the request. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = header(ex, "Content-Type");
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("name=\"([^\"]*)\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(body);
            while (m.find()) p.put(m.group(1), m.group(2));
        } else form(body, p);
        return p;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }
}
