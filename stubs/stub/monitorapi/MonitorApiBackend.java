// Stand-in for the monitor-mobile-api back end (the real server cannot be had here).
package stub.monitorapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The back end's rules over the seed data: sign-in (password, SMS code, WeChat), tokens, and the
 * user-scoped queries. Replies are JSON objects with code "200" and message "成功" on success, or
 * another code with a message on failure.
 */
final class MonitorApiBackend {

    static final String SEED_RESOURCE = "/stub/monitorapi/seed.json";
    static final String AUTH_FAILED = "认证失败，无权访问";
    static final long SMS_CODE_LIFETIME_MILLIS = 5 * 60 * 1000L;
    /** The routes that need a signed-in token. */
    private static final Set<String> PROTECTED_ROUTES = Set.of("GET tenant/info", "GET news",
            "POST shortcut/mine", "GET faultorder/mine/count", "POST indicator/followed", "GET menu/app",
            "GET user/info", "GET station/count", "GET station/map", "POST notice/received",
            "POST notice/mark-read");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String baseUrl;
    private JsonObject data;
    /** token -> userId */
    private final Map<String, String> sessions = new HashMap<>();
    /** phone -> last code sent (the phones' inbox) */
    private final Map<String, String> smsInbox = new HashMap<>();
    private final Map<String, Long> smsExpiry = new HashMap<>();

    MonitorApiBackend(String baseUrl) {
        this.baseUrl = baseUrl;
        reset();
    }

    /** Reloads the seed and forgets all tokens and SMS codes. */
    synchronized void reset() {
        String text;
        try (InputStream in = MonitorApiBackend.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException("seed not on the class path: " + SEED_RESOURCE);
            }
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED_RESOURCE, e);
        }
        data = gson.fromJson(text.replace("${baseUrl}", baseUrl), JsonObject.class);
        sessions.clear();
        smsInbox.clear();
        smsExpiry.clear();
    }

    synchronized String smsCodeFor(String phone) {
        return smsInbox.get(phone);
    }

    /** Publishes a new Android version of the seed's apps (same package link). */
    synchronized void releaseAndroidVersion(int version, String note) {
        for (JsonElement app : data.getAsJsonArray("apps")) {
            JsonObject android = app.getAsJsonObject().getAsJsonObject("platforms").getAsJsonObject("ANDROID");
            if (android != null) {
                android.addProperty("version", version);
                JsonArray notes = new JsonArray();
                notes.add(note);
                android.add("notes", notes);
            }
        }
    }

    /**
     * Answers one request. path is relative to the base URL; token is the Authorization header
     * (may be null); body is the JSON body (empty object when none). Null for an unknown route.
     */
    synchronized JsonObject handle(String method, String path, Map<String, String> query, JsonObject body,
                                   String token) {
        switch (method + " " + path) {
            case "POST auth/login":
                return login(body);
            case "POST auth/sms-code":
                return sendSmsCode(query.get("phone"));
            case "POST auth/wechat/login":
                return wechatLogin(query.get("code"));
            case "POST auth/wechat/bind":
                return bindWechat(body, query.get("unionId"));
            case "POST app/version":
                return appVersion(body);
            default:
                break;
        }
        if (!PROTECTED_ROUTES.contains(method + " " + path)) {
            return null;
        }
        JsonObject user = userOf(token);
        if (user == null) {
            return fail("401", AUTH_FAILED);
        }
        switch (method + " " + path) {
            case "GET tenant/info":
                return tenantInfo();
            case "GET news":
                return news(query);
            case "POST shortcut/mine":
                return shortcuts(user);
            case "GET faultorder/mine/count":
                return faultOrderCounts(user);
            case "POST indicator/followed":
                return followedIndicators(user);
            case "GET menu/app":
                return menu();
            case "GET user/info":
                return userInfo(user);
            case "GET station/count":
                return stationCounts();
            case "GET station/map":
                return stationMap();
            case "POST notice/received":
                return receivedMessages(user, query, body);
            case "POST notice/mark-read":
                return markRead(user, body);
            default:
                return null;
        }
    }

    // ---- sign-in ----

    private JsonObject login(JsonObject body) {
        String username = str(body, "username");
        String password = str(body, "password");
        String smsCode = str(body, "smsCode");
        if (username.isEmpty() || (password.isEmpty() && smsCode.isEmpty())) {
            return fail("400", "请求参数不完整");
        }
        if (!password.isEmpty()) {
            JsonObject user = findUser("username", username);
            if (user == null || !password.equals(str(user, "password"))) {
                return fail("10001", "用户名或密码错误");
            }
            return signedIn(user);
        }
        JsonObject user = findUser("phone", username);
        if (user == null) {
            return fail("10003", "该手机号未注册");
        }
        String sent = smsInbox.get(username);
        Long expiry = smsExpiry.get(username);
        if (sent == null || expiry == null || System.currentTimeMillis() > expiry || !sent.equals(smsCode)) {
            return fail("10002", "验证码错误或已失效");
        }
        smsInbox.remove(username);
        smsExpiry.remove(username);
        return signedIn(user);
    }

    private JsonObject sendSmsCode(String phone) {
        if (phone == null || phone.isEmpty()) {
            return fail("400", "请输入手机号");
        }
        if (findUser("phone", phone) == null) {
            return fail("10003", "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsInbox.put(phone, code);
        smsExpiry.put(phone, System.currentTimeMillis() + SMS_CODE_LIFETIME_MILLIS);
        return ok(null);
    }

    private JsonObject wechatLogin(String code) {
        String unionId = code == null ? null : str(data.getAsJsonObject("wechatCodes"), code);
        if (unionId == null || unionId.isEmpty()) {
            return fail("10004", "微信授权失败");
        }
        JsonObject user = findUser("unionId", unionId);
        if (user != null) {
            return signedIn(user);
        }
        JsonObject reply = new JsonObject();
        reply.add("token", JsonNull.INSTANCE);
        reply.addProperty("unionId", unionId);
        return ok(reply);
    }

    private JsonObject bindWechat(JsonObject body, String unionId) {
        boolean known = false;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("wechatCodes").entrySet()) {
            known |= e.getValue().getAsString().equals(unionId);
        }
        if (!known) {
            return fail("10005", "微信身份无效");
        }
        JsonObject user = findUser("username", str(body, "username"));
        if (user == null || str(body, "password").isEmpty() || !str(body, "password").equals(str(user, "password"))) {
            return fail("10001", "用户名或密码错误");
        }
        JsonObject owner = findUser("unionId", unionId);
        if (owner != null && owner != user) {
            return fail("10006", "该微信已绑定其他账号");
        }
        String current = str(user, "unionId");
        if (!current.isEmpty() && !current.equals(unionId)) {
            return fail("10007", "该账号已绑定其他微信");
        }
        user.addProperty("unionId", unionId);
        return signedIn(user);
    }

    private JsonObject signedIn(JsonObject user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        sessions.put(token.toString(), str(user, "userId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token.toString());
        JsonElement unionId = user.get("unionId");
        reply.add("unionId", unionId == null ? JsonNull.INSTANCE : unionId);
        return ok(reply);
    }

    private JsonObject userOf(String token) {
        if (token == null) {
            return null;
        }
        if (token.startsWith("Bearer ")) {
            token = token.substring("Bearer ".length());
        }
        String userId = sessions.get(token);
        return userId == null ? null : findUser("userId", userId);
    }

    // ---- version ----

    private JsonObject appVersion(JsonObject body) {
        String code = str(body, "code");
        String platform = str(body, "platform");
        JsonObject app = null;
        for (JsonElement e : data.getAsJsonArray("apps")) {
            if (code.equals(str(e.getAsJsonObject(), "code"))) {
                app = e.getAsJsonObject();
            }
        }
        if (app == null) {
            return fail("40001", "应用不存在");
        }
        JsonObject entry = platform.isEmpty() ? null : app.getAsJsonObject("platforms").getAsJsonObject(platform);
        if (entry == null) {
            return fail("40002", "该平台暂无版本");
        }
        JsonObject version = new JsonObject();
        version.addProperty("version", entry.get("version").getAsInt());
        version.addProperty("link", baseUrl + str(entry, "file"));
        JsonArray list = new JsonArray();
        for (JsonElement note : entry.getAsJsonArray("notes")) {
            JsonObject desc = new JsonObject();
            desc.add("desc", note);
            list.add(desc);
        }
        version.add("list", list);
        JsonObject reply = new JsonObject();
        reply.add(platform, version);
        return ok(reply);
    }

    // ---- user-scoped queries ----

    private JsonObject tenantInfo() {
        JsonObject reply = new JsonObject();
        reply.add("tenant", data.get("tenant").deepCopy());
        reply.add("appList", data.get("appList").deepCopy());
        return ok(reply);
    }

    private JsonObject news(Map<String, String> query) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("news")) {
            rows.add(e.getAsJsonObject());
        }
        rows.sort((a, b) -> str(b, "publishTime").compareTo(str(a, "publishTime")));
        return page(rows, query);
    }

    private JsonObject shortcuts(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("shortcuts")) {
            for (JsonElement s : data.getAsJsonArray("shortcuts")) {
                if (id.getAsString().equals(str(s.getAsJsonObject(), "targetId"))) {
                    list.add(s.deepCopy());
                }
            }
        }
        return ok(list);
    }

    private JsonObject faultOrderCounts(JsonObject user) {
        long todo = 0;
        long dealing = 0;
        for (JsonElement e : data.getAsJsonArray("faultOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (!str(user, "userId").equals(str(order, "assigneeId"))) {
                continue;
            }
            if ("todo".equals(str(order, "status"))) {
                todo++;
            } else if ("dealing".equals(str(order, "status"))) {
                dealing++;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("needToDealTotal", todo);
        reply.addProperty("dealingTotal", dealing);
        return ok(reply);
    }

    private JsonObject followedIndicators(JsonObject user) {
        List<String> ids = new ArrayList<>();
        JsonArray infos = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("followedTargets")) {
            for (JsonElement e : data.getAsJsonArray("indicators")) {
                JsonObject indicator = e.getAsJsonObject();
                if (id.getAsString().equals(str(indicator, "targetId"))) {
                    ids.add(id.getAsString());
                    JsonObject info = new JsonObject();
                    info.addProperty("targetId", str(indicator, "targetId"));
                    info.addProperty("targetText", str(indicator, "targetText"));
                    info.addProperty("iconUrl", str(indicator, "iconUrl"));
                    JsonArray value = new JsonArray();
                    value.add(indicator.get("value").deepCopy());
                    info.add("value", value);
                    infos.add(info);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("targetIds", String.join(",", ids));
        reply.add("monitorIndexVO", infos);
        return ok(reply);
    }

    private JsonObject menu() {
        JsonObject reply = new JsonObject();
        reply.add("menu", data.get("menu").deepCopy());
        return ok(reply);
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"avatar", "realName", "roleName", "userId", "orgName"}) {
            reply.add(key, user.get(key).deepCopy());
        }
        return ok(reply);
    }

    /** Gantries are points of stationType 1, toll stations of stationType 2. */
    private JsonObject stationCounts() {
        int[] counts = countPoints();
        JsonObject reply = new JsonObject();
        reply.addProperty("tollGantryCount", counts[0]);
        reply.addProperty("tollStationCount", counts[2]);
        return ok(reply);
    }

    /** {gantries, gantries in error, stations, stations in error}; status "0" is an error. */
    private int[] countPoints() {
        int[] counts = new int[4];
        for (JsonElement s : data.getAsJsonArray("roadSections")) {
            for (JsonElement p : s.getAsJsonObject().getAsJsonArray("points")) {
                JsonObject point = p.getAsJsonObject();
                int base = point.get("stationType").getAsInt() == 1 ? 0 : 2;
                counts[base]++;
                if ("0".equals(str(point, "status"))) {
                    counts[base + 1]++;
                }
            }
        }
        return counts;
    }

    private JsonObject stationMap() {
        JsonArray lines = new JsonArray();
        JsonArray points = new JsonArray();
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (JsonElement s : data.getAsJsonArray("roadSections")) {
            JsonObject section = s.getAsJsonObject();
            ids.add(str(section, "roadSectionId"));
            names.add(str(section, "roadSectionName"));
            lines.add(section.get("line").deepCopy());
            for (JsonElement p : section.getAsJsonArray("points")) {
                JsonObject point = p.getAsJsonObject().deepCopy();
                point.addProperty("roadSectionId", str(section, "roadSectionId"));
                point.addProperty("roadSectionName", str(section, "roadSectionName"));
                points.add(point);
            }
        }
        int[] counts = countPoints();
        JsonObject statusNum = new JsonObject();
        statusNum.addProperty("roadSectionId", String.join(",", ids));
        statusNum.addProperty("roadSectionName", String.join("、", names));
        statusNum.addProperty("gantrySumNum", counts[0]);
        statusNum.addProperty("gantryErrNum", counts[1]);
        statusNum.addProperty("stationSumNum", counts[2]);
        statusNum.addProperty("stationErrNum", counts[3]);
        statusNum.add("mapData", points);
        JsonObject reply = new JsonObject();
        reply.add("lineData", lines);
        reply.add("statusNum", statusNum);
        return ok(reply);
    }

    // ---- messages ----

    /** Filters by body "type" and body "sysrNoticeDetail"."readStatus" (both optional), newest first. */
    private JsonObject receivedMessages(JsonObject user, Map<String, String> query, JsonObject body) {
        String type = str(body, "type");
        JsonElement detail = body.get("sysrNoticeDetail");
        String readStatus = detail != null && detail.isJsonObject() ? str(detail.getAsJsonObject(), "readStatus") : "";
        String userId = str(user, "userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject message = e.getAsJsonObject();
            String status = readBy(message, userId) ? "read" : "unread";
            if ((type.isEmpty() || type.equals(str(message, "type")))
                    && (readStatus.isEmpty() || readStatus.equals(status))) {
                rows.add(received(message, user, status));
            }
        }
        rows.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
        return page(rows, query);
    }

    private JsonObject received(JsonObject message, JsonObject user, String status) {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(message, "id"));
        row.addProperty("createDate", str(message, "createDate"));
        row.addProperty("updateDate", str(message, "updateDate"));
        row.addProperty("userId", str(message, "publisherId"));
        row.addProperty("userName", str(message, "publisherName"));
        row.addProperty("title", str(message, "title"));
        row.addProperty("content", str(message, "content"));
        row.addProperty("editStatus", "1");
        row.addProperty("type", str(message, "type"));
        row.addProperty("sendTime", str(message, "sendTime"));
        row.addProperty("isSent", true);
        JsonObject detail = new JsonObject();
        detail.addProperty("id", str(message, "id") + "-" + str(user, "userId"));
        detail.addProperty("noticeId", str(message, "id"));
        detail.addProperty("userId", str(user, "userId"));
        detail.addProperty("userName", str(user, "realName"));
        detail.addProperty("readStatus", status);
        row.add("sysrNoticeDetail", detail);
        return row;
    }

    /** Marks every message of body "type" (all messages when absent) read for the user. */
    private JsonObject markRead(JsonObject user, JsonObject body) {
        String type = str(body, "type");
        String userId = str(user, "userId");
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject message = e.getAsJsonObject();
            if ((type.isEmpty() || type.equals(str(message, "type"))) && !readBy(message, userId)) {
                message.getAsJsonArray("readBy").add(userId);
            }
        }
        return ok(null);
    }

    private static boolean readBy(JsonObject message, String userId) {
        for (JsonElement id : message.getAsJsonArray("readBy")) {
            if (id.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    // ---- helpers ----

    /** Query "pageSize" and "page" (1-based); a page size of 0 gives no rows, only the total. */
    private static JsonObject page(List<JsonObject> rows, Map<String, String> query) {
        int pageSize;
        int page;
        try {
            pageSize = Integer.parseInt(query.getOrDefault("pageSize", "10"));
            page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return fail("400", "分页参数错误");
        }
        JsonArray list = new JsonArray();
        if (pageSize > 0) {
            long from = (long) (page - 1) * pageSize;
            for (long i = from; i < Math.min(rows.size(), from + pageSize); i++) {
                list.add(rows.get((int) i));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        reply.addProperty("total", rows.size());
        return ok(reply);
    }

    private JsonObject findUser(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member as a string; "" when absent, null or not a primitive. */
    private static String str(JsonObject object, String member) {
        JsonElement e = object == null ? null : object.get(member);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("message", "成功");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    static JsonObject fail(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }
}
