/*
 * Stand-in for the app's backend service (the server behind api/*.kt): its in-memory state and the
 * handling of every endpoint the app calls. Test-only; never part of the app. StubServer carries
 * the HTTP side. Catalogue data and seed users come from stubs/server/catalogue.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

final class Backend {

    /** A request the backend turns down: answered as {code, msg} with no result. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call as the handlers see it. */
    static final class Call {
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        String token;
        User user;

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        Long qLong(String name) {
            return q(name) == null ? null : Long.valueOf(q(name));
        }

        Double qDouble(String name) {
            return q(name) == null ? null : Double.valueOf(q(name));
        }

        String s(String key) {
            return str(body, key);
        }
    }

    interface Handler {
        Object handle(Call c);
    }

    /** One account and everything the server keeps for it. Lists hold records oldest first. */
    static final class User {
        long id;
        String phone, nickName, headSculpture, campusAccount, password, wechatUnionId, alipayId;
        String barcode, cardName, cardNum;
        long score, totalRecycle;
        double carbonScore;
        boolean realNameAuthentication, wechatAccount, alipayAccount;
        final List<JsonObject> recycleOrders = new ArrayList<>(), activityOrders = new ArrayList<>(),
                appointments = new ArrayList<>(), scoreRecords = new ArrayList<>(), withdrawals = new ArrayList<>(),
                messages = new ArrayList<>(), invited = new ArrayList<>(), feedbacks = new ArrayList<>(),
                addresses = new ArrayList<>(), scans = new ArrayList<>(), redPackets = new ArrayList<>(),
                rechargeBills = new ArrayList<>();
    }

    // Appointment statuses as the order screens show them (AppointmentOrderAdapter,
    // AppointmentOrderDetailsFragment): 0 waiting to be accepted, 1 to visit, 2 void, 3 recycled.
    static final int APPOINTMENT_NEW = 0, APPOINTMENT_CANCELLED = 2;
    static final int TOKEN_INVALID = 40004;

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final JsonObject catalogue;
    private final String baseUrl;
    private final int pageSize;
    private final Random random = new Random();
    private long nextId = 1000;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> usedOneClickTokens = new HashSet<>();
    /** "METHOD path" -> handler; auth marks the routes that need a live token. */
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> auth = new HashMap<>();

    Backend(String catalogueText, String baseUrl) {
        this.baseUrl = baseUrl;
        catalogue = JsonParser.parseString(catalogueText.replace("{base}", baseUrl)).getAsJsonObject();
        pageSize = catalogue.get("pageSize").getAsInt();
        routes();
        for (JsonElement e : catalogue.getAsJsonArray("users")) seedUser(e.getAsJsonObject());
    }

    /** Runs the route for "METHOD path" and answers the envelope's JSON text; null when there is no such route. */
    synchronized String dispatch(String method, String path, Call c) {
        Handler h = routes.get(method + " " + path);
        if (h == null) return null;
        JsonObject answer = obj("code", 0, "msg", "success", "result", null);
        try {
            if (auth.get(method + " " + path)) {
                c.user = c.token == null ? null : tokens.get(c.token);
                if (c.user == null) throw new Refusal(TOKEN_INVALID, "token invalid");
            }
            answer.add("result", gson.toJsonTree(h.handle(c)));
        } catch (Refusal r) {
            answer = obj("code", r.code, "msg", r.getMessage(), "result", null);
        }
        return gson.toJson(answer);
    }

    private void route(String method, String path, boolean needsToken, Handler h) {
        routes.put(method + " terminal/" + path, h);
        auth.put(method + " terminal/" + path, needsToken);
    }

    // ---------------------------------------------------------------- endpoints (paths under terminal/)

    private void routes() {
        // StartApi, HomeApi, LoginApi calls that need no login
        String[][] lists = {{"v1/advertisment/getWholeScreenAdvertisment", "wholeScreenAdvertisements"},
                {"v1/advertisment/getSkin", "skins"}, {"v1/advertisment/getRollMessage", "rollMessages"},
                {"v1/advertisment/getHomeAdvertisment", "homeAdvertisements"}, {"v1/advertisment/getHomeCarousel", "carousel"},
                {"v1/advertisment/getTitleGuideStatus", "titleGuides"}, {"v1/goods/listAutomachineGoods", "automachineGoods"},
                {"v1/goods/listHumanGoods", "humanGoods"}, {"v1/sysconfig/getSchoolUserLogin", "schoolUserLogin"}};
        for (String[] l : lists) route("GET", l[0], false, c -> catalogue.get(l[1]));
        route("GET", "v1/map/listNearestRecycleBinWithFullInfo", false, c -> binsByDistance(c, false));
        route("GET", "v1/map/listNearestRecycleBin", false, c -> binsByDistance(c, true));
        route("GET", "v1/map/getNearestRecycleBin", false, c -> {
            JsonArray all = binsByDistance(c, false);
            return all.size() == 0 ? null : all.get(0);
        });
        route("GET", "v1/map/getRecycleBinById", false, c -> {
            JsonObject bin = bin(c.qLong("id"));
            if (bin == null) throw new Refusal(40001, "没有此回收箱");
            return placed(bin, c.qDouble("latitudes"), c.qDouble("longitude"));
        });
        route("GET", "v1/pub/alipay/getAuthUrl", false, c -> obj("authInfo",
                "apiname=com.alipay.account.auth&app_id=stub&method=alipay.open.auth.sdk.code.get&target_id=" + digits(10)));

        // LoginApi
        route("POST", "v1/login/sendSixVerificationCode", false, c -> {
            smsCodes.put(phone(c), digits(6));
            return "验证码已发送";
        });
        route("POST", "v1/login/loginByPhoneAndSms", false, c -> {
            String phone = phone(c), code = smsCodes.get(phone);
            if (code == null) throw new Refusal(30004, "验证码已失效，请重新获取验证码");
            if (!code.equals(c.s("smsCode"))) throw new Refusal(30005, "验证码错误，请重新填写验证码");
            smsCodes.remove(phone);
            User u = userOrNew(phone);
            // Logging in from the "bind phone" screen ties the third-party account to this phone.
            if (c.s("wechatUnionId") != null) u.wechatUnionId = c.s("wechatUnionId");
            if (c.s("alipayId") != null) u.alipayId = c.s("alipayId");
            return obj("token", issueToken(u));
        });
        route("POST", "v1/login/loginByUserNameAndPassword", false, c -> {
            String account = c.s("phone");
            for (User u : users.values()) {
                if (account != null && (account.equals(u.campusAccount) || account.equals(u.phone))
                        && u.password != null && u.password.equals(c.s("password"))) {
                    return obj("token", issueToken(u));
                }
            }
            throw new Refusal(40001, "用户名/手机号/密码错误，请重新输入");
        });
        // The client takes needPhone == 1 together with a token as "logged in" and anything else as
        // "bind a phone first" (OtherLoginPresenter): a known account gets needPhone 1 and its token,
        // an unknown one needPhone 1 and no token.
        route("POST", "v1/login/loginByWechat", false, c -> thirdPartyLogin(c.s("wechatUnionId"), true));
        route("POST", "v1/login/loginByAlipay", false, c -> thirdPartyLogin(c.s("alipayId"), false));
        // The carrier's exchange: an access code of the one-key stand-in (AlicomAuthHelper) reads
        // "onekey-<phone>-<nonce>" and yields its phone once.
        route("POST", "v1/login/oneClickLogin", false, c -> {
            String accessToken = String.valueOf(c.s("accessToken"));
            String[] parts = accessToken.split("-");
            if (parts.length != 3 || !parts[0].equals("onekey") || !parts[1].matches("1\\d{10}")
                    || !usedOneClickTokens.add(accessToken)) {
                throw new Refusal(40001, "一键登录失败，请使用验证码登录");
            }
            return obj("token", issueToken(userOrNew(parts[1])));
        });
        route("POST", "v1/user/schoolUser/resetPsd", true, c -> {
            String next = c.s("newPassword");
            if (c.user.password == null) throw new Refusal(41002, "此账号不是校园账号");
            if (!c.user.password.equals(c.s("oldPassword"))) throw new Refusal(41005, "旧密码验证错误");
            if (next == null || next.length() < 8 || next.length() > 40) throw new Refusal(41004, "密码格式校验失败，请输入8-40位字符");
            c.user.password = next;
            return "密码已修改";
        });
        route("GET", "v1/user/exit", true, c -> {
            tokens.remove(c.token);
            return "已退出登录";
        });
        route("GET", "v1/user/loginOut", true, c -> {
            tokens.values().removeIf(u -> u == c.user);
            users.remove(c.user.phone);
            return "账号已注销";
        });

        // CommonApi, MainApi
        route("GET", "v1/user/info/base", true, c -> baseInfo(c.user));
        route("GET", "v1/pub/alioss/getSTS", true, c -> obj("accessKeyId", "STS.stub" + digits(8),
                "accessKeySecret", "secret" + digits(12), "securityToken", "token" + digits(16)));
        route("POST", "v1/recycle/recycleScan", true, c -> {
            String barcode = c.s("barcode");
            if (barcode == null || barcode.trim().isEmpty()) throw new Refusal(30008, "无效的二维码");
            c.user.scans.add(record(obj("barcode", barcode), System.currentTimeMillis()));
            return obj("barcode", barcode);
        });
        route("GET", "v1/recycle/getRecycleBarCode", true, c -> {
            c.user.barcode = "RC" + c.user.id + digits(8);
            return obj("barcode", c.user.barcode);
        });
        route("POST", "v1/2024/12/21/queryActivityStarted", true, c -> catalogue.get("redPacketActivity"));
        route("POST", "v1/2024/12/21/queryRewardByPhone", true, c -> {
            for (JsonObject p : c.user.redPackets) {
                if (!p.get("opened").getAsBoolean()) {
                    return obj("phone", c.user.phone, "redPacketId", str(p, "redPacketId"), "point", str(p, "point"));
                }
            }
            return obj("phone", c.user.phone, "redPacketId", null, "point", null);
        });
        route("POST", "v1/2024/12/21/openRedPacket", true, c -> {
            for (JsonObject p : c.user.redPackets) {
                if (str(p, "redPacketId").equals(c.s("redPacketId")) && !p.get("opened").getAsBoolean()) {
                    p.addProperty("opened", true);
                    credit(c.user, p.get("point").getAsLong(), "红包奖励", System.currentTimeMillis());
                    return true;
                }
            }
            throw new Refusal(50001, "红包不存在或已领取");
        });

        // HomeApi with login
        route("GET", "v1/mall/getMallLoginCode", true, c -> obj("code", "M" + c.user.id + digits(8)));
        route("GET", "v1/message/list", true, c -> page(c.user.messages, c.qLong("id"), null,
                m -> c.q("status") == null || c.q("status").equals(str(m, "status"))));
        route("POST", "v1/message/readMessage", true, c -> {
            JsonObject m = byId(c.user.messages, lng(c.body, "id"));
            if (m == null) throw new Refusal(41002, "没有此消息");
            m.addProperty("readType", 1);
            return "已读";
        });

        // OrderApi
        route("GET", "v1/activity/list", true, c -> page(c.user.activityOrders, c.qLong("orderId"), c.q("queryTime"), null));
        route("GET", "v1/recycle/list", true, c -> page(c.user.recycleOrders, c.qLong("orderId"), c.q("queryTime"), null));
        route("GET", "v1/recycle/detail", true, c -> ownRecord(c.user.recycleOrders, c.qLong("id")));
        route("GET", "v1/appointment/list", true, c -> page(c.user.appointments, c.qLong("orderId"), c.q("queryTime"), null));
        route("GET", "v1/appointment/detail", true, c -> ownRecord(c.user.appointments, c.qLong("id")));
        route("GET", "v1/appointment/goodsList", true, c -> catalogue.get("appointmentGoods"));
        route("GET", "v2/appointment/status", true, c -> catalogue.get("appointmentStatus"));
        route("POST", "v1/appointment/cancel", true, c -> {
            JsonObject order = ownRecord(c.user.appointments, lng(c.body, "id"));
            if (order.get("status").getAsInt() == APPOINTMENT_CANCELLED) throw new Refusal(41006, "订单已取消");
            order.addProperty("status", APPOINTMENT_CANCELLED);
            return "订单已取消";
        });
        route("PUT", "v1/appointment/insert", true, c -> {
            JsonObject address = byId(c.user.addresses, lng(c.body, "addressId"));
            JsonElement goods = c.body.get("goods");
            if (address == null || goods == null || !goods.isJsonArray() || goods.getAsJsonArray().size() == 0
                    || c.s("subscribeTime") == null) {
                throw new Refusal(41001, "上门订单传入参数错误");
            }
            appoint(c.user, address, c.s("subscribeTime"), goods.getAsJsonArray(), c.s("comment"), c.s("photo"),
                    APPOINTMENT_NEW, System.currentTimeMillis());
            return "预约成功";
        });

        // PersonApi
        route("GET", "v1/user/info/userPage", true, c -> userPage(c.user));
        route("GET", "v1/popularize/invite/getInviterInfo", true, c -> {
            JsonObject o = catalogue.getAsJsonObject("invitation").deepCopy();
            o.addProperty("barcode", baseUrl + "web/invite?inviter=" + c.user.id);
            o.addProperty("phone", c.user.phone);
            return o;
        });
        route("GET", "v1/popularize/invite/listInvitedInfo", true, c -> page(c.user.invited, c.qLong("id"), null, null));
        route("GET", "v1/popularize/invite/getHeadInfo", true, c -> obj("invitedNum", c.user.invited.size(),
                "recycledNum", page(c.user.invited, null, "", i -> i.get("status").getAsInt() == 1).size()));
        route("GET", "v1/recycle/exam/list", true, c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : page(c.user.recycleOrders, null, "", Backend::underReview)) {
                out.add(obj("gmtCreate", o.get("gmtCreate"), "recyclebinName", o.get("recyclebinName"),
                        "recyclebinAddress", o.get("recyclebinAddress"), "examineScore", o.get("score")));
            }
            return out;
        });
        route("GET", "v1/score/scoreToMoney/log", true, c -> page(c.user.withdrawals, c.qLong("id"), null, null));
        route("GET", "v1/score/list", true, c -> page(c.user.scoreRecords, c.qLong("id"), c.q("queryTime"), null));
        route("GET", "v1/score/getHeadInfo", true, c -> {
            long income = 0, expend = 0, exam = 0;
            for (JsonObject r : c.user.scoreRecords) {
                if (r.get("scoreType").getAsInt() == 0) income += r.get("score").getAsLong();
                else expend += r.get("score").getAsLong();
            }
            for (JsonObject o : c.user.recycleOrders) if (underReview(o)) exam += o.get("score").getAsLong();
            return obj("totalScore", c.user.score, "incomeScore", income, "expendScore", expend, "examScore", exam,
                    "realNameAuthentication", c.user.realNameAuthentication);
        });
        route("GET", "v1/score/getCashInfo", true, c -> {
            JsonObject o = accounts(c.user);
            o.add("cashQuota", catalogue.get("cashQuota"));
            return o;
        });
        route("POST", "v1/score/cashToMoney", true, c -> {
            User u = c.user;
            Long money = lng(c.body, "money"), type = lng(c.body, "type");
            if (type == null || (type != 0 && type != 1)) throw new Refusal(42001, "提现方式错误");
            if (!(type == 0 ? u.wechatAccount : u.alipayAccount)) throw new Refusal(42002, "请先绑定提现账号");
            if (money == null || money < catalogue.get("cashQuota").getAsLong()) throw new Refusal(42003, "提现金额低于最低额度");
            if (money > catalogue.get("maxCash").getAsLong()) throw new Refusal(42004, "提现金额超过单次上限");
            if (money > u.score) throw new Refusal(42005, "可提现金额不足");
            long now = System.currentTimeMillis();
            // type 0 WeChat, 1 Alipay (WithDrawFragment); status 0: under review (审核中), not yet paid out
            u.withdrawals.add(record(obj("score", money, "type", type, "status", 0), now));
            debit(u, money, type == 0 ? "提现到微信" : "提现到支付宝", now);
            return accounts(u);
        });
        route("POST", "v1/score/wechat/rechargeByWechatStepOne", true, c -> {
            Long score = lng(c.body, "score");
            if (score == null || score <= 0) throw new Refusal(42006, "充值金额错误");
            JsonObject bill = record(obj("score", score, "status", 0), System.currentTimeMillis());
            c.user.rechargeBills.add(bill);
            // prepayid, noncestr and sign are random digits here. In WeChat Pay's app payment,
            // prepayid comes from WeChat's order API and sign is computed over the other fields
            // with the merchant key, so the real WeChat SDK would reject this order.
            return obj("appid", "wx-stub-app", "partnerid", "1900000000", "prepayid", "wx" + digits(16),
                    "pkg", "Sign=WXPay", "noncestr", digits(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", digits(32), "rechargeBillId", bill.get("id"));
        });
        // No payment service stands behind this server: a bill stays unpaid.
        route("GET", "v1/score/wechat/queryRechargeResult", true, c -> {
            JsonObject bill = ownRecord(c.user.rechargeBills, c.qLong("rechargeBillId"));
            return obj("status", bill.get("status"), "score", c.user.score, "needPayMoney", bill.get("score"), "realPayMoney", 0);
        });
        route("POST", "v1/score/bindUserAccount", true, c -> {
            Long type = lng(c.body, "type");
            if (c.s("accountId") == null || type == null || (type != 0 && type != 1)) throw new Refusal(42007, "绑定账号参数错误");
            if (type == 0) c.user.wechatAccount = true;
            else c.user.alipayAccount = true;
            return accounts(c.user);
        });
        route("POST", "v1/user/authentication/realName", true, c -> {
            String name = c.s("cardName"), num = c.s("cardNum");
            if (c.user.realNameAuthentication) throw new Refusal(43001, "该账号已实名");
            if (name == null || name.trim().isEmpty()) throw new Refusal(43002, "请填写真实姓名");
            if (num == null || !num.matches("\\d{17}[\\dXx]")) throw new Refusal(43003, "身份证号格式错误");
            c.user.cardName = name;
            c.user.cardNum = num;
            c.user.realNameAuthentication = true;
            return "实名认证成功";
        });
        route("GET", "v2/popularize/feedback/list", true, c -> reversed(c.user.feedbacks));
        route("PUT", "v2/popularize/feedback/insert", true, c -> {
            if (c.s("classifyMessage") == null && c.s("message") == null) throw new Refusal(44001, "请填写反馈内容");
            feedback(c.user, c.body, System.currentTimeMillis());
            return "反馈已提交";
        });
        route("GET", "v1/address/listUserAddress", true, c -> reversed(c.user.addresses));
        route("GET", "v1/address/getUserAddress", true, c -> {
            String type = c.q("type") == null ? "1" : c.q("type");
            List<JsonObject> found = page(c.user.addresses, null, "",
                    a -> type.equals(str(a, "type")) && a.get("status").getAsInt() == 1);
            return found.isEmpty() ? null : found.get(0);
        });
        route("PUT", "v1/address/insertUserAddress", true, c -> {
            address(c.user, c.body);
            return "地址已添加";
        });
        route("POST", "v1/address/updateUserAddress", true, c -> {
            JsonObject a = ownRecord(c.user.addresses, lng(c.body, "id"));
            for (String k : ADDRESS_FIELDS) if (c.body.has(k) && !c.body.get(k).isJsonNull()) a.add(k, c.body.get(k));
            return "地址已修改";
        });
    }

    private static final String[] ADDRESS_FIELDS = {"type", "name", "phone", "latitudes", "longitude", "autoAddress", "detailAddress"};

    // ---------------------------------------------------------------- accounts

    private static String phone(Call c) {
        String phone = c.s("phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Refusal(30001, "手机号码格式错误");
        return phone;
    }

    User userOrNew(String phone) {
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.id = ++nextId;
            u.phone = phone;
            u.nickName = "用户" + phone.substring(phone.length() - 4);
            u.headSculpture = baseUrl + "img/avatar-" + u.id + ".png";
            users.put(phone, u);
        }
        return u;
    }

    String issueToken(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()) + Long.toHexString(++nextId);
        tokens.put(token, u);
        return token;
    }

    private JsonObject thirdPartyLogin(String id, boolean wechat) {
        if (id == null) throw new Refusal(40001, wechat ? "微信登录失败" : "支付宝登录失败");
        for (User u : users.values()) {
            if (id.equals(wechat ? u.wechatUnionId : u.alipayId)) return obj("needPhone", 1, "token", issueToken(u));
        }
        return obj("needPhone", 1, "token", null);
    }

    private JsonObject baseInfo(User u) {
        boolean unread = !page(u.messages, null, "", m -> m.get("readType").getAsInt() == 0).isEmpty();
        return obj("totalMoney", u.score, "totalRecycle", u.totalRecycle, "realNameAuthentication", u.realNameAuthentication,
                "nickName", u.nickName, "headSculpture", u.headSculpture, "messageStatus", unread ? 1 : 0,
                "phone", u.campusAccount != null ? u.campusAccount : u.phone, // a campus account goes by its login name
                "carbonScore", Math.round(u.carbonScore * 10) / 10.0);
    }

    /** Rank from the catalogue's ranks: the highest whose "from" the delivery count has reached. */
    private JsonObject userPage(User u) {
        String level = null, next = null;
        long nextFrom = 0;
        for (JsonElement e : catalogue.getAsJsonArray("ranks")) {
            JsonObject r = e.getAsJsonObject();
            if (u.totalRecycle >= r.get("from").getAsLong()) {
                level = str(r, "level");
            } else if (next == null) {
                next = str(r, "level");
                nextFrom = r.get("from").getAsLong();
            }
        }
        return obj("totalMoney", u.score, "totalRecycle", u.totalRecycle, "nickName", u.nickName,
                "headSculpture", u.headSculpture, "rankLevel", level, "rankScore", u.totalRecycle + "次",
                "rankWarning", next == null ? "已是最高等级" : "再投递" + (nextFrom - u.totalRecycle) + "次升级为" + next);
    }

    private static JsonObject accounts(User u) {
        return obj("score", u.score, "wechatAccount", u.wechatAccount, "alipayAccount", u.alipayAccount);
    }

    /** Points in (scoreType 0) or out (1) of the balance, each with its line in the trading record. */
    void credit(User u, long amount, String message, long time) {
        u.score += amount;
        u.scoreRecords.add(record(obj("message", message, "scoreType", 0, "score", amount), time));
    }

    private void debit(User u, long amount, String message, long time) {
        u.score -= amount;
        u.scoreRecords.add(record(obj("message", message, "scoreType", 1, "score", amount), time));
    }

    // ---------------------------------------------------------------- records

    /** Gives a record the next id (ids grow with creation, the paging cursor) and its time. */
    JsonObject record(JsonObject o, long time) {
        JsonObject r = obj("id", ++nextId, "gmtCreate", time);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    /**
     * A page of a list, newest first: records older than the cursor (the last id of the previous
     * page), pageSize of them; with a month ("yyyy-MM") all of that month; with "" all records.
     */
    private List<JsonObject> page(List<JsonObject> all, Long cursor, String month, Predicate<JsonObject> filter) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.US);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : reversed(all)) {
            if (cursor != null && o.get("id").getAsLong() >= cursor) continue;
            if (filter != null && !filter.test(o)) continue;
            if (month != null && !month.isEmpty() && !month.equals(format.format(new Date(o.get("gmtCreate").getAsLong())))) continue;
            out.add(o);
            if (month == null && out.size() == pageSize) break;
        }
        return out;
    }

    private static boolean underReview(JsonObject recycleOrder) {
        return recycleOrder.get("status").getAsInt() == 0;
    }

    private static List<JsonObject> reversed(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static JsonObject byId(List<JsonObject> list, Long id) {
        if (id != null) for (JsonObject o : list) if (o.get("id").getAsLong() == id) return o;
        return null;
    }

    /** Ids are unique across accounts, so another account's record is told apart from a missing one. */
    private JsonObject ownRecord(List<JsonObject> list, Long id) {
        JsonObject o = byId(list, id);
        if (o != null) return o;
        for (User u : users.values()) {
            for (List<JsonObject> l : Arrays.asList(u.recycleOrders, u.appointments, u.addresses, u.rechargeBills)) {
                if (byId(l, id) != null) throw new Refusal(41003, "该订单不属于登陆账号");
            }
        }
        throw new Refusal(41002, "没有此订单");
    }

    /** A self-service delivery into a bin; approved (1) or partly approved (2) ones pay out. */
    long recycle(User u, long binId, String category, double num, int status, String rejection, long time) {
        JsonObject bin = bin(binId), cat = null;
        if (bin == null) throw new IllegalArgumentException("no bin " + binId);
        for (JsonElement e : bin.getAsJsonArray("infoList")) {
            if (category.equals(str(e.getAsJsonObject(), "name"))) cat = e.getAsJsonObject();
        }
        if (cat == null) throw new IllegalArgumentException("bin " + binId + " takes no " + category);
        long price = cat.get("price").getAsLong(), score = Math.round(price * num);
        JsonArray body = new JsonArray();
        body.add(obj("name", category, "unit", cat.get("unit"), "num", num, "score", price, "lineScore", score));
        JsonObject o = record(obj("good", category, "score", score, "recyclebinName", bin.get("name"),
                "recyclebinAddress", bin.get("address"), "latitudes", bin.get("latitudes"), "longitude", bin.get("longitude"),
                "body", body, "status", status, "rejection", rejection), time);
        u.recycleOrders.add(o);
        u.totalRecycle++;
        u.carbonScore += num * catalogue.get("carbonPerUnit").getAsDouble();
        if (status == 1 || status == 2) credit(u, score, "投递" + category + "（" + str(bin, "name") + "）", time);
        return o.get("id").getAsLong();
    }

    private void appoint(User u, JsonObject address, String subscribeTime, JsonArray goods, String comment,
                         String photo, int status, long time) {
        StringBuilder good = new StringBuilder();
        for (JsonElement g : goods) {
            if (good.length() > 0) good.append("、");
            good.append(str(g.getAsJsonObject(), "name")).append(" ").append(str(g.getAsJsonObject(), "weight"));
        }
        u.appointments.add(record(obj("subscribeTime", subscribeTime, "latitudes", address.get("latitudes"),
                "longitude", address.get("longitude"), "autoAddress", address.get("autoAddress"),
                "detailAddress", address.get("detailAddress"), "addressId", address.get("id"), "good", good.toString(),
                "goods", goods.deepCopy(), "comment", comment, "photo", photo, "status", status), time));
    }

    private void address(User u, JsonObject from) {
        JsonObject a = record(obj("type", 1, "status", 1), System.currentTimeMillis());
        for (String k : ADDRESS_FIELDS) if (from.has(k) && !from.get(k).isJsonNull()) a.add(k, from.get(k));
        u.addresses.add(a);
    }

    private void feedback(User u, JsonObject from, long time) {
        JsonObject bin = bin(lng(from, "recyclebinId"));
        u.feedbacks.add(record(obj("classifyMessage", from.get("classifyMessage"), "recyclebinId", from.get("recyclebinId"),
                "recyclebinName", bin == null ? null : bin.get("name"), "message", from.get("message"),
                "images", from.has("images") ? from.get("images") : new JsonArray(), "replyMessage", from.get("replyMessage"),
                "status", from.has("status") ? from.get("status") : 0), time));
    }

    /** status 0 system message, 1 personal message; readType 0 unread. */
    long message(User u, int status, String title, String content, String url, int readType, long time) {
        JsonObject m = record(obj("mainTitle", title, "messageContent", content, "url", url, "readType", readType,
                "status", status), time);
        u.messages.add(m);
        return m.get("id").getAsLong();
    }

    String redPacket(User u, long point) {
        JsonObject p = record(obj("redPacketId", "RP" + (nextId + 1), "point", point, "opened", false), System.currentTimeMillis());
        u.redPackets.add(p);
        return str(p, "redPacketId");
    }

    // ---------------------------------------------------------------- bins

    JsonObject bin(Long id) {
        if (id != null) {
            for (JsonElement e : catalogue.getAsJsonArray("bins")) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray binsByDistance(Call c, boolean points) {
        Double lat = c.qDouble("latitudes"), lng = c.qDouble("longitude");
        if (lat == null || lng == null) throw new Refusal(45001, "缺少位置参数");
        List<JsonObject> placed = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("bins")) placed.add(placed(e.getAsJsonObject(), lat, lng));
        Collections.sort(placed, Comparator.comparingDouble(o -> o.get("distanceWithNum").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject o : placed) {
            out.add(points ? obj("id", o.get("id"), "latitudes", o.get("latitudes"), "longitude", o.get("longitude"),
                    "distanceWithNum", o.get("distanceWithNum"), "type", o.get("type")) : o);
        }
        return out;
    }

    /** A copy of a bin with its distance from the given point (none when the point is unknown). */
    private static JsonObject placed(JsonObject bin, Double lat, Double lng) {
        JsonObject o = bin.deepCopy();
        o.addProperty("distance", "");
        if (lat == null || lng == null) return o;
        double dLat = Math.toRadians(o.get("latitudes").getAsDouble() - lat), dLng = Math.toRadians(o.get("longitude").getAsDouble() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(o.get("latitudes").getAsDouble())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double m = 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        o.addProperty("distanceWithNum", Math.round(m));
        o.addProperty("distance", m >= 1000 ? String.format(Locale.US, "%.1fkm", m / 1000) : Math.round(m) + "m");
        return o;
    }

    // ---------------------------------------------------------------- seed

    private void seedUser(JsonObject s) {
        User u = userOrNew(str(s, "phone"));
        u.nickName = str(s, "nickName");
        u.headSculpture = str(s, "headSculpture");
        u.score = s.get("score").getAsLong();
        u.carbonScore = s.get("carbonScore").getAsDouble();
        u.campusAccount = str(s, "campusAccount");
        u.password = str(s, "password");
        u.wechatUnionId = str(s, "wechatUnionId");
        u.alipayId = str(s, "alipayId");
        u.wechatAccount = s.has("wechatAccount") && s.get("wechatAccount").getAsBoolean();
        u.alipayAccount = s.has("alipayAccount") && s.get("alipayAccount").getAsBoolean();
        for (JsonObject a : list(s, "addresses")) address(u, a);
        // Events go through the run-time paths, oldest first, so balances and histories agree.
        List<JsonObject> events = new ArrayList<>();
        for (String kind : new String[]{"activities", "deliveries", "appointments", "withdrawals", "messages", "invited", "feedbacks"}) {
            for (JsonObject e : list(s, kind)) {
                e.addProperty("kind", kind);
                events.add(e);
            }
        }
        Collections.sort(events, Comparator.comparingLong(e -> time(str(e, "time"))));
        for (JsonObject e : events) {
            long t = time(str(e, "time"));
            switch (str(e, "kind")) {
                case "activities":
                    u.activityOrders.add(record(obj("rewards", e.get("rewards"), "score", e.get("score")), t));
                    credit(u, e.get("score").getAsLong(), str(e, "rewards"), t);
                    break;
                case "deliveries":
                    recycle(u, e.get("bin").getAsLong(), str(e, "name"), e.get("num").getAsDouble(),
                            e.get("status").getAsInt(), str(e, "rejection"), t);
                    break;
                case "appointments":
                    appoint(u, u.addresses.get(e.get("address").getAsInt()), str(e, "subscribeTime"),
                            e.getAsJsonArray("goods"), str(e, "comment"), "", e.get("status").getAsInt(), t);
                    break;
                case "withdrawals":
                    u.withdrawals.add(record(obj("score", e.get("money"), "type", e.get("type"), "status", 1), t));
                    debit(u, e.get("money").getAsLong(), "提现", t);
                    break;
                case "messages":
                    message(u, e.get("status").getAsInt(), str(e, "mainTitle"), str(e, "messageContent"),
                            str(e, "url"), e.get("readType").getAsInt(), t);
                    break;
                case "invited":
                    u.invited.add(record(obj("phone", e.get("phone"), "status", e.get("status")), t));
                    break;
                default:
                    feedback(u, e, t);
            }
        }
        if (s.has("redPacketPoint")) redPacket(u, s.get("redPacketPoint").getAsLong());
    }

    private static List<JsonObject> list(JsonObject s, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (s.has(key)) for (JsonElement e : s.getAsJsonArray(key)) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time in catalogue: " + text, e);
        }
    }

    // ---------------------------------------------------------------- small helpers

    /** A JSON object from key, value pairs (values: null, numbers, booleans, strings, JSON). */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Long lng(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }
}
