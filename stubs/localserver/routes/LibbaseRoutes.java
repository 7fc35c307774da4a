// Part of the local stand-in server (libbase part): the statistics server (config, event batches), the log server
// (upload config, log files), the ad configs and operating model, and the account server: SMS codes, sign-in by
// phone code, carrier token or WeChat/QQ account, the profile, phone binding and rebinding (with its 30-day limit), WeChat/QQ unbinding, change limits, deregistration and
// the member state. Accounts live in the server's state; a signed-in client is known by its userId header.
package localserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import localserver.LocalServer;
import localserver.LocalServer.Request;
import localserver.LocalServer.Response;
import localserver.RouteSet;

/**
 * Registers handlers that answer the app's statistics, log, ad, account and WeChat requests from
 * three maps kept in the server's state map under fixed keys and created on first use: accounts by
 * uid, pending SMS codes by phone, and uploaded logs by key. An SMS code is six random digits, one
 * per phone, so a new send replaces the old one, and its first successful check removes it, so
 * each code signs in or binds only once. Sign-in finds an account by its login key or, for phone
 * keys, by its bound non-empty phone, and otherwise creates one whose uid is "u" plus a counter
 * starting at 1001; most later account routes then take the account from the request's userid
 * header and fail with 401 when none matches. Phone rebinding needs rebind/verify with a code for
 * the current phone, then rebind/phone with a code for the new one, and each rebind's time is kept
 * for the 30-day check.
 */
public class LibbaseRoutes implements RouteSet {

    /** Name changes and avatar changes an account may make. */
    public static final int NICKNAME_LIMIT = 3;
    public static final int AVATAR_LIMIT = 3;
    /** Error code of a name or avatar change past its limit (the profile pages show its message). */
    public static final int LIMIT_REACHED = 607;
    /** Error code of a wrong or expired SMS code. */
    public static final int WRONG_CODE = 1001;
    public static final int NOT_SIGNED_IN = 401;
    /** Phone changes an account may make in 30 days. */
    public static final int REBIND_LIMIT = 2;
    public static final long REBIND_WINDOW_MS = 30L * 24 * 60 * 60 * 1000;
    /** Error code of unbinding WeChat/QQ from an account without a phone. */
    public static final int NO_PHONE = 637;
    /** Phone the carrier one-click stand-in's numbers resolve to. */
    public static final String ONE_CLICK_PHONE = "13800138000";

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(LocalServer server) {
        Map<String, JsonObject> users = accounts(server);
        AtomicInteger nextId = new AtomicInteger(1000);

        // Statistics server: report switches, event batches (kept as received), device reports.
        server.route("/v1/getConfig", request -> Response.ok(json("report", true, "reportPage", true)));
        server.route("/i", request -> Response.ok(new JsonObject()));

        // Log server: ask clients to upload, take the files.
        server.route("/client/logs/config", request ->
                Response.ok(json("upload", true, "uploadUrl", "https://logs.example:9443/client/logs/upload")));
        server.route("/client/logs/upload", request -> {
            String key = request.param("key", "");
            if (key.isEmpty()) {
                return Response.fail(400, "no key");
            }
            uploads(server).put(key, request.body);
            return Response.ok(new JsonObject());
        });

        // Ads: the save gate's slot is open; the ad network itself has no ad to show.
        server.route("/ad/gormore/config", request -> {
            JsonObject slot = json("open", true, "adId", "save_common", "adType", "reward");
            JsonObject slots = new JsonObject();
            slots.add("save_common", slot);
            JsonObject config = new JsonObject();
            config.add("adSlotInfoHashMap", slots);
            config.add("adReviewRules", new JsonObject());
            config.add("pushList", new JsonArray());
            return Response.ok(config);
        });
        server.route("/ad/white/app/config", request -> {
            JsonObject config = new JsonObject();
            config.add("adReviewRules", new JsonObject());
            config.add("pushList", new JsonArray());
            return Response.ok(config);
        });
        server.route("/ad/operation/model", request -> Response.ok(json("operatingModel", "ads",
                "trialStrategy", "", "channelCode", "", "experienceStartTime", 0, "experienceTime", 0)));

        // Account server.
        server.route("/api/v1/sms/send", request -> {
            String phone = request.json().has("phone") ? request.json().get("phone").getAsString() : "";
            if (phone.length() != 11) {
                return Response.fail(400, "invalid phone");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            smsCodes(server).put(phone, code);
            return Response.ok(new JsonObject());
        });
        server.route("/api/v1/user/login", request -> {
            JsonObject body = request.json();
            String type = str(body, "identityType");
            String key;
            String phone = "";
            JsonObject third = null;
            switch (type) {
                case "phone":
                    phone = str(body, "identifier");
                    if (!consumeCode(server, phone, str(body, "credential"))) {
                        return Response.fail(WRONG_CODE, "wrong verification code");
                    }
                    key = "phone:" + phone;
                    break;
                case "mobile_verify":
                case "one_click":
                    if (str(body, "credential").isEmpty()) {
                        return Response.fail(400, "no carrier token");
                    }
                    phone = "one_click".equals(type) ? ONE_CLICK_PHONE : str(body, "identifier");
                    key = "phone:" + phone;
                    break;
                case "third_party":
                    if (str(body, "openId").isEmpty()) {
                        return Response.fail(400, "no openId");
                    }
                    key = str(body, "platform") + ":" + str(body, "openId");
                    third = json("platform", str(body, "platform"), "nickname", str(body, "nickname"),
                            "avatar", str(body, "avatar"));
                    break;
                default:
                    return Response.fail(400, "unknown identityType " + type);
            }
            JsonObject user = findByKey(users, key);
            boolean newUser = user == null;
            if (newUser) {
                user = new JsonObject();
                String uid = "u" + nextId.incrementAndGet();
                user.addProperty("uid", uid);
                user.addProperty("key", key);
                user.addProperty("nickname", third != null ? str(third, "nickname") : "User" + uid.substring(1));
                user.addProperty("avatar", third != null ? str(third, "avatar") : "");
                user.addProperty("phone", phone);
                user.addProperty("nicknameUsed", 0);
                user.addProperty("avatarUsed", 0);
                user.addProperty("member", false);
                if (third != null) {
                    user.add("third", third);
                }
                users.put(uid, user);
            }
            user.addProperty("lastLoginType", type);
            return Response.ok(loginEntity(user, newUser));
        });
        server.route("/api/v1/user/last-login-type", request -> {
            JsonObject user = users.get(userId(request));
            if (user == null) {
                return Response.ok(json("loginType", ""));
            }
            String last = str(user, "lastLoginType");
            JsonObject third = user.has("third") ? user.getAsJsonObject("third") : null;
            return Response.ok(json("loginType", "third_party".equals(last) ? last : (last.isEmpty() ? "" : "phone"),
                    "platform", third == null ? "" : str(third, "platform")));
        });
        server.route("/api/v1/user/device/check", request ->
                Response.ok(json("bind", users.containsKey(userId(request)))));
        server.route("/api/v1/userInfo", request -> {
            JsonObject user = users.get(userId(request));
            return user == null ? Response.fail(NOT_SIGNED_IN, "not signed in") : Response.ok(userInfo(user));
        });
        server.route("/api/v1/user/changeLimit", request -> {
            JsonObject user = users.get(userId(request));
            if (user == null) {
                return Response.fail(NOT_SIGNED_IN, "not signed in");
            }
            int nameUsed = user.get("nicknameUsed").getAsInt();
            int avatarUsed = user.get("avatarUsed").getAsInt();
            return Response.ok(json("nicknameUsed", nameUsed, "nicknameLimit", NICKNAME_LIMIT,
                    "nicknameLimited", nameUsed >= NICKNAME_LIMIT,
                    "nicknameLimitDesc", "The nickname can be changed " + NICKNAME_LIMIT + " times",
                    "avatarUsed", avatarUsed, "avatarLimit", AVATAR_LIMIT, "avatarLimited", avatarUsed >= AVATAR_LIMIT,
                    "avatarLimitDesc", "The avatar can be changed " + AVATAR_LIMIT + " times"));
        });
        server.route("/api/v1/user/updateInfo", request -> {
            JsonObject user = users.get(userId(request));
            if (user == null) {
                return Response.fail(NOT_SIGNED_IN, "not signed in");
            }
            JsonObject body = request.json();
            String nickname = str(body, "nickname");
            String avatar = str(body, "avatar");
            if (!nickname.isEmpty()) {
                if (user.get("nicknameUsed").getAsInt() >= NICKNAME_LIMIT) {
                    return Response.fail(LIMIT_REACHED, "nickname change limit reached");
                }
                user.addProperty("nickname", nickname);
                user.addProperty("nicknameUsed", user.get("nicknameUsed").getAsInt() + 1);
            }
            if (!avatar.isEmpty()) {
                if (user.get("avatarUsed").getAsInt() >= AVATAR_LIMIT) {
                    return Response.fail(LIMIT_REACHED, "avatar change limit reached");
                }
                String url = avatar.startsWith("http") ? avatar
                        : "https://avatar.example/files/" + user.get("uid").getAsString() + "_" + user.get("avatarUsed").getAsInt() + ".jpg";
                user.addProperty("avatar", url);
                user.addProperty("avatarData", avatar);
                user.addProperty("avatarUsed", user.get("avatarUsed").getAsInt() + 1);
            }
            return Response.ok(userInfo(user));
        });
        server.route("/api/v1/user/bind", request -> {
            JsonObject user = users.get(userId(request));
            if (user == null) {
                return Response.fail(NOT_SIGNED_IN, "not signed in");
            }
            JsonObject body = request.json();
            if ("third_party".equals(str(body, "bindType"))) {
                user.add("third", json("platform", str(body, "platform"), "nickname", str(body, "nickname"),
                        "avatar", str(body, "avatar")));
                return Response.ok(new JsonObject());
            }
            String phone = str(body, "phone");
            if ("one_click".equals(str(body, "bindSubType"))) {
                phone = ONE_CLICK_PHONE;
            } else if (str(body, "token").isEmpty() && !consumeCode(server, phone, first(str(body, "code"), str(body, "smsCode")))) {
                return Response.fail(WRONG_CODE, "wrong verification code");
            }
            JsonObject other = findByKey(users, "phone:" + phone);
            if (other != null && other != user) {
                return Response.fail(1004, "phone already bound to another account");
            }
            user.addProperty("phone", phone);
            return Response.ok(new JsonObject());
        });
        server.route("/api/v1/user/rebind/verify", request -> {
            JsonObject user = users.get(userId(request));
            if (user == null) {
                return Response.fail(NOT_SIGNED_IN, "not signed in");
            }
            JsonObject body = request.json();
            if (!str(body, "phone").equals(str(user, "phone")) || !consumeCode(server, str(body, "phone"), str(body, "smsCode"))) {
                return Response.fail(WRONG_CODE, "wrong verification code");
            }
            user.addProperty("rebindVerified", true);
            return Response.ok(new JsonObject());
        });
        server.route("/api/v1/user/rebind/phone", request -> {
            JsonObject user = users.get(userId(request));
            if (user == null) {
                return Response.fail(NOT_SIGNED_IN, "not signed in");
            }
            JsonObject body = request.json();
            if (!user.has("rebindVerified") || !consumeCode(server, str(body, "phone"), str(body, "smsCode"))) {
                return Response.fail(WRONG_CODE, "wrong verification code");
            }
            user.remove("rebindVerified");
            user.addProperty("phone", str(body, "phone"));
            JsonArray times = user.has("rebindTimes") ? user.getAsJsonArray("rebindTimes") : new JsonArray();
            times.add(System.currentTimeMillis());
            user.add("rebindTimes", times);
            return Response.ok(new JsonObject());
        });
        server.route("/api/v1/user/rebind/check", request -> {
            JsonObject user = users.get(userId(request));
            if (user == null) {
                return Response.fail(NOT_SIGNED_IN, "not signed in");
            }
            // Rebinds of the last 30 days; the next one is allowed when the oldest of them is 30 days old.
            long now = System.currentTimeMillis();
            long oldest = 0;
            int recent = 0;
            JsonArray times = user.has("rebindTimes") ? user.getAsJsonArray("rebindTimes") : new JsonArray();
            for (int i = 0; i < times.size(); i++) {
                long t = times.get(i).getAsLong();
                if (now - t < REBIND_WINDOW_MS) {
                    recent++;
                    oldest = oldest == 0 ? t : Math.min(oldest, t);
                }
            }
            boolean can = recent < REBIND_LIMIT;
            return Response.ok(json("canRebind", can, "nextRebindDate", can ? ""
                    : new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(oldest + REBIND_WINDOW_MS))));
        });
        server.route("/api/v1/user/unbind", request -> {
            JsonObject user = users.get(userId(request));
            if (user == null) {
                return Response.fail(NOT_SIGNED_IN, "not signed in");
            }
            if (str(user, "phone").isEmpty()) {
                return Response.fail(NO_PHONE, "bind a phone before unbinding");
            }
            if (!user.has("third")) {
                return Response.fail(400, "no third-party account bound");
            }
            user.remove("third");
            user.addProperty("key", "phone:" + str(user, "phone"));
            return Response.ok(new JsonObject());
        });
        server.route("/api/v1/user/deregister", request -> {
            JsonObject user = users.remove(userId(request));
            return user == null ? Response.fail(NOT_SIGNED_IN, "not signed in") : Response.ok(new JsonObject());
        });
        server.route("/api/v1/member/config", request -> {
            JsonObject user = users.get(userId(request));
            boolean member = user != null && user.get("member").getAsBoolean();
            return Response.ok(json("isVip", member, "member", member, "title", member ? "VIP member" : "Not a member",
                    "slogan", member ? "All features unlocked" : "Join VIP to unlock all features"));
        });

        // WeChat's server (wx.api.url points here): the app token and SDK ticket of the QR-code sign-in.
        server.route("/cgi-bin/token", request -> Response.json(200, json("access_token", "wx_token_" + request.param("appid", ""),
                "expires_in", 7200)));
        // The ticket is built from whatever access_token is sent, and errcode is always 0, unlike
        // WeChat's server, which rejects an invalid or expired token with a nonzero errcode; the
        // token route above likewise gives a token for any appid without the secret check that
        // WeChat makes.
        server.route("/cgi-bin/ticket/getticket", request -> Response.json(200, json("errcode", 0, "ticket",
                "wx_ticket_" + request.param("access_token", ""), "expires_in", 7200)));
    }

    @SuppressWarnings("unchecked")
    public static Map<String, JsonObject> accounts(LocalServer server) {
        return (Map<String, JsonObject>) server.state().computeIfAbsent("libbase.accounts", k -> new ConcurrentHashMap<String, JsonObject>());
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> smsCodes(LocalServer server) {
        return (Map<String, String>) server.state().computeIfAbsent("libbase.sms", k -> new ConcurrentHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> uploads(LocalServer server) {
        return (Map<String, String>) server.state().computeIfAbsent("libbase.logs", k -> new ConcurrentHashMap<String, String>());
    }

    private static boolean consumeCode(LocalServer server, String phone, String code) {
        String expected = smsCodes(server).get(phone);
        if (expected == null || !expected.equals(code)) {
            return false;
        }
        smsCodes(server).remove(phone);
        return true;
    }

    private static String userId(Request request) {
        return request.headers.getOrDefault("userid", "");
    }

    private static JsonObject findByKey(Map<String, JsonObject> users, String key) {
        for (JsonObject user : users.values()) {
            if (key.equals(str(user, "key")) || (key.startsWith("phone:") && key.substring(6).equals(str(user, "phone"))
                    && !key.substring(6).isEmpty())) {
                return user;
            }
        }
        return null;
    }

    private static String masked(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static JsonObject loginEntity(JsonObject user, boolean newUser) {
        JsonObject third = user.has("third") ? user.getAsJsonObject("third") : new JsonObject();
        return json("uid", str(user, "uid"), "nickName", str(user, "nickname"), "avatar", str(user, "avatar"),
                "maskedPhone", masked(str(user, "phone")), "thirdPartyType", str(third, "platform"),
                "thirdPartyNickname", str(third, "nickname"), "thirdPartyAvatar", str(third, "avatar"),
                "userDirectory", "users/" + str(user, "uid"), "member", user.get("member").getAsBoolean(), "newUser", newUser);
    }

    private static JsonObject userInfo(JsonObject user) {
        JsonObject third = user.has("third") ? user.getAsJsonObject("third") : new JsonObject();
        return json("nickname", str(user, "nickname"), "avatar", str(user, "avatar"), "maskedPhone", masked(str(user, "phone")),
                "displayId", str(user, "uid").substring(1), "thirdPartyType", str(third, "platform"),
                "thirdPartyNickname", str(third, "nickname"), "thirdPartyAvatar", str(third, "avatar"),
                "member", user.get("member").getAsBoolean());
    }

    private static String first(String a, String b) {
        return a.isEmpty() ? b : a;
    }

    static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], String.valueOf(v));
            }
        }
        return o;
    }
}
