// Part of the local stand-in server (pay part): the pay config, plans, banners and user comments from
// data/pay.json, orders created by clients and their status, the pay parameters for each channel, and the pay
// event reports. No payment provider is joined, so an order stays unpaid; only tests mark one paid (markPaid).
package localserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import localserver.LocalServer;
import localserver.LocalServer.Response;
import localserver.RouteSet;

public class PayRoutes implements RouteSet {
    private static final String ORDERS = "pay.orders";
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1);

    @Override
    public void register(LocalServer server) {
        server.state().putIfAbsent(ORDERS, new ConcurrentHashMap<String, JsonObject>());
        server.route("/app/member/info", request -> Response.ok(section(server, "config")));
        server.route("/vip/getBannerInfo", request -> Response.ok(section(server, "banner")));
        server.route("/vip/userComments", request -> Response.ok(section(server, "comments")));
        // Plans and the user's pay state: paid once any order of this server has been paid.
        server.route("/api/v1/goPay", request -> {
            JsonObject goPay = new JsonObject();
            goPay.add("vipTypes", section(server, "vipTypes"));
            boolean paid = false;
            for (JsonObject order : orders(server).values()) {
                paid |= order.get("status").getAsInt() == 1;
            }
            JsonObject userStatus = new JsonObject();
            userStatus.addProperty("vip", paid);
            userStatus.addProperty("hasPay", paid);
            goPay.add("userStatus", userStatus);
            goPay.addProperty("mustPay", false);
            return Response.ok(goPay);
        });
        server.route("/api/v1/order/create", request -> {
            String goodsId = request.json().has("goodsId") ? request.json().get("goodsId").getAsString() : request.param("goodsId");
            JsonObject plan = plan(server, goodsId);
            if (plan == null) {
                return Response.fail(607, "no such plan: " + goodsId);
            }
            String orderNo = String.format("PAY%06d", NEXT_ORDER.getAndIncrement());
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.addProperty("goodsId", goodsId);
            order.addProperty("price", plan.get("price").getAsString());
            order.addProperty("status", 0);
            orders(server).put(orderNo, order);
            JsonObject data = new JsonObject();
            data.addProperty("orderNo", orderNo);
            return Response.ok(data);
        });
        server.route("/api/v1/order/query", request -> {
            JsonObject order = orders(server).get(request.param("orderNo", ""));
            if (order == null) {
                return Response.fail(404, "no such order");
            }
            return Response.ok(order);
        });
        server.route("/api/v1/goAliPay", request -> {
            JsonObject order = orders(server).get(request.param("orderNum", ""));
            if (order == null) {
                return Response.fail(404, "no such order");
            }
            JsonObject data = new JsonObject();
            // The order string holds only the trade number, amount and subject, whereas an order
            // string for the Alipay app SDK also carries the app id, method, charset, timestamp,
            // version, business content and a signature.
            data.addProperty("orderInfo", "out_trade_no=" + order.get("orderNo").getAsString()
                    + "&total_amount=" + order.get("price").getAsString() + "&subject=VIP " + order.get("goodsId").getAsString());
            return Response.ok(data);
        });
        server.route("/api/v1/goWxPay", request -> {
            JsonObject order = orders(server).get(request.param("orderNum", ""));
            if (order == null) {
                return Response.fail(404, "no such order");
            }
            JsonObject data = new JsonObject();
            // Here appid and partnerid are constant words, the sign below is left empty and there
            // is no package field, whereas WeChat Pay's app payment parameters carry the
            // merchant's own ids, a package value and a signature over the other fields.
            data.addProperty("appid", "wx-local");
            data.addProperty("partnerid", "local");
            data.addProperty("prepayid", "prepay-" + order.get("orderNo").getAsString());
            data.addProperty("noncestr", Integer.toHexString(order.get("orderNo").getAsString().hashCode()));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", "");
            return Response.ok(data);
        });
        server.route("/api/v1/goWxPayQrCode", request -> qrCode(server, request.param("orderNum", ""), "qrContent", "weixin://wxpay/bizpayurl?pr="));
        server.route("/api/v1/goAliPayQrCode", request -> qrCode(server, request.param("orderNum", ""), "qrCode", "https://qr.alipay.com/"));
        // Pay events as sent; the requests list keeps them.
        server.route("/pay/eventReport", request -> Response.ok(new JsonObject()));
        server.route("/pay/payReport", request -> Response.ok(new JsonObject()));
    }

    /** Marks an order paid, as a payment provider's notice would. Only tests call this. */
    public static void markPaid(LocalServer server, String orderNo) {
        JsonObject order = orders(server).get(orderNo);
        if (order != null) {
            order.addProperty("status", 1);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> orders(LocalServer server) {
        return (Map<String, JsonObject>) server.state().get(ORDERS);
    }

    private static JsonElement section(LocalServer server, String name) throws IOException {
        JsonElement all = server.data("pay.json");
        if (all == null || !all.getAsJsonObject().has(name)) {
            return new JsonObject();
        }
        return all.getAsJsonObject().get(name);
    }

    private static JsonObject plan(LocalServer server, String goodsId) throws IOException {
        JsonElement types = section(server, "vipTypes");
        if (goodsId == null || !types.isJsonArray()) {
            return null;
        }
        for (JsonElement e : (JsonArray) types) {
            if (goodsId.equals(e.getAsJsonObject().get("vipTypeNum").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Response qrCode(LocalServer server, String orderNum, String key, String prefix) {
        if (!orders(server).containsKey(orderNum)) {
            return Response.fail(607, "订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderNum", orderNum);
        data.addProperty(key, prefix + orderNum);
        return Response.ok(data);
    }
}
