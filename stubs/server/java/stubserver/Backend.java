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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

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
            String v = q(name);
            return v == null ? null : Long.valueOf(v);
        }

        Double qDouble(String name) {
            String v = q(name);
            return v == null ? null : Double.valueOf(v);
        }
    }

    interface Handler {
        Object handle(Call c);
    }

    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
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
    private final JsonObject catalogue;
    private final String baseUrl;
    private final int pageSize;
    private final Random random = new Random();
    private long nextId = 1000;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> oneClickTokens = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();

    Backend(String catalogueText, String baseUrl) {
        this.baseUrl = baseUrl;
        catalogue = JsonParser.parseString(catalogueText.replace("{base}", baseUrl)).getAsJsonObject();
        pageSize = catalogue.get("pageSize").getAsInt();
        routes();
        for (JsonElement e : catalogue.getAsJsonArray("users")) seedUser(e.getAsJsonObject());
    }

    // ---------------------------------------------------------------- dispatch

    /** Runs the route for "METHOD path" and answers the envelope's JSON text; null when there is no such route. */
    synchronized String dispatch(String method, String path, Call c) {
        Route route = routes.get(method + " " + path);
        if (route == null) return null;
        try {
            if (route.auth) {
                c.user = c.token == null ? null : tokens.get(c.token);
                if (c.user == null) throw new Refusal(TOKEN_INVALID, "token invalid");
            }
            return gson.toJson(envelope(0, "success", gson.toJsonTree(route.handler.handle(c))));
        } catch (Refusal r) {
            return gson.toJson(envelope(r.code, r.getMessage(), JsonNull.INSTANCE));
        }
    }

    JsonObject catalogue() {
        return catalogue;
    }

    boolean knowsPath(String path) {
        for (String key : routes.keySet()) if (key.substring(key.indexOf(' ') + 1).equals(path)) return true;
        return false;
    }

    private static JsonObject envelope(int code, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("result", result);
        return o;
    }

    private void get(String path, boolean auth, Handler h) {
        routes.put("GET " + path, new Route(auth, h));
    }

    private void post(String path, boolean auth, Handler h) {
        routes.put("POST " + path, new Route(auth, h));
    }

    private void put(String path, boolean auth, Handler h) {
        routes.put("PUT " + path, new Route(auth, h));
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // StartApi, HomeApi catalogue (no login)
        get("terminal/v1/advertisment/getWholeScreenAdvertisment", false, c -> catalogue.get("wholeScreenAdvertisements"));
        get("terminal/v1/advertisment/getSkin", false, c -> catalogue.get("skins"));
        get("terminal/v1/advertisment/getRollMessage", false, c -> catalogue.get("rollMessages"));
        get("terminal/v1/advertisment/getHomeAdvertisment", false, c -> catalogue.get("homeAdvertisements"));
        get("terminal/v1/advertisment/getHomeCarousel", false, c -> catalogue.get("carousel"));
        get("terminal/v1/advertisment/getTitleGuideStatus", false, c -> catalogue.get("titleGuides"));
        get("terminal/v1/goods/listAutomachineGoods", false, c -> catalogue.get("automachineGoods"));
        get("terminal/v1/goods/listHumanGoods", false, c -> catalogue.get("humanGoods"));
        get("terminal/v1/sysconfig/getSchoolUserLogin", false, c -> catalogue.get("schoolUserLogin"));
        get("terminal/v1/map/listNearestRecycleBinWithFullInfo", false, c -> binsByDistance(c, false));
        get("terminal/v1/map/listNearestRecycleBin", false, c -> binsByDistance(c, true));
        get("terminal/v1/map/getNearestRecycleBin", false, c -> {
            JsonArray all = binsByDistance(c, false);
            return all.size() == 0 ? null : all.get(0);
        });
        get("terminal/v1/map/getRecycleBinById", false, c -> {
            JsonObject bin = bin(c.qLong("id"));
            if (bin == null) throw new Refusal(40001, "没有此回收箱");
            return placed(bin, c.qDouble("latitudes"), c.qDouble("longitude"));
        });
        get("terminal/v1/pub/alipay/getAuthUrl", false, c -> obj("authInfo",
                "apiname=com.alipay.account.auth&app_id=stub&method=alipay.open.auth.sdk.code.get&target_id=" + digits(10)));

        // LoginApi
        post("terminal/v1/login/sendSixVerificationCode", false, c -> {
            String phone = phone(c.body);
            smsCodes.put(phone, digits(6));
            return "验证码已发送";
        });
        post("terminal/v1/login/loginByPhoneAndSms", false, c -> {
            String phone = phone(c.body);
            String code = smsCodes.get(phone);
            if (code == null) throw new Refusal(30004, "验证码已失效，请重新获取验证码");
            if (!code.equals(str(c.body, "smsCode"))) throw new Refusal(30005, "验证码错误，请重新填写验证码");
            smsCodes.remove(phone);
            User u = userOrNew(phone);
            // Logging in from the "bind phone" screen ties the third-party account to this phone.
            if (str(c.body, "wechatUnionId") != null) u.wechatUnionId = str(c.body, "wechatUnionId");
            if (str(c.body, "alipayId") != null) u.alipayId = str(c.body, "alipayId");
            return obj("token", issueToken(u));
        });
        post("terminal/v1/login/loginByUserNameAndPassword", false, c -> {
            String account = str(c.body, "phone");
            for (User u : users.values()) {
                if (account != null && (account.equals(u.campusAccount) || account.equals(u.phone))
                        && u.password != null && u.password.equals(str(c.body, "password"))) {
                    return obj("token", issueToken(u));
                }
            }
            throw new Refusal(40001, "用户名/手机号/密码错误，请重新输入");
        });
        // The client takes needPhone == 1 together with a token as "logged in" and anything else as
        // "bind a phone first" (OtherLoginPresenter): a known account gets its token, an unknown one
        // needPhone 1 and no token.
        post("terminal/v1/login/loginByWechat", false, c -> thirdPartyLogin(str(c.body, "wechatUnionId"), true));
        post("terminal/v1/login/loginByAlipay", false, c -> thirdPartyLogin(str(c.body, "alipayId"), false));
        post("terminal/v1/login/oneClickLogin", false, c -> {
            String phone = oneClickTokens.remove(String.valueOf(str(c.body, "accessToken")));
            if (phone == null) throw new Refusal(40001, "一键登录失败，请使用验证码登录");
            return obj("token", issueToken(userOrNew(phone)));
        });
        post("terminal/v1/user/schoolUser/resetPsd", true, c -> {
            User u = c.user;
            if (u.password == null) throw new Refusal(41002, "此账号不是校园账号");
            if (!u.password.equals(str(c.body, "oldPassword"))) throw new Refusal(41005, "旧密码验证错误");
            String next = str(c.body, "newPassword");
            if (next == null || next.length() < 8 || next.length() > 40) {
                throw new Refusal(41004, "密码格式校验失败，请输入8-40位字符");
            }
            u.password = next;
            return "密码已修改";
        });
        get("terminal/v1/user/exit", true, c -> {
            tokens.remove(c.token);
            return "已退出登录";
        });
        get("terminal/v1/user/loginOut", true, c -> {
            tokens.values().removeIf(u -> u == c.user);
            users.remove(c.user.phone);
            return "账号已注销";
        });

        // CommonApi, MainApi
        get("terminal/v1/user/info/base", true, c -> baseInfo(c.user));
        get("terminal/v1/pub/alioss/getSTS", true, c -> {
            JsonObject o = obj("accessKeyId", "STS.stub" + digits(8));
            o.addProperty("accessKeySecret", "secret" + digits(12));
            o.addProperty("securityToken", "token" + digits(16));
            return o;
        });
        post("terminal/v1/recycle/recycleScan", true, c -> {
            String barcode = str(c.body, "barcode");
            if (barcode == null || barcode.trim().isEmpty()) throw new Refusal(30008, "无效的二维码");
            JsonObject scan = record(obj("barcode", barcode), System.currentTimeMillis());
            c.user.scans.add(scan);
            return obj("barcode", barcode);
        });
        get("terminal/v1/recycle/getRecycleBarCode", true, c -> {
            c.user.barcode = "RC" + c.user.id + digits(8);
            return obj("barcode", c.user.barcode);
        });
        post("terminal/v1/2024/12/21/queryActivityStarted", true, c -> catalogue.get("redPacketActivity"));
        post("terminal/v1/2024/12/21/queryRewardByPhone", true, c -> {
            JsonObject r = obj("phone", c.user.phone);
            for (JsonObject p : c.user.redPackets) {
                if (!p.get("opened").getAsBoolean()) {
                    r.addProperty("redPacketId", p.get("redPacketId").getAsString());
                    r.addProperty("point", p.get("point").getAsString());
                    return r;
                }
            }
            r.add("redPacketId", JsonNull.INSTANCE);
            r.add("point", JsonNull.INSTANCE);
            return r;
        });
        post("terminal/v1/2024/12/21/openRedPacket", true, c -> {
            String id = str(c.body, "redPacketId");
            for (JsonObject p : c.user.redPackets) {
                if (p.get("redPacketId").getAsString().equals(id) && !p.get("opened").getAsBoolean()) {
                    p.addProperty("opened", true);
                    credit(c.user, p.get("point").getAsLong(), "红包奖励", System.currentTimeMillis());
                    return true;
                }
            }
            throw new Refusal(50001, "红包不存在或已领取");
        });

        // HomeApi with login
        get("terminal/v1/mall/getMallLoginCode", true, c -> obj("code", "M" + c.user.id + digits(8)));
        get("terminal/v1/message/list", true, c -> {
            String status = c.q("status");
            return page(c.user.messages, c.qLong("id"), null,
                    m -> status == null || status.equals(m.get("status").getAsString()));
        });
        post("terminal/v1/message/readMessage", true, c -> {
            JsonObject m = byId(c.user.messages, lng(c.body, "id"));
            if (m == null) throw new Refusal(41002, "没有此消息");
            m.addProperty("readType", 1);
            return "已读";
        });

        // OrderApi
        get("terminal/v1/activity/list", true, c -> page(c.user.activityOrders, c.qLong("orderId"), c.q("queryTime"), null));
        get("terminal/v1/recycle/list", true, c -> page(c.user.recycleOrders, c.qLong("orderId"), c.q("queryTime"), null));
        get("terminal/v1/recycle/detail", true, c -> ownRecord(c.user.recycleOrders, c.qLong("id")));
        get("terminal/v1/appointment/list", true, c -> page(c.user.appointments, c.qLong("orderId"), c.q("queryTime"), null));
        get("terminal/v1/appointment/detail", true, c -> ownRecord(c.user.appointments, c.qLong("id")));
        get("terminal/v1/appointment/goodsList", true, c -> catalogue.get("appointmentGoods"));
        get("terminal/v2/appointment/status", true, c -> catalogue.get("appointmentStatus"));
        post("terminal/v1/appointment/cancel", true, c -> {
            JsonObject order = ownRecord(c.user.appointments, lng(c.body, "id"));
            if (order.get("status").getAsInt() == APPOINTMENT_CANCELLED) throw new Refusal(41006, "订单已取消");
            order.addProperty("status", APPOINTMENT_CANCELLED);
            return "订单已取消";
        });
        put("terminal/v1/appointment/insert", true, c -> {
            JsonObject address = byId(c.user.addresses, lng(c.body, "addressId"));
            JsonArray goods = c.body.has("goods") && c.body.get("goods").isJsonArray()
                    ? c.body.getAsJsonArray("goods") : new JsonArray();
            if (address == null || goods.size() == 0 || str(c.body, "subscribeTime") == null) {
                throw new Refusal(41001, "上门订单传入参数错误");
            }
            appoint(c.user, address, str(c.body, "subscribeTime"), goods, str(c.body, "comment"),
                    str(c.body, "photo"), APPOINTMENT_NEW, System.currentTimeMillis());
            return "预约成功";
        });

        // PersonApi
        get("terminal/v1/user/info/userPage", true, c -> userPage(c.user));
        get("terminal/v1/popularize/invite/getInviterInfo", true, c -> {
            JsonObject o = catalogue.getAsJsonObject("invitation").deepCopy();
            o.addProperty("barcode", baseUrl + "web/invite?inviter=" + c.user.id);
            o.addProperty("phone", c.user.phone);
            return o;
        });
        get("terminal/v1/popularize/invite/listInvitedInfo", true, c -> page(c.user.invited, c.qLong("id"), null, null));
        get("terminal/v1/popularize/invite/getHeadInfo", true, c -> {
            int recycled = 0;
            for (JsonObject i : c.user.invited) if (i.get("status").getAsInt() == 1) recycled++;
            JsonObject o = obj("invitedNum", c.user.invited.size());
            o.addProperty("recycledNum", recycled);
            return o;
        });
        get("terminal/v1/recycle/exam/list", true, c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : reversed(c.user.recycleOrders)) {
                if (o.get("status").getAsInt() != 0) continue;
                JsonObject e = obj("gmtCreate", o.get("gmtCreate").getAsLong());
                e.addProperty("recyclebinName", str(o, "recyclebinName"));
                e.addProperty("recyclebinAddress", str(o, "recyclebinAddress"));
                e.addProperty("examineScore", o.get("score").getAsLong());
                out.add(e);
            }
            return out;
        });
        get("terminal/v1/score/scoreToMoney/log", true, c -> page(c.user.withdrawals, c.qLong("id"), null, null));
        get("terminal/v1/score/list", true, c -> page(c.user.scoreRecords, c.qLong("id"), c.q("queryTime"), null));
        get("terminal/v1/score/getHeadInfo", true, c -> {
            long income = 0, expend = 0, exam = 0;
            for (JsonObject r : c.user.scoreRecords) {
                if (r.get("scoreType").getAsInt() == 0) income += r.get("score").getAsLong();
                else expend += r.get("score").getAsLong();
            }
            for (JsonObject o : c.user.recycleOrders) if (o.get("status").getAsInt() == 0) exam += o.get("score").getAsLong();
            JsonObject o = obj("totalScore", c.user.score);
            o.addProperty("incomeScore", income);
            o.addProperty("expendScore", expend);
            o.addProperty("examScore", exam);
            o.addProperty("realNameAuthentication", c.user.realNameAuthentication);
            return o;
        });
        get("terminal/v1/score/getCashInfo", true, c -> {
            JsonObject o = accounts(c.user);
            o.add("cashQuota", catalogue.get("cashQuota"));
            return o;
        });
        post("terminal/v1/score/cashToMoney", true, c -> {
            User u = c.user;
            long money = lng(c.body, "money") == null ? 0 : lng(c.body, "money");
            int type = lng(c.body, "type") == null ? -1 : lng(c.body, "type").intValue();
            if (type != 0 && type != 1) throw new Refusal(42001, "提现方式错误");
            if (!(type == 0 ? u.wechatAccount : u.alipayAccount)) throw new Refusal(42002, "请先绑定提现账号");
            if (money < catalogue.get("cashQuota").getAsLong()) throw new Refusal(42003, "提现金额低于最低额度");
            if (money > catalogue.get("maxCash").getAsLong()) throw new Refusal(42004, "提现金额超过单次上限");
            if (money > u.score) throw new Refusal(42005, "可提现金额不足");
            long now = System.currentTimeMillis();
            JsonObject w = record(obj("score", money), now);
            w.addProperty("type", type);
            w.addProperty("status", 2); // 2: requested, not yet paid out
            u.withdrawals.add(w);
            debit(u, money, type == 0 ? "提现到微信" : "提现到支付宝", now);
            return accounts(u);
        });
        post("terminal/v1/score/wechat/rechargeByWechatStepOne", true, c -> {
            Long score = lng(c.body, "score");
            if (score == null || score <= 0) throw new Refusal(42006, "充值金额错误");
            JsonObject bill = record(obj("score", score), System.currentTimeMillis());
            bill.addProperty("status", 0);
            c.user.rechargeBills.add(bill);
            JsonObject o = obj("appid", "wx-stub-app");
            o.addProperty("partnerid", "1900000000");
            o.addProperty("prepayid", "wx" + digits(16));
            o.addProperty("pkg", "Sign=WXPay");
            o.addProperty("noncestr", digits(16));
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("sign", digits(32));
            o.addProperty("rechargeBillId", bill.get("id").getAsLong());
            return o;
        });
        get("terminal/v1/score/wechat/queryRechargeResult", true, c -> {
            JsonObject bill = ownRecord(c.user.rechargeBills, c.qLong("rechargeBillId"));
            // No payment service stands behind this server: a bill stays unpaid.
            JsonObject o = obj("status", bill.get("status").getAsInt());
            o.addProperty("score", c.user.score);
            o.addProperty("needPayMoney", bill.get("score").getAsLong());
            o.addProperty("realPayMoney", 0L);
            return o;
        });
        post("terminal/v1/score/bindUserAccount", true, c -> {
            String accountId = str(c.body, "accountId");
            Long type = lng(c.body, "type");
            if (accountId == null || type == null || (type != 0 && type != 1)) throw new Refusal(42007, "绑定账号参数错误");
            if (type == 0) c.user.wechatAccount = true;
            else c.user.alipayAccount = true;
            return accounts(c.user);
        });
        post("terminal/v1/user/authentication/realName", true, c -> {
            String name = str(c.body, "cardName"), num = str(c.body, "cardNum");
            if (c.user.realNameAuthentication) throw new Refusal(43001, "该账号已实名");
            if (name == null || name.trim().isEmpty()) throw new Refusal(43002, "请填写真实姓名");
            if (num == null || !num.matches("\\d{17}[\\dXx]")) throw new Refusal(43003, "身份证号格式错误");
            c.user.cardName = name;
            c.user.cardNum = num;
            c.user.realNameAuthentication = true;
            return "实名认证成功";
        });
        get("terminal/v2/popularize/feedback/list", true, c -> reversed(c.user.feedbacks));
        put("terminal/v2/popularize/feedback/insert", true, c -> {
            if (str(c.body, "classifyMessage") == null && str(c.body, "message") == null) {
                throw new Refusal(44001, "请填写反馈内容");
            }
            feedback(c.user, c.body, System.currentTimeMillis());
            return "反馈已提交";
        });
        get("terminal/v1/address/listUserAddress", true, c -> reversed(c.user.addresses));
        get("terminal/v1/address/getUserAddress", true, c -> {
            int type = c.q("type") == null ? 1 : Integer.parseInt(c.q("type"));
            for (JsonObject a : reversed(c.user.addresses)) {
                if (a.get("type").getAsInt() == type && a.get("status").getAsInt() == 1) return a;
            }
            return null;
        });
        put("terminal/v1/address/insertUserAddress", true, c -> {
            address(c.user, c.body);
            return "地址已添加";
        });
        post("terminal/v1/address/updateUserAddress", true, c -> {
            JsonObject a = ownRecord(c.user.addresses, lng(c.body, "id"));
            for (String k : new String[]{"type", "name", "phone", "latitudes", "longitude", "autoAddress", "detailAddress"}) {
                if (c.body.has(k) && !c.body.get(k).isJsonNull()) a.add(k, c.body.get(k));
            }
            return "地址已修改";
        });
    }

    // ---------------------------------------------------------------- accounts

    private static String phone(JsonObject body) {
        String phone = str(body, "phone");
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
        String token;
        do {
            token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        } while (tokens.containsKey(token));
        tokens.put(token, u);
        return token;
    }

    private JsonObject thirdPartyLogin(String id, boolean wechat) {
        if (id == null) throw new Refusal(40001, wechat ? "微信登录失败" : "支付宝登录失败");
        JsonObject r = obj("needPhone", 1);
        for (User u : users.values()) {
            if (id.equals(wechat ? u.wechatUnionId : u.alipayId)) {
                r.addProperty("token", issueToken(u));
                return r;
            }
        }
        r.add("token", JsonNull.INSTANCE);
        return r;
    }

    private JsonObject baseInfo(User u) {
        JsonObject o = obj("totalMoney", u.score);
        o.addProperty("totalRecycle", u.totalRecycle);
        o.addProperty("realNameAuthentication", u.realNameAuthentication);
        o.addProperty("nickName", u.nickName);
        o.addProperty("headSculpture", u.headSculpture);
        int unread = 0;
        for (JsonObject m : u.messages) if (m.get("readType").getAsInt() == 0) unread = 1;
        o.addProperty("messageStatus", unread);
        o.addProperty("phone", u.phone);
        o.addProperty("carbonScore", Math.round(u.carbonScore * 10) / 10.0);
        return o;
    }

    private JsonObject userPage(User u) {
        JsonObject o = obj("totalMoney", u.score);
        o.addProperty("totalRecycle", u.totalRecycle);
        o.addProperty("nickName", u.nickName);
        o.addProperty("headSculpture", u.headSculpture);
        JsonArray ranks = catalogue.getAsJsonArray("ranks");
        String level = null, next = null;
        long nextFrom = 0;
        for (JsonElement e : ranks) {
            JsonObject r = e.getAsJsonObject();
            if (u.totalRecycle >= r.get("from").getAsLong()) {
                level = r.get("level").getAsString();
            } else if (next == null) {
                next = r.get("level").getAsString();
                nextFrom = r.get("from").getAsLong();
            }
        }
        o.addProperty("rankLevel", level);
        o.addProperty("rankScore", u.totalRecycle + "次");
        o.addProperty("rankWarning", next == null ? "已是最高等级" : "再投递" + (nextFrom - u.totalRecycle) + "次升级为" + next);
        return o;
    }

    private static JsonObject accounts(User u) {
        JsonObject o = obj("score", u.score);
        o.addProperty("wechatAccount", u.wechatAccount);
        o.addProperty("alipayAccount", u.alipayAccount);
        return o;
    }

    void credit(User u, long amount, String message, long time) {
        u.score += amount;
        JsonObject r = record(obj("message", message), time);
        r.addProperty("scoreType", 0);
        r.addProperty("score", amount);
        u.scoreRecords.add(r);
    }

    private void debit(User u, long amount, String message, long time) {
        u.score -= amount;
        JsonObject r = record(obj("message", message), time);
        r.addProperty("scoreType", 1);
        r.addProperty("score", amount);
        u.scoreRecords.add(r);
    }

    // ---------------------------------------------------------------- records

    /** Gives a record the next id (ids grow with creation, the paging cursor) and its time. */
    JsonObject record(JsonObject o, long time) {
        o.addProperty("id", ++nextId);
        o.addProperty("gmtCreate", time);
        return o;
    }

    /**
     * A page of a list, newest first: records older than the cursor id (the last id of the
     * previous page), pageSize of them; with a month ("yyyy-MM") the whole month, unpaged.
     */
    private List<JsonObject> page(List<JsonObject> all, Long cursor, String month, Filter filter) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.US);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : reversed(all)) {
            if (cursor != null && o.get("id").getAsLong() >= cursor) continue;
            if (filter != null && !filter.accept(o)) continue;
            if (month != null && !month.equals(format.format(new Date(o.get("gmtCreate").getAsLong())))) continue;
            out.add(o);
            if (month == null && out.size() == pageSize) break;
        }
        return out;
    }

    interface Filter {
        boolean accept(JsonObject o);
    }

    private static List<JsonObject> reversed(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static JsonObject byId(List<JsonObject> list, Long id) {
        if (id == null) return null;
        for (JsonObject o : list) if (o.get("id").getAsLong() == id) return o;
        return null;
    }

    /** Ids are unique across accounts, so an id of another account's record is told apart. */
    private JsonObject ownRecord(List<JsonObject> list, Long id) {
        JsonObject o = byId(list, id);
        if (o != null) return o;
        if (id != null && existsAnywhere(id)) throw new Refusal(41003, "该订单不属于登陆账号");
        throw new Refusal(41002, "没有此订单");
    }

    private boolean existsAnywhere(long id) {
        for (User u : users.values()) {
            for (List<JsonObject> l : Arrays.asList(u.recycleOrders, u.appointments, u.addresses, u.rechargeBills)) {
                if (byId(l, id) != null) return true;
            }
        }
        return false;
    }

    /** A self-service delivery into a bin; approved (1) or partly approved (2) ones pay out. */
    long recycle(User u, long binId, String category, double num, int status, String rejection, long time) {
        JsonObject bin = bin(binId);
        if (bin == null) throw new IllegalArgumentException("no bin " + binId);
        JsonObject cat = null;
        for (JsonElement e : bin.getAsJsonArray("infoList")) {
            if (category.equals(str(e.getAsJsonObject(), "name"))) cat = e.getAsJsonObject();
        }
        if (cat == null) throw new IllegalArgumentException("bin " + binId + " takes no " + category);
        long price = cat.get("price").getAsLong();
        long score = Math.round(price * num);
        JsonObject line = obj("name", category);
        line.addProperty("unit", str(cat, "unit"));
        line.addProperty("num", num);
        line.addProperty("score", price);
        line.addProperty("lineScore", score);
        JsonArray body = new JsonArray();
        body.add(line);
        JsonObject o = record(obj("good", category), time);
        o.addProperty("score", score);
        o.addProperty("recyclebinName", str(bin, "name"));
        o.addProperty("recyclebinAddress", str(bin, "address"));
        o.add("latitudes", bin.get("latitudes"));
        o.add("longitude", bin.get("longitude"));
        o.add("body", body);
        o.addProperty("status", status);
        o.addProperty("rejection", rejection);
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
        JsonObject o = record(obj("subscribeTime", subscribeTime), time);
        for (String k : new String[]{"latitudes", "longitude", "autoAddress", "detailAddress"}) o.add(k, address.get(k));
        o.addProperty("addressId", address.get("id").getAsLong());
        o.addProperty("good", good.toString());
        o.add("goods", goods.deepCopy());
        o.addProperty("comment", comment);
        o.addProperty("photo", photo);
        o.addProperty("status", status);
        u.appointments.add(o);
    }

    private JsonObject address(User u, JsonObject from) {
        JsonObject a = record(new JsonObject(), System.currentTimeMillis());
        a.addProperty("type", from.has("type") && !from.get("type").isJsonNull() ? from.get("type").getAsInt() : 1);
        a.addProperty("status", 1);
        for (String k : new String[]{"name", "phone", "latitudes", "longitude", "autoAddress", "detailAddress"}) {
            a.add(k, from.has(k) ? from.get(k) : JsonNull.INSTANCE);
        }
        u.addresses.add(a);
        return a;
    }

    private void feedback(User u, JsonObject from, long time) {
        JsonObject bin = bin(lng(from, "recyclebinId"));
        JsonObject f = record(obj("classifyMessage", str(from, "classifyMessage")), time);
        f.add("recyclebinId", from.has("recyclebinId") ? from.get("recyclebinId") : JsonNull.INSTANCE);
        f.addProperty("recyclebinName", bin == null ? null : str(bin, "name"));
        f.addProperty("message", str(from, "message"));
        f.add("images", from.has("images") ? from.get("images") : new JsonArray());
        f.addProperty("replyMessage", str(from, "replyMessage"));
        f.addProperty("status", from.has("status") ? from.get("status").getAsInt() : 0);
        u.feedbacks.add(f);
    }

    long message(User u, int status, String title, String content, String url, int readType, long time) {
        JsonObject m = record(obj("mainTitle", title), time);
        m.addProperty("messageContent", content);
        m.addProperty("url", url);
        m.addProperty("readType", readType);
        m.addProperty("status", status); // 0 system message, 1 personal message
        u.messages.add(m);
        return m.get("id").getAsLong();
    }

    String redPacket(User u, long point) {
        JsonObject p = record(obj("redPacketId", "RP" + (nextId + 1)), System.currentTimeMillis());
        p.addProperty("point", point);
        p.addProperty("opened", false);
        u.redPackets.add(p);
        return p.get("redPacketId").getAsString();
    }

    // ---------------------------------------------------------------- bins

    JsonObject bin(Long id) {
        if (id == null) return null;
        for (JsonElement e : catalogue.getAsJsonArray("bins")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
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
            if (points) {
                JsonObject p = new JsonObject();
                for (String k : new String[]{"id", "latitudes", "longitude", "distanceWithNum", "type"}) p.add(k, o.get(k));
                out.add(p);
            } else {
                out.add(o);
            }
        }
        return out;
    }

    /** A copy of a bin with its distance from the given point (none when the point is unknown). */
    private static JsonObject placed(JsonObject bin, Double lat, Double lng) {
        JsonObject o = bin.deepCopy();
        if (lat == null || lng == null) {
            o.addProperty("distance", "");
            return o;
        }
        double m = meters(lat, lng, bin.get("latitudes").getAsDouble(), bin.get("longitude").getAsDouble());
        o.addProperty("distanceWithNum", Math.round(m));
        o.addProperty("distance", m >= 1000 ? String.format(Locale.US, "%.1fkm", m / 1000) : Math.round(m) + "m");
        return o;
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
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
        // Events go through the same paths as at run time, oldest first, so balances and histories agree.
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
                    JsonObject a = record(obj("rewards", str(e, "rewards")), t);
                    a.add("score", e.get("score"));
                    u.activityOrders.add(a);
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
                    JsonObject w = record(obj("score", e.get("money").getAsLong()), t);
                    w.add("type", e.get("type"));
                    w.addProperty("status", 1);
                    u.withdrawals.add(w);
                    debit(u, e.get("money").getAsLong(), "提现", t);
                    break;
                case "messages":
                    message(u, e.get("status").getAsInt(), str(e, "mainTitle"), str(e, "messageContent"),
                            str(e, "url"), e.get("readType").getAsInt(), t);
                    break;
                case "invited":
                    JsonObject i = record(obj("phone", str(e, "phone")), t);
                    i.add("status", e.get("status"));
                    u.invited.add(i);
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

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(key, (Number) value);
        else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else o.addProperty(key, value == null ? null : value.toString());
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Long lng(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            throw new Refusal(41001, "参数错误: " + key);
        }
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    /** A copy of an account's whole state, for tests to look at. */
    JsonObject userJson(User u) {
        return gson.toJsonTree(u).getAsJsonObject();
    }
}
