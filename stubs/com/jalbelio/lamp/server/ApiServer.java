/*
 * Stand-in for the app's API server (the real one can't be reached). Plain JDK HTTP server + Gson,
 * all state in memory. The app reaches it through its API-domain setting (DomainManager).
 *
 * Requests: POST form-encoded to <base><group>/<name>, the session in the HTTP header "session".
 * Answers: {"code":200,"msg":"ok","data":...}; errors {"code":N,"msg":"...","data":null} (HTTP 200).
 * It also serves the plain pages the InitBean names, the pay page, a small download and a PNG,
 * and opens a second (TCP) port as the proxy's server end (see ProxyEnd).
 * Lines, banners, about rows, plans and page texts come from server-data.json beside this file.
 * VIP time, awards and the real-name requirement are set only through the Java API below.
 *
 * Start: mvn -q exec:java -Dexec.mainClass=com.jalbelio.lamp.server.ApiServer -Dexec.args="127.0.0.1 8080"
 */
package com.jalbelio.lamp.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {
    private static final String DATA_RESOURCE = "/com/jalbelio/lamp/server/server-data.json";
    private static final String DATA_FILE = "stubs/com/jalbelio/lamp/server/server-data.json";
    private static final long CODE_INTERVAL_MS = 60000L;
    private static final long CODE_VALID_MS = 15 * 60000L;
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Random RANDOM = new Random();

    private final String host;
    private final int requestedPort;
    private final String dataText;
    private JsonObject data;
    private HttpServer http;
    private ExecutorService executor;
    private ProxyEnd proxyEnd;
    private int port;
    private int proxyPort;
    private byte[] png;

    private final List<Account> accounts = new ArrayList<Account>();
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    private final Map<String, SentCode> codes = new HashMap<String, SentCode>();
    private int nextUid = 10001;
    private int nextOrder = 1;
    private int newestVersionCode = 18;
    private String newestVersionName = "1.1.8";
    private boolean forceUpdate = false;
    private int logOffSwitch = 1;

    private static final class Account {
        String uid;
        String email;          // lower case; null for a device account without a bound email
        String password;       // null until set
        String clientId;       // device accounts only
        long vipEnd;           // ms; 0 = never had VIP time
        int pendingAward;      // seconds, reported once as award_day
        boolean realNameRequired;
        boolean realNamePassed;
        String latestSession;
        String proxyPassword;
        String signTicket;
        String nonceTicket;
        final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
    }

    private static final class SentCode {
        final String code;
        final long sentAt;
        boolean used;

        SentCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private static final class ApiException extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public ApiServer(String host, int port) {
        this.host = host;
        this.requestedPort = port;
        this.port = port;
        this.dataText = readData();
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        ApiServer server = new ApiServer(host, port);
        server.start();
        System.out.println(server.getBaseUrl());
        System.out.println("proxy port " + server.getProxyPort());
        System.out.flush();
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, requestedPort), 0);
        port = http.getAddress().getPort();
        data = JsonParser.parseString(dataText.replace("{base}", getBaseUrl())).getAsJsonObject();
        proxyEnd = new ProxyEnd(this);
        proxyPort = proxyEnd.start(host);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (proxyEnd != null) {
            proxyEnd.stop();
            proxyEnd = null;
        }
    }

    public String getBaseUrl() {
        return "http://" + host + ":" + port + "/";
    }

    /** The TCP port of the proxy's server end (also sent as server_port by chk_account_v3). */
    public int getProxyPort() {
        return proxyPort;
    }

    // ---- Java API for tests and tries; `account` = the email, or the client_id of a device account ----

    public synchronized void grantVip(String account, long seconds) {
        Account a = require(account);
        long now = System.currentTimeMillis();
        a.vipEnd = Math.max(a.vipEnd, now) + seconds * 1000L;
    }

    public synchronized void award(String account, long seconds) {
        grantVip(account, seconds);
        Account a = require(account);
        a.pendingAward += (int) seconds;
    }

    public synchronized void requireRealName(String account, boolean required) {
        require(account).realNameRequired = required;
    }

    public synchronized void setNewestVersion(int code, String name, boolean force) {
        newestVersionCode = code;
        newestVersionName = name;
        forceUpdate = force;
    }

    public synchronized void setLogOffSwitch(int value) {
        logOffSwitch = value;
    }

    /** The last code sent (get_code) for that e-mail and type, or null; a used code stays readable. */
    public synchronized String lastCode(String account, String type) {
        SentCode c = codes.get(codeKey(account, type));
        return c == null ? null : c.code;
    }

    synchronized boolean checkProxyPassword(String uid, String password) {
        for (Account a : accounts) {
            if (a.uid.equals(uid)) {
                return a.proxyPassword != null && a.proxyPassword.equals(password);
            }
        }
        return false;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            params.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            String session = ex.getRequestHeaders().getFirst("session");
            if (session == null) {
                session = params.get("session");
            }
            if (path.startsWith("/page/")) {
                sendHtml(ex, page(path.substring("/page/".length()), session));
            } else if (path.equals("/pay")) {
                sendHtml(ex, payPage(session));
            } else if (path.equals("/pay/choose")) {
                sendHtml(ex, choosePlan(params.get("plan"), session));
            } else if (path.startsWith("/download/")) {
                send(ex, 200, "application/vnd.android.package-archive", apkBytes());
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", pngBytes());
            } else {
                Object result;
                int code = 200;
                String msg = "ok";
                try {
                    result = api(path.substring(1), params, session, ex.getRemoteAddress().getAddress().getHostAddress());
                } catch (ApiException e) {
                    result = null;
                    code = e.code;
                    msg = e.getMessage();
                }
                Map<String, Object> envelope = new LinkedHashMap<String, Object>();
                envelope.put("code", code);
                envelope.put("msg", msg);
                envelope.put("data", result);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized Object api(String name, Map<String, String> p, String session, String clientIp) throws ApiException {
        switch (name) {
            case "system/init": return init();
            case "system/update": return update();
            case "system/get_about": return list(data.getAsJsonArray("about"));
            case "account/reg": return register(p.get("username"), p.get("password"));
            case "account/login": return login(p.get("username"), p.get("password"));
            case "account/device_login": return deviceLogin(p.get("client_id"));
            case "account/get_code": return getCode(p.get("type"), p.get("account"));
            case "account/log_off": return logOff(session);
            case "account/chk_account_v3": return checkAccount(session, p.get("server_sn"), clientIp);
            case "users/get_info": return userInfo(account(session));
            case "users/reset_pass": return resetPass(p.get("code"), p.get("account"), p.get("password"));
            case "users/change_pass": return changePass(account(session), p.get("password"), p.get("new_password"));
            case "users/bind": return bind(account(session), p.get("code"), p.get("account"), p.get("password"));
            case "msg/msg_list": return list(new ArrayList<Map<String, Object>>(account(session).messages));
            case "msg/get_ad_info": return banners(p.get("code"));
            case "msg/active_popup": return activePopup(account(session));
            case "order_list": return new ArrayList<Map<String, Object>>(account(session).orders);
            case "server/get_line_v3": return lines();
            case "real/access_token": return accessToken(account(session));
            case "real/sign_ticket": return signTicket(account(session));
            case "real/nonce_ticket": return nonceTicket(account(session));
            case "real/real_chk": return realCheck(account(session), p.get("id_card"), p.get("name"), p.get("result"));
            default: throw new ApiException(404, "接口不存在");
        }
    }

    // ---- system ----

    private Object init() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        String base = getBaseUrl();
        m.put("agreement_url", base + "page/agreement");
        m.put("privacy_url", base + "page/privacy");
        m.put("customer_url", base + "page/customer");
        m.put("refund_url", base + "page/refund?session=");
        m.put("pay_url", base + "pay?session=");
        m.put("h5_referer", base);
        m.put("real_appid", str(data, "real_appid"));
        m.put("real_appkey", str(data, "real_appkey"));
        m.put("disallowpackage", str(data, "disallowpackage"));
        Map<String, Object> logOff = new LinkedHashMap<String, Object>();
        logOff.put("switch", logOffSwitch);
        logOff.put("policy", base + "page/log_off");
        logOff.put("content", str(data, "log_off_content"));
        m.put("log_off", logOff);
        return m;
    }

    private Object update() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("version_code", newestVersionCode);
        m.put("version_name", newestVersionName);
        m.put("content", str(data, "update_content"));
        m.put("url", getBaseUrl() + "download/lamp.apk");
        m.put("force", forceUpdate ? "true" : "false");
        return m;
    }

    // ---- account ----

    private Object register(String username, String password) throws ApiException {
        String email = checkEmail(username);
        checkPassword(password);
        if (findByEmail(email) != null) {
            throw new ApiException(1006, "该邮箱已被注册");
        }
        Account a = newAccount();
        a.email = email;
        a.password = password;
        return null;
    }

    private Object login(String username, String password) throws ApiException {
        Account a = username == null ? null : findByEmail(username.trim().toLowerCase());
        if (a == null || a.password == null || !a.password.equals(password)) {
            throw new ApiException(1002, "账号或密码错误");
        }
        return newLogin(a);
    }

    private Object deviceLogin(String clientId) throws ApiException {
        if (clientId == null || clientId.trim().isEmpty()) {
            throw new ApiException(1009, "设备标识不能为空");
        }
        Account a = null;
        for (Account x : accounts) {
            if (clientId.equals(x.clientId)) {
                a = x;
            }
        }
        if (a == null) {
            a = newAccount();
            a.clientId = clientId;
        }
        return newLogin(a);
    }

    private Object getCode(String type, String account) throws ApiException {
        if (type == null || type.trim().isEmpty()) {
            throw new ApiException(1009, "验证码类型不能为空");
        }
        String email = checkEmail(account);
        if ("reset_pass".equals(type) && findByEmail(email) == null) {
            throw new ApiException(1003, "账号不存在");
        }
        if ("change_bind".equals(type) && findByEmail(email) != null) {
            throw new ApiException(1006, "该邮箱已被绑定");
        }
        String key = codeKey(email, type);
        SentCode old = codes.get(key);
        long now = System.currentTimeMillis();
        if (old != null && now - old.sentAt < CODE_INTERVAL_MS) {
            throw new ApiException(1012, "验证码已发送，请60秒后再试");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(key, new SentCode(code, now));
        System.out.println("[code] " + type + " " + email + ": " + code);
        System.out.flush();
        return null;
    }

    private Object logOff(String session) throws ApiException {
        Account a = account(session);
        accounts.remove(a);
        sessions.values().removeIf(x -> x == a);
        return null;
    }

    private Object checkAccount(String session, String serverSn, String clientIp) throws ApiException {
        Account a = account(session);
        JsonObject line = findLine(serverSn);
        if (line == null) {
            throw new ApiException(1001, "线路不存在");
        }
        if (!session.equals(a.latestSession)) {
            throw new ApiException(2, "账号已在其他设备登录");
        }
        if (a.realNameRequired && !a.realNamePassed) {
            throw new ApiException(10, "请先完成实名认证");
        }
        long left = vipLeft(a);
        if (left <= 0) {
            throw new ApiException(1, "会员时间已用完，请续费");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("vip_duration", left);
        m.put("close_vpn", str(line, "close_vpn"));
        m.put("server_ip", host);
        m.put("server_port", String.valueOf(proxyPort));
        m.put("dns", str(data, "dns"));
        m.put("client_ip", clientIp);
        return m;
    }

    // ---- users ----

    private Object userInfo(Account a) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("uid", a.uid);
        m.put("username", a.email != null ? a.email : "device-" + a.uid);
        m.put("email", a.email != null ? a.email : "");
        m.put("time_limit", vipLeft(a));
        m.put("vip_time_show", a.vipEnd > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.vipEnd)) : "");
        return m;
    }

    private Object resetPass(String code, String account, String password) throws ApiException {
        String email = checkEmail(account);
        Account a = findByEmail(email);
        if (a == null) {
            throw new ApiException(1003, "账号不存在");
        }
        checkPassword(password);
        useCode(email, "reset_pass", code);
        a.password = password;
        return null;
    }

    private Object changePass(Account a, String password, String newPassword) throws ApiException {
        if (a.password == null || !a.password.equals(password)) {
            throw new ApiException(1008, "原密码错误");
        }
        checkPassword(newPassword);
        a.password = newPassword;
        return null;
    }

    private Object bind(Account a, String code, String account, String password) throws ApiException {
        String email = checkEmail(account);
        checkPassword(password);
        Account owner = findByEmail(email);
        if (owner != null && owner != a) {
            throw new ApiException(1006, "该邮箱已被绑定");
        }
        useCode(email, "change_bind", code);
        a.email = email;
        a.password = password;
        return null;
    }

    // ---- msg, lines ----

    private Object banners(String code) {
        JsonObject all = data.getAsJsonObject("banners");
        JsonArray list = code != null && all.has(code) ? all.getAsJsonArray(code) : new JsonArray();
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("ucenter_middle", list);
        return m;
    }

    private Object activePopup(Account a) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("img", vipLeft(a) <= 0 ? getBaseUrl() + "img/popup.png" : "");
        m.put("is_closed", str(data, "popup_closed"));
        return m;
    }

    private Object lines() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        JsonObject groups = data.getAsJsonObject("lines");
        for (String group : new String[]{"yingyin", "youxi"}) {
            JsonArray out = new JsonArray();
            for (JsonElement e : groups.getAsJsonArray(group)) {
                JsonObject line = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("sn", str(line, "sn"));
                o.addProperty("name", str(line, "name"));
                o.addProperty("delay", line.get("delay").getAsInt());
                out.add(o);
            }
            m.put(group, out);
        }
        return m;
    }

    // ---- real name ----

    private Object accessToken(Account a) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("access_token", RdCodec.randomString(32));
        m.put("expires_in", 7200);
        return m;
    }

    private Object signTicket(Account a) {
        if (a.signTicket == null) {
            a.signTicket = RdCodec.randomString(32);
        }
        return ticket(a.signTicket);
    }

    private Object nonceTicket(Account a) {
        if (a.nonceTicket == null) {
            a.nonceTicket = RdCodec.randomString(32);
        }
        return ticket(a.nonceTicket);
    }

    private Object realCheck(Account a, String idCard, String name, String result) throws ApiException {
        if (!"1".equals(result) || isEmpty(idCard) || isEmpty(name)) {
            throw new ApiException(1010, "实名认证未通过");
        }
        a.realNamePassed = true;
        return null;
    }

    // ---- pages ----

    private synchronized String page(String name, String session) {
        JsonObject pages = data.getAsJsonObject("pages");
        if (!pages.has(name)) {
            return html("页面不存在", "没有这个页面。");
        }
        JsonObject pg = pages.getAsJsonObject(name);
        String body = escape(str(pg, "body"));
        Account a = session == null ? null : sessions.get(session);
        if ("refund".equals(name) && a != null) {
            body += "<p>当前账号：" + escape(displayName(a)) + "</p>";
        }
        return html(str(pg, "title"), body);
    }

    private synchronized String payPage(String session) {
        Account a = session == null ? null : sessions.get(session);
        if (a == null) {
            return html("购买会员", "登录已失效，请重新登录后再购买。");
        }
        StringBuilder sb = new StringBuilder("<p>账号：" + escape(displayName(a)) + "</p><ul>");
        for (JsonElement e : data.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            sb.append("<li><a href=\"").append(getBaseUrl()).append("pay/choose?plan=").append(urlEncode(str(plan, "id")))
                    .append("&amp;session=").append(urlEncode(session)).append("\">")
                    .append(escape(str(plan, "name"))).append(" — ￥").append(escape(str(plan, "price")))
                    .append("（").append(plan.get("days").getAsInt()).append("天）</a></li>");
        }
        return html("购买会员", sb.append("</ul>").toString());
    }

    private synchronized String choosePlan(String planId, String session) {
        Account a = session == null ? null : sessions.get(session);
        if (a == null) {
            return html("购买会员", "登录已失效，请重新登录后再购买。");
        }
        JsonObject plan = null;
        for (JsonElement e : data.getAsJsonArray("plans")) {
            if (str(e.getAsJsonObject(), "id").equals(planId)) {
                plan = e.getAsJsonObject();
            }
        }
        if (plan == null) {
            return html("购买会员", "套餐不存在。");
        }
        Date now = new Date();
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("order_no", "LP" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", nextOrder++));
        order.put("goods_name", str(plan, "name"));
        order.put("price", str(plan, "price"));
        order.put("pay_type", "alipay");
        order.put("pay_status", 0);
        order.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        a.orders.add(0, order);
        return html("订单已创建", "<p>订单号：" + order.get("order_no") + "</p><p>套餐：" + escape(str(plan, "name"))
                + "</p><p>金额：￥" + escape(str(plan, "price")) + "</p><p>状态：待支付（支付宝）</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
    }

    private byte[] apkBytes() {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < 300) {
            sb.append("Lamp ").append(newestVersionName).append(" (").append(newestVersionCode).append(") stand-in download.\n");
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private synchronized byte[] pngBytes() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 60; y++) {
                for (int x = 0; x < 120; x++) {
                    img.setRGB(x, y, (x / 10 + y / 10) % 2 == 0 ? 0x0e8849 : 0xffc04d);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    // ---- helpers ----

    private Account newAccount() {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        accounts.add(a);
        addMessage(a, "欢迎使用 Lamp", "您的账号已创建成功，祝您使用愉快！");
        return a;
    }

    private Object newLogin(Account a) {
        String session = RdCodec.randomString(32);
        sessions.put(session, a);
        a.latestSession = session;
        a.proxyPassword = RdCodec.randomString(16);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("uid", a.uid);
        m.put("email", a.email != null ? a.email : "");
        m.put("session", session);
        m.put("rd", RdCodec.encode(a.proxyPassword, RdCodec.APP_KEY));
        m.put("award_day", a.pendingAward);
        a.pendingAward = 0;
        return m;
    }

    private void addMessage(Account a, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("title", title);
        m.put("content", content);
        m.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        a.messages.add(0, m);
    }

    private Account account(String session) throws ApiException {
        Account a = session == null ? null : sessions.get(session);
        if (a == null) {
            throw new ApiException(2000, "登录已失效，请重新登录");
        }
        return a;
    }

    private Account require(String account) {
        if (account != null) {
            for (Account a : accounts) {
                if (account.equals(a.clientId) || account.trim().equalsIgnoreCase(a.email)) {
                    return a;
                }
            }
        }
        throw new IllegalArgumentException("no account " + account);
    }

    private Account findByEmail(String email) {
        for (Account a : accounts) {
            if (email.equals(a.email)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject findLine(String sn) {
        JsonObject groups = data.getAsJsonObject("lines");
        for (Map.Entry<String, JsonElement> g : groups.entrySet()) {
            for (JsonElement e : g.getValue().getAsJsonArray()) {
                if (str(e.getAsJsonObject(), "sn").equals(sn)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private void useCode(String email, String type, String code) throws ApiException {
        String key = codeKey(email, type);
        SentCode c = codes.get(key);
        if (c == null || c.used || code == null || !c.code.equals(code.trim())
                || System.currentTimeMillis() - c.sentAt > CODE_VALID_MS) {
            throw new ApiException(1007, "验证码错误或已过期");
        }
        c.used = true;
    }

    private static String codeKey(String account, String type) {
        return (account == null ? "" : account.trim().toLowerCase()) + "|" + type;
    }

    private static String checkEmail(String value) throws ApiException {
        if (value == null || !EMAIL.matcher(value.trim()).matches()) {
            throw new ApiException(1004, "邮箱格式不正确");
        }
        return value.trim().toLowerCase();
    }

    private static void checkPassword(String password) throws ApiException {
        if (isEmpty(password)) {
            throw new ApiException(1005, "密码不能为空");
        }
    }

    private static long vipLeft(Account a) {
        return Math.max(0L, (a.vipEnd - System.currentTimeMillis() + 999L) / 1000L);
    }

    private static String displayName(Account a) {
        return a.email != null ? a.email : "device-" + a.uid;
    }

    private static Map<String, Object> list(Object items) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("list", items);
        return m;
    }

    private static Map<String, Object> ticket(String t) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("ticket", t);
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<String, String>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                m.put(k, v);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // skip a malformed pair
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static String readData() {
        try {
            InputStream in = ApiServer.class.getResourceAsStream(DATA_RESOURCE);
            if (in == null) {
                File f = new File(DATA_FILE);
                if (!f.isFile()) {
                    throw new IllegalStateException("server data not found: " + DATA_RESOURCE);
                }
                in = new FileInputStream(f);
            }
            try {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
