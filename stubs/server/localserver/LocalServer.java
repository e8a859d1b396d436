/*
 * Stands in for the app's backend, which can't be had: the hosts of api.RequestCenter, http.HttpApi,
 * NativeClass.get(ctx, 7), TikuEntryFragment's literal host and lib_update's Constants.CHECK_UPDATE.
 * Paths don't collide across those hosts, so one server answers them all by path. Tests start it
 * in-process and point the app at it: System.setProperty("asouti.server", server.url()).
 * State lives in memory, seeded from data.json beside this file; the exam side is in Exams.
 */
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldanex.asouti.constant.SpConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LocalServer {

    static final int PAGE_SIZE = 10;
    static final long DAY = 24 * 3600 * 1000L;
    private static final String APK = "download/asouti.apk";

    interface Route {
        Object answer(Params p);
    }

    /** A user: pass is the lowercase hex MD5 the client sends; token is the one live session. */
    static final class Account {
        int userid;
        String username, pass, nichen, token = "";
        boolean member;
        long until;

        boolean isMember() {
            return member && until > System.currentTimeMillis();
        }

        JSONObject json() {
            int m = isMember() ? 1 : 0;
            long t = isMember() ? until : 0;
            return obj("userid", userid, "username", username, "nichen", nichen, "ismember", m,
                    "ask_time", t, "isExamMember", m, "exam_time", t, "userToken", token, "token", token);
        }
    }

    /** The form (and query) fields of one request. */
    static final class Params {
        final Map<String, String> map;

        Params(Map<String, String> map) {
            this.map = map;
        }

        /** The first non-empty value among the names, or "". */
        String s(String... names) {
            for (String n : names) {
                String v = map.get(n);
                if (v != null && !v.trim().isEmpty()) return v.trim();
            }
            return "";
        }

        int i(String... names) {
            try {
                return Integer.parseInt(s(names));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private final HttpServer http;
    final JSONObject data;
    private final Map<String, Route> routes = new HashMap<>();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();    // phone -> last code issued
    private final Map<String, String> resetKeys = new HashMap<>();   // phone -> key of a verified reset
    private final Map<String, List<Long>> photoUses = new HashMap<>(); // device (iden) -> photo searches
    private final List<JSONObject> feedback = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final Random random = new Random();
    private int versionCode;
    private String versionName;

    public static LocalServer start() {
        try {
            return new LocalServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private LocalServer() throws IOException {
        data = JSON.parseObject(new String(readData(), StandardCharsets.UTF_8));
        versionCode = data.getJSONObject("version").getIntValue("code");
        versionName = data.getJSONObject("version").getString("name");
        for (JSONObject u : list(data, "users")) {
            Account a = new Account();
            a.userid = u.getIntValue("userid");
            a.username = u.getString("username");
            a.pass = u.getString("pass");
            a.nichen = u.getString("nichen");
            accounts.put(a.userid, a);
        }
        routes();
        new Exams(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** data.json from the test class path, else from the repo root (cwd of `mvn test`). */
    private static byte[] readData() throws IOException {
        InputStream in = LocalServer.class.getResourceAsStream("data.json");
        if (in == null) in = new FileInputStream(new File("stubs/server/localserver/data.json"));
        try (InputStream is = in) {
            return readAll(is);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- in-process calls for tests (the SMS gateway, membership, the version on offer)

    /** The last SMS code issued for the phone (register or find password), or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The only way to make a user a member (ask and exam VIP, one year) or to end it. */
    public synchronized void setMember(String usernameOrUserid, boolean member) {
        Account a = account(usernameOrUserid);
        if (a == null) throw new IllegalArgumentException("no such user: " + usernameOrUserid);
        a.member = member;
        a.until = member ? System.currentTimeMillis() + 365 * DAY : 0;
    }

    /** The version the update check offers (the data file's is the app's own: 8, "2.0.6"). */
    public synchronized void setVersion(int code, String name) {
        versionCode = code;
        versionName = name;
    }

    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders);
    }

    // ---- HTTP

    void on(String path, Route route) {
        routes.put(path, route);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            int status = 200;
            String type = "application/json;charset=utf-8";
            byte[] body;
            if (path.equals(APK)) {
                type = "application/vnd.android.package-archive";
                body = ("asouti update " + versionCode).getBytes(StandardCharsets.UTF_8);
            } else {
                Route route = routes.get(path);
                Object answer;
                synchronized (this) {
                    answer = route == null ? fail("404", "接口不存在") : route.answer(new Params(params));
                }
                if (route == null) status = 404;
                body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- envelopes and helpers: {"code":"0","msg":...,"data":...}; CodeID is BaseResp's copy of code

    static JSONObject ok(Object data) {
        return obj("code", "0", "CodeID", "0", "msg", "成功", "data", data);
    }

    static JSONObject fail(String code, String msg) {
        return obj("code", code, "CodeID", code, "msg", msg);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new ArrayList<>() : a.toJavaList(JSONObject.class);
    }

    static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AESEncrypt's scheme: key UTF-8, zero-padded or cut to 16 bytes; AES/ECB/PKCS5Padding; Base64. */
    static String aes(String key, String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomDigits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    private String randomHex() {
        return md5(System.nanoTime() + ":" + random.nextLong());
    }

    Account account(String usernameOrUserid) {
        for (Account a : accounts.values()) {
            if (a.username.equals(usernameOrUserid) || String.valueOf(a.userid).equals(usernameOrUserid)) return a;
        }
        return null;
    }

    /** The user whose live session token the client sent along with its userid, or null. */
    private Account session(Params p, String... tokenNames) {
        Account a = accounts.get(p.i("userid"));
        String token = p.s(tokenNames);
        return a != null && !token.isEmpty() && token.equals(a.token) ? a : null;
    }

    private JSONObject login(Account a) {
        a.token = randomHex(); // a new login ends the session of any other device
        return ok(obj("user", a.json()));
    }

    // ---- routes

    private void routes() {
        // texts (RequestCenter, HttpApi, question bank entry)
        on("system/sys_wenda_indextitle.ashx", p -> ok(obj("title", data.getString("title"))));
        on("system/sys_wenda_indexhot.ashx", p -> {
            JSONArray hot = new JSONArray();
            for (Object k : data.getJSONArray("hot")) hot.add(obj("keyname", k));
            return ok(hot);
        });
        on("system/sys_wenda_about.ashx", p -> ok(data.getJSONObject("about")));
        on("system/sys_wenda_yinsizhengce_new.ashx", p -> ok(obj("banner", data.getString("privacy"))));
        on("system/sys_wenda_yinsizhengce.ashx", p -> ok(obj("context", data.getString("privacy"))));
        on("system/sys_wenda_user_xieyi.ashx", p -> ok(obj("context", data.getString("agreement"))));
        on("system/sys_wenda_vipxuzhi.ashx", p -> ok(obj("context", data.getString("vipNotice"))));
        on("system/sys_wenda_KeFu.ashx", p -> ok(data.getJSONObject("kefu")));
        on("system/sys_wenda_view_paizhao.ashx", p -> ok(data.getJSONObject("photo")));
        on("system/promote/sys_wenda_share.ashx", p -> ok(data.getJSONObject("share")));
        on("system/view/sys_wenda_regist.ashx", p -> ok(obj("status", data.getIntValue("registerShow"))));
        on("user/Com_LatestAnnoun.ashx", p -> ok(obj("Announcement", data.getJSONArray("announcements"))));
        // update check (lib_update UpdateHelper, and UpdateEngine's)
        on("api/config/check_update.php", p -> version());
        on("ask/AndroidUpdate.htm", p -> version());

        // search, details and best answers
        on("wenda/wenda_search.ashx", p -> search(list(data, "questions"), p));
        on("wenda/wenda_zixun.ashx", p -> search(list(data, "news"), p));
        on("wenda/wenda_paper.ashx", p -> search(list(data, "papers"), p));
        on("wenda/wenda_getwenti.ashx", p -> detail(list(data, "questions"), p));
        on("wenda/wenda_zixunview.ashx", p -> detail(list(data, "news"), p));
        on("wenda/wenda_paperview.ashx", p -> detail(list(data, "papers"), p));
        on("wenda/wenda_getanswer.ashx", this::bestAnswer);

        // photo-search quota (counted per device, as the recording call sends no user)
        on("wenda/wenda_ImgGraphTJRecogCount.ashx", this::photoQuota);
        on("wenda/wenda_ImgGraphAddRecog.ashx", this::photoUsed);

        // accounts
        on("systemSMS/SendSMS.ashx", p -> sendSms(p, false));
        on("systemSMS/Com_SendSMS.ashx", p -> sendSms(p, true));
        on("systemu/Register.ashx", this::register);
        on("systemu/Login.ashx", this::login);
        on("user/Login.ashx", this::login);
        on("systemu/GetUserInfo.ashx", p -> {
            Account a = session(p, "usersign");
            return a == null ? fail("101", "登录状态已失效，请重新登录") : ok(obj("user", a.json()));
        });
        on("systemu/UpdatePwd.ashx", this::modifyPwd);
        on("systemu/RetPassword.ashx", this::retPassword);
        on("systemu/UpdatePwdNewSet.ashx", this::setNewPwd);

        // feedback
        on("system/sys_wenda_Opinion.ashx", p -> feedback("app", p));
        on("system/sys_wenda_Opinion_shiti.ashx", p -> feedback("question", p));

        // VIP plans and orders: an order is created and stays unpaid
        on("Vip/Vip_Ask_List.ashx", p -> ok(data.getJSONObject("askVip")));
        on("Vip/Vip_Ask_BuyOrder.ashx", this::askVipOrder);
        on("exam/VipExam_buyvip_IsShengJi.ashx", p -> {
            Account a = accounts.get(p.i("userid"));
            return ok(obj("IsShow", a != null && a.isMember() ? 1 : 0, "shengji_vip", 1));
        });
        on("exam/VipExam_buyvip.ashx", p -> ok(obj("examcount", data.getJSONArray("items").size(), "member", data.getJSONArray("examVip"))));
        on("exam/DanKe_VipExam_buyvip.ashx", p -> ok(obj("ksname", data.getJSONObject("dankeVip").getString("ksname"),
                "examcount", data.getJSONArray("items").size(), "member", data.getJSONObject("dankeVip").getJSONArray("member"))));
        on("exam/VipExam_buyvip_ShengJi.ashx", p -> ok(obj("examcount", data.getJSONArray("items").size(), "member", data.getJSONArray("upgradeVip"))));
        on("exam/t_exam_Vipmember.ashx", this::examVipOrder);
    }

    private JSONObject version() {
        return obj("code", versionCode, "type", 0, "lastedForeCode", 0, "name", versionName,
                "details", data.getJSONObject("version").getString("details"), "url", url() + APK);
    }

    /** Keyword (sent URL-encoded once more by the client) in title or content; pages of PAGE_SIZE. */
    private JSONObject search(List<JSONObject> records, Params p) {
        String keyword = p.s("keyword");
        try {
            keyword = URLDecoder.decode(keyword, "UTF-8");
        } catch (Exception e) {
            // not encoded twice: keep it
        }
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject r : records) {
            String text = r.getString("title") + r.getString("content").replaceAll("<[^>]*>", "");
            if (text.contains(keyword)) hits.add(r);
        }
        int from = (Math.max(1, p.i("page")) - 1) * PAGE_SIZE;
        JSONArray page = new JSONArray();
        for (int i = from; i < hits.size() && i < from + PAGE_SIZE; i++) {
            JSONObject r = hits.get(i);
            page.add(obj("id", r.getString("id"), "title", r.getString("title"), "content", r.getString("content"),
                    "addtime", r.getString("addtime")));
        }
        return ok(obj("total_size", hits.size(), "list", page));
    }

    private static JSONObject find(List<JSONObject> records, String id) {
        for (JSONObject r : records) if (r.getString("id").equals(id)) return r;
        return null;
    }

    private JSONObject detail(List<JSONObject> records, Params p) {
        JSONObject r = find(records, p.s("id"));
        if (r == null) return fail("1", "内容不存在");
        return ok(obj("wentiInfo", obj("title", r.getString("title"), "context", r.getString("content"),
                "askid", Integer.parseInt(r.getString("id")))));
    }

    /** Best answers are for members (a live session of a member); the answer text is AES under SpConfig.AESKey. */
    private JSONObject bestAnswer(Params p) {
        String id = p.s("id");
        JSONObject r = find(list(data, "questions"), id);
        if (r == null) r = find(list(data, "news"), id);
        if (r == null) r = find(list(data, "papers"), id);
        if (r == null) return fail("1", "内容不存在");
        Account a = session(p, "usersign", "userToken");
        if (a == null) return fail("102", "登录并开通会员即可查看最佳答案");
        if (!a.isMember()) return fail("206", "开通会员即可查看最佳答案");
        JSONArray answers = new JSONArray();
        answers.add(obj("answer", aes(SpConfig.AESKey, r.getString("answer")), "analysis", r.getString("analysis")));
        return ok(obj("answerList", answers));
    }

    private int photoUsesToday(String iden) {
        int n = 0;
        for (long t : photoUses.getOrDefault(iden, new ArrayList<>())) if (t >= startOfToday()) n++;
        return n;
    }

    private JSONObject photoQuota(Params p) {
        Account a = session(p, "usersign", "token", "userToken");
        if (a != null && a.isMember() || photoUsesToday(p.s("iden")) < data.getIntValue("photoFreePerDay")) return ok("");
        return a == null ? fail("102", "今日免费拍照搜题次数已用完，登录开通会员即可继续使用")
                : fail("206", "今日免费拍照搜题次数已用完，开通会员即可不限次数使用");
    }

    private JSONObject photoUsed(Params p) {
        photoUses.computeIfAbsent(p.s("iden"), k -> new ArrayList<>()).add(System.currentTimeMillis());
        return ok("");
    }

    // ---- accounts

    private JSONObject sendSms(Params p, boolean forReset) {
        String phone = p.s("mobile");
        if (!phone.matches("1\\d{10}")) return fail("1", "请输入正确的手机号码");
        boolean known = account(phone) != null;
        if (!forReset && known) return fail("1", "该手机号已注册，请直接登录");
        if (forReset && !known) return fail("1", "该手机号尚未注册");
        smsCodes.put(phone, randomDigits(6));
        return ok("验证码已发送");
    }

    /** The code issued to the phone; it is used up by a successful check. */
    private boolean takeSmsCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    private JSONObject register(Params p) {
        String phone = p.s("mobile");
        if (!phone.matches("1\\d{10}")) return fail("1", "请输入正确的手机号码");
        if (account(phone) != null) return fail("1", "该手机号已注册，请直接登录");
        if (p.s("pass").isEmpty()) return fail("1", "请输入密码");
        if (!takeSmsCode(phone, p.s("mcode"))) return fail("1", "验证码错误");
        return login(newAccount(phone, p.s("pass"), "用户" + phone.substring(7)));
    }

    private Account newAccount(String username, String pass, String nichen) {
        Account a = new Account();
        for (int id : accounts.keySet()) a.userid = Math.max(a.userid, id);
        a.userid++;
        a.username = username;
        a.pass = pass;
        a.nichen = nichen;
        accounts.put(a.userid, a);
        return a;
    }

    private JSONObject login(Params p) {
        Account a = account(p.s("username"));
        if (a == null || !a.pass.equalsIgnoreCase(p.s("pass"))) return fail("1", "账号或密码错误");
        return login(a);
    }

    private JSONObject modifyPwd(Params p) {
        Account a = account(p.s("username"));
        if (a == null || a.token.isEmpty() || !a.token.equals(p.s("usersign"))) return fail("101", "登录状态已失效，请重新登录");
        if (!a.pass.equalsIgnoreCase(p.s("oldpass"))) return fail("1", "原密码错误");
        if (p.s("pass").isEmpty()) return fail("1", "请输入新密码");
        a.pass = p.s("pass");
        return ok("密码修改成功");
    }

    /** Find password, step 1: the phone's SMS code gives a one-time key. */
    private JSONObject retPassword(Params p) {
        String phone = p.s("mobile");
        Account a = account(phone);
        if (a == null) return fail("1", "该手机号尚未注册");
        if (!takeSmsCode(phone, p.s("mcode"))) return fail("1", "验证码错误");
        String key = randomHex();
        resetKeys.put(phone, key);
        return ok(obj("userid", String.valueOf(a.userid), "key", key));
    }

    /** Find password, step 2: the key sets the new password (newpassword and password must agree). */
    private JSONObject setNewPwd(Params p) {
        String phone = p.s("mobile");
        Account a = account(phone);
        String key = resetKeys.get(phone);
        if (a == null || key == null || !key.equals(p.s("key")) || !String.valueOf(a.userid).equals(p.s("userid"))) {
            return fail("1", "验证已失效，请重新获取验证码");
        }
        if (p.s("newpassword").isEmpty() || !p.s("newpassword").equals(p.s("password"))) return fail("1", "两次输入密码不一致");
        a.pass = p.s("newpassword");
        resetKeys.remove(phone);
        return ok("设置密码成功");
    }

    private JSONObject feedback(String kind, Params p) {
        if (p.s("opinionContent").isEmpty()) return fail("1", "请输入反馈内容");
        feedback.add(obj("kind", kind, "userid", p.s("userid"), "username", p.s("username"), "opinionType", p.s("opinionType"),
                "opinionContent", p.s("opinionContent"), "contact", p.s("contact"), "time", System.currentTimeMillis()));
        return ok("反馈提交成功");
    }

    // ---- orders

    private JSONObject order(String kind, Account a, String title, String price, int paytype) {
        String id = format("yyyyMMddHHmmss", System.currentTimeMillis()) + randomDigits(4);
        JSONObject o = obj("orderid", id, "kind", kind, "title", title, "price", price, "paytype", paytype,
                "userid", a == null ? 0 : a.userid, "status", "unpaid", "time", System.currentTimeMillis());
        orders.add(o);
        return o;
    }

    /** What the payment SDKs are handed: the Alipay order string and WeChat's prepay fields. */
    private JSONObject payFields(JSONObject o) {
        String nonce = randomHex().substring(0, 16);
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        return obj("orderid", "out_trade_no=" + o.getString("orderid") + "&total_amount=" + o.getString("price")
                        + "&subject=" + o.getString("title"),
                "prepay_id", "wx" + o.getString("orderid"), "nonce_str", nonce, "timestamp", stamp,
                "sign", md5(o.getString("orderid") + nonce + stamp).toUpperCase());
    }

    /**
     * The order's buyer: the account of its userid or, for a guest, a new account (not a member)
     * that the client logs in with once paid. Its username goes into user, and under pwdField the
     * guest's password AES-encrypted under key ("" for a buyer who is logged in).
     */
    private Account buyer(Params p, JSONObject user, String pwdField, String key) {
        Account a = accounts.get(p.i("userid"));
        String sealed = "";
        if (a == null) {
            String username;
            do username = randomDigits(8); while (account(username) != null);
            String pwd = randomDigits(6);
            a = newAccount(username, md5(pwd), "用户" + username.substring(4));
            sealed = aes(key, pwd);
        }
        user.put("username", a.username);
        user.put(pwdField, sealed);
        return a;
    }

    /** Ask VIP (VipRechargeActivity): a guest's password goes out under SpConfig.AESKey. */
    private JSONObject askVipOrder(Params p) {
        for (JSONObject plan : list(data.getJSONObject("askVip"), "member")) {
            if (plan.getIntValue("vipid") == p.i("vipid")) {
                JSONObject user = new JSONObject(true);
                Account a = buyer(p, user, "passWord", SpConfig.AESKey);
                user.putAll(payFields(order("ask", a, plan.getString("title"), plan.getString("price"), p.i("paytype"))));
                return ok(obj("user", user));
            }
        }
        return fail("1", "请选择vip套餐");
    }

    private JSONObject examVipOrder(Params p) {
        List<JSONObject> plans = list(data, "examVip");
        plans.addAll(list(data.getJSONObject("dankeVip"), "member"));
        plans.addAll(list(data, "upgradeVip"));
        for (JSONObject plan : plans) {
            if (String.valueOf(plan.getIntValue("type")).equals(p.s("viptype"))) {
                return purchase(p, plan);
            }
        }
        return fail("1", "请选择购买的套餐");
    }

    /**
     * PurchesEngine's answer: the order's pay fields and the buyer as the order would leave it once
     * paid (a member for the plan's days more), which the client keeps only after the payment
     * service reports success; the account itself stays as it is. A guest's password goes out under
     * NativeClass's key (asouti.aes.key), which the engine decrypts with.
     */
    private JSONObject purchase(Params p, JSONObject plan) {
        JSONObject user = new JSONObject(true);
        Account a = buyer(p, user, "PassWord", System.getProperty("asouti.aes.key", "0123456789abcdef"));
        user.putAll(payFields(order("exam", a, plan.getString("title"), plan.getString("price"), p.i("paytype"))));
        long until = Math.max(System.currentTimeMillis(), a.isMember() ? a.until : 0) + plan.getIntValue("times") * DAY;
        user.putAll(obj("userid", a.userid, "ismember", 1, "ask_time", until, "isExamMember", 1, "exam_time", until,
                "token", a.token));
        return ok(obj("user", user));
    }
}
