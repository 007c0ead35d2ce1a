// Stands for the backend's renewal and order service: goods and prices from world.json, orders kept unpaid (the payment service is not here), receipts, dictionaries.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.empty;
import static backend.Backend.msg;
import static backend.Backend.ok;

class Pay {
    private final Backend b;

    Pay(Backend b) {
        this.b = b;
    }

    /** the pay pages a WebView opens: they belong to the payment service, which is not here */
    Object open(Backend.Req r) {
        if (r.under("GET", "/pay/wxpay/page/") || r.under("GET", "/pay/alipay/wap/")) {
            JSONObject order = b.orders.get(r.seg[3]);
            r.type = "text/html; charset=utf-8";
            return order == null ? null : "<html><body><p>" + order.getString("orderNo") + " ¥" + order.getIntValue("orderMoney")
                    + "</p><p>The payment service is not part of this backend: the order stays unpaid.</p></body></html>";
        }
        return null;
    }

    /** days from today to the expiry; 0 expired, 2/3/4 within 7/15/30 days, 1 active */
    static int expireStatus(long left) {
        return left < 0 ? 0 : left <= 7 ? 2 : left <= 15 ? 3 : left <= 30 ? 4 : 1;
    }

    static boolean filter(String status, long left) {
        switch (status) {
            case "0":
                return left < 0;
            case "2":
                return left >= 0 && left <= 7;
            case "3":
                return left >= 0 && left <= 15;
            case "4":
                return left >= 0 && left <= 30;
            default:
                return true;
        }
    }

    /** the boxes u owns that have a service period to renew */
    List<JSONObject> renewable(JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject box : b.devices.mine(u)) {
            if (b.devices.owned(box.getString("box_id"), u) != null && b.expiry(b.devices.dev(box.getString("box_id")), "", "2") != null) {
                list.add(box);
            }
        }
        return list;
    }

    /** the SIM cards in boxes u owns */
    List<JSONObject> sims(JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : b.world.getJSONArray("sims")) {
            if (b.devices.owned(((JSONObject) o).getString("box_id"), u) != null) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    Object handle(Backend.Req r) {
        JSONObject u = r.user;
        String search = r.s("searchWhere", "");
        if (r.is("GET", "/native/ppay/devlists")) {
            JSONArray list = new JSONArray();
            for (JSONObject box : renewable(u)) {
                String id = box.getString("box_id");
                JSONObject bean = b.devices.bean(r, box, u);
                LocalDate expiry = b.expiry(b.devices.dev(id), id, "2");
                long left = ChronoUnit.DAYS.between(b.today, expiry);
                if (filter(r.s("expire_status", "-1"), left) && (id.contains(search) || bean.getString("name").contains(search))) {
                    list.add(new JSONObject(true).fluentPut("box_id", id).fluentPut("name4user", bean.getString("name"))
                            .fluentPut("icon", bean.getString("icon")).fluentPut("datetime", box.getString("added").substring(0, 10))
                            .fluentPut("expire_time", expiry.toString()).fluentPut("expire_status", expireStatus(left))
                            .fluentPut("leave_time", Math.max(0, left)).fluentPut("devtype", bean.getString("devtype"))
                            .fluentPut("status", bean.getIntValue("status")));
                }
            }
            return ok("data", new JSONObject(true).fluentPut("max_num", b.world.get("max_num")).fluentPut("data", list));
        }
        if (r.is("GET", "/native/ppay/simlists") || r.is("GET", "/native/gprs_infor")) {
            boolean gprs = r.path.endsWith("gprs_infor");
            JSONArray list = new JSONArray();
            for (JSONObject sim : sims(u)) {
                JSONObject bean = b.devices.bean(r, b.boxes.get(sim.getString("box_id")), u);
                LocalDate expiry = b.expiry(sim, sim.getString("iccid"), "1");
                long left = ChronoUnit.DAYS.between(b.today, expiry);
                String start = b.today.plusDays(sim.getIntValue("start_days")).toString();
                JSONObject row = new JSONObject(true).fluentPut("box_id", sim.getString("box_id")).fluentPut("iccid", sim.getString("iccid"))
                        .fluentPut("name4user", bean.getString("name")).fluentPut("icon", bean.getString("icon"))
                        .fluentPut("start_time", start).fluentPut("card_status", sim.getIntValue("card_status"));
                if (gprs) {
                    list.add(row.fluentPut("expire_time", expiry.toString()));
                } else if (filter(r.s("expire_status", "-1"), left) && (sim.getString("iccid").contains(search)
                        || sim.getString("box_id").contains(search) || bean.getString("name").contains(search))) {
                    list.add(row.fluentPut("modify_expire_time", expiry.toString()).fluentPut("sim_expire_status", expireStatus(left))
                            .fluentPut("leave_time", Math.max(0, left)).fluentPut("devtype", bean.getString("devtype"))
                            .fluentPut("status", bean.getIntValue("status")));
                }
            }
            return gprs ? ok("data", list) : ok("data", new JSONObject(true).fluentPut("max_num", b.world.get("max_num")).fluentPut("data", list));
        }
        if (r.is("GET", "/native/ppay/show_content")) {
            int n = 0;
            for (JSONObject box : renewable(u)) {
                n += ChronoUnit.DAYS.between(b.today, b.expiry(b.devices.dev(box.getString("box_id")), box.getString("box_id"), "2")) <= 30 ? 1 : 0;
            }
            for (JSONObject sim : sims(u)) {
                n += ChronoUnit.DAYS.between(b.today, b.expiry(sim, sim.getString("iccid"), "1")) <= 30 ? 1 : 0;
            }
            return ok("data", new JSONObject().fluentPut("need_pay_num", n));
        }
        if (r.is("GET", "/native/showpay")) {
            return ok("data", new JSONObject().fluentPut("show_pay", b.world.getIntValue("show_pay")));
        }
        if (r.is("GET", "/bms_service/dict/dicts/order_type")) {
            JSONArray list = new JSONArray();
            for (Object o : b.world.getJSONArray("order_types")) {
                list.add(new JSONObject(true).fluentPut("dictCode", ((JSONObject) o).getString("dictCode"))
                        .fluentPut("dictValue", ((JSONObject) o).getString("dictValue")));
            }
            return ok("data", list);
        }
        if (r.method.equals("GET") && r.path.startsWith("/bms_service/User/users/") && r.path.endsWith("/is-need-improve-flag")) {
            JSONObject who = b.users.containsKey(r.seg[3]) ? b.users.get(r.seg[3]) : u;
            boolean improve = empty(who.getString("name")) || empty(who.getString("corp"));
            return ok("data", new JSONObject().fluentPut("isNeedImprove", improve ? "1" : "0"));
        }
        if (r.is("GET", "/ipqc/count")) {
            JSONObject patrol = b.world.getJSONObject("patrol");
            int tasks = 0;
            int review = 0;
            for (Object o : patrol.getJSONArray("tasks")) {
                tasks += "wait".equals(((JSONObject) o).getString("state")) ? 1 : 0;
            }
            for (Object o : patrol.getJSONArray("work_orders")) {
                review += "review".equals(((JSONObject) o).getString("state")) ? 1 : 0;
            }
            return ok("data", new JSONObject().fluentPut("waitExecuteTaskNum", tasks).fluentPut("waitReviewOrderNum", review));
        }
        if (r.is("GET", "/pay/account")) {
            return ok("data", b.world.getJSONObject("bank"));
        }
        if (r.is("POST", "/pay/order/orders")) {
            return create(r, u);
        }
        if (r.is("GET", "/pay/order/my_orders")) {
            return list(r, u);
        }
        JSONObject order = b.orders.get(r.seg[r.seg.length - 1]);
        if (order != null && !order.getString("owner").equals(u.getString("id"))) {
            order = null;
        }
        boolean payable = order != null && ("1".equals(order.getString("orderState")) || "0".equals(order.getString("orderState")));
        if (r.under("GET", "/pay/order/orders/")) {
            return order == null ? msg(404, "no such order") : ok().fluentPutAll(detail(r, order));
        }
        if (r.under("PATCH", "/pay/order/wait-pay-orders/order-state/")) {
            if (order == null || !"1".equals(order.getString("orderState"))) {
                return msg(400, "only an unpaid order can be cancelled");
            }
            order.put("orderState", "-2");
            return ok();
        }
        if (r.under("GET", "/pay/wxpay/wap/")) {
            return payable ? ok("data", new JSONObject(true).fluentPut("mwebUrl", b.url(r, "pay/wxpay/page/" + order.getString("id")))
                    .fluentPut("h5Domain", r.header("Host"))) : msg(400, "the order cannot be paid");
        }
        if (r.under("POST", "/pay/bapay/")) {
            if (!payable) {
                return msg(400, "the order cannot be paid");
            }
            if (!r.parts.containsKey("file")) {
                return msg(400, "receipt missing");
            }
            JSONArray images = order.getJSONArray("payImageUrls");
            String name = "receipt-" + order.getString("id") + "-" + (images.size() + 1) + ".jpg";
            b.files.put(name, r.parts.get("file"));
            images.add(name);
            order.put("payMethod", "3");
            order.put("orderState", "2");
            return ok();
        }
        return null;
    }

    private JSONObject create(Backend.Req r, JSONObject u) {
        String type = r.s("orderType", "");
        JSONObject dict = b.worldItem("order_types", "dictCode", type);
        JSONArray goods = r.array("goodsIds");
        int years = empty(r.s("renewYear")) ? 0 : Integer.parseInt(r.s("renewYear"));
        if (dict == null || goods.isEmpty() || years < 1 || goods.size() > b.world.getIntValue("max_num")) {
            return msg(400, "bad order");
        }
        for (Object id : goods) {
            boolean mine = false;
            for (JSONObject box : type.equals("2") ? renewable(u) : new ArrayList<JSONObject>()) {
                mine |= box.getString("box_id").equals(id);
            }
            for (JSONObject sim : type.equals("1") ? sims(u) : new ArrayList<JSONObject>()) {
                mine |= sim.getString("iccid").equals(id);
            }
            if (!mine) {
                return msg(400, "not yours: " + id);
            }
        }
        String id = b.next();
        JSONObject order = new JSONObject(true);
        order.put("id", id);
        order.put("orderNo", "NO" + b.now().replaceAll("[^0-9]", "") + id);
        order.put("owner", u.getString("id"));
        order.put("orderType", type);
        order.put("orderType_dictValue", dict.getString("dictValue"));
        order.put("goodsIds", goods);
        order.put("goodsNum", goods.size());
        order.put("renewYear", years);
        order.put("orderMoney", goods.size() * years * dict.getIntValue("price"));
        order.put("orderState", "1");
        order.put("createTime", b.now());
        order.put("payMethod", "");
        order.put("payTime", "");
        order.put("rejectReason", "");
        order.put("payImageUrls", new JSONArray());
        b.orders.put(id, order);
        JSONObject reply = ok();
        for (String key : new String[]{"id", "orderNo", "orderType", "orderType_dictValue", "goodsNum", "orderMoney", "renewYear"}) {
            reply.put(key, order.get(key));
        }
        return reply;
    }

    private JSONObject list(Backend.Req r, JSONObject u) {
        String type = r.s("orderType", "");
        String state = r.s("orderState", "");
        String begin = r.s("params[createTime_begin]", "");
        String end = r.s("params[createTime_end]", "");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject o : b.orders.values()) {
            String day = o.getString("createTime").substring(0, 10);
            if (o.getString("owner").equals(u.getString("id")) && (type.isEmpty() || type.equals(o.getString("orderType")))
                    && (state.isEmpty() || state.equals(o.getString("orderState")))
                    && (begin.length() < 10 || day.compareTo(begin.substring(0, 10)) >= 0)
                    && (end.length() < 10 || day.compareTo(end.substring(0, 10)) <= 0)) {
                all.add(0, o);
            }
        }
        int size = Integer.parseInt(r.s("size", "15"));
        int current = Integer.parseInt(r.s("current", "1"));
        JSONArray rows = new JSONArray();
        for (JSONObject o : all.subList(Math.min(all.size(), (current - 1) * size), Math.min(all.size(), current * size))) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"id", "createTime", "orderState", "orderType", "orderType_dictValue", "orderMoney"}) {
                row.put(key, o.get(key));
            }
            rows.add(row);
        }
        return ok("data", new JSONObject(true).fluentPut("rows", rows).fluentPut("total", all.size()).fluentPut("current", current).fluentPut("size", size));
    }

    private JSONObject detail(Backend.Req r, JSONObject order) {
        JSONObject d = new JSONObject(true);
        for (String key : new String[]{"id", "orderNo", "createTime", "orderMoney", "orderState", "orderType", "orderType_dictValue",
                "payMethod", "payTime", "renewYear", "rejectReason"}) {
            d.put(key, order.get(key));
        }
        d.put("orderState_dictValue", b.world.getJSONObject("order_states").getString(order.getString("orderState")));
        d.put("payMethod_dictValue", b.world.getJSONObject("pay_methods").getString(order.getString("payMethod")));
        JSONArray urls = new JSONArray();
        for (Object name : order.getJSONArray("payImageUrls")) {
            urls.add(b.url(r, "files/" + name));
        }
        d.put("payImageUrls", urls);
        JSONArray goods = new JSONArray();
        for (Object id : order.getJSONArray("goodsIds")) {
            goods.add(new JSONObject().fluentPut("goodsId", id));
        }
        d.put("orderDetailList", goods);
        return d;
    }
}
