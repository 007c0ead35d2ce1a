// Stands for the backend's device service: codes and states from world.json, binding, groups, catalogue, shares, relations, U147 units, messages, home counts.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.empty;
import static backend.Backend.msg;
import static backend.Backend.ok;

class Devices {
    private final Backend b;

    Devices(Backend b) {
        this.b = b;
    }

    JSONObject bind(String id, JSONObject owner, String name) {
        JSONObject box = new JSONObject(true);
        box.put("box_id", id);
        box.put("owner", owner.getString("id"));
        box.put("protocol", item(id).getString("protocol"));
        box.put("model", item(id).getString("model"));
        box.put("names", new JSONObject().fluentPut(owner.getString("id"), name));
        box.put("shares", new JSONArray());
        box.put("configured", false);
        box.put("added", b.now());
        box.put("u137", new JSONArray());
        b.boxes.put(id, box);
        return box;
    }

    JSONObject dev(String id) {
        return b.worldItem("devices", "box_id", id);
    }

    /** the world.json entry of a box or camera */
    JSONObject item(String id) {
        JSONObject w = dev(id);
        return w != null ? w : b.worldItem("cameras", "serial", id);
    }

    JSONObject protocol(String id) {
        return Backend.find(b.world.getJSONObject("protocol").getJSONArray("protocols"), "id", id);
    }

    boolean sees(JSONObject box, JSONObject u) {
        return box != null && (box.getString("owner").equals(u.getString("id")) || box.getJSONArray("shares").contains(u.getString("id")));
    }

    JSONObject owned(String id, JSONObject u) {
        JSONObject box = id == null ? null : b.boxes.get(id);
        return box != null && box.getString("owner").equals(u.getString("id")) ? box : null;
    }

    List<JSONObject> mine(JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject box : b.boxes.values()) {
            if (sees(box, u)) {
                list.add(box);
            }
        }
        return list;
    }

    String name(JSONObject box, JSONObject u) {
        JSONObject names = box.getJSONObject("names");
        String name = names.getString(u.getString("id"));
        return name != null ? name : names.getString(box.getString("owner"));
    }

    String devtype(JSONObject box) {
        JSONObject p = protocol(box.getString("protocol"));
        String devtype = box.getString("devtype");
        return p != null ? p.getString("devtype") : !empty(devtype) ? devtype : item(box.getString("box_id")).getString("devtype");
    }

    String icon(Backend.Req r, String devtype) {
        JSONObject type = b.world.getJSONObject("devtypes").getJSONObject(devtype);
        return type == null ? "" : b.url(r, "files/" + type.getString("icon"));
    }

    /** the MyDeviceBean of a box as user u sees it */
    JSONObject bean(Backend.Req r, JSONObject box, JSONObject u) {
        String id = box.getString("box_id");
        JSONObject w = item(id);
        JSONObject p = protocol(box.getString("protocol"));
        String devtype = devtype(box);
        boolean configured = box.getBooleanValue("configured");
        boolean needConf = p != null && p.getBooleanValue("need_conf") && !configured;
        String state = w.getString("state");
        int status = needConf || (p == null && !configured) ? 0 : "abnormal".equals(state) ? 2 : "offline".equals(state) ? 5 : 1;
        LocalDate expiry = b.expiry(w, id, "2");
        boolean expired = expiry != null && expiry.isBefore(b.today);
        JSONObject type = b.world.getJSONObject("devtypes").getJSONObject(devtype);
        JSONObject bean = new JSONObject(true);
        bean.put("box_id", id);
        bean.put("name", name(box, u));
        bean.put("devtype", devtype);
        bean.put("model", box.getString("model"));
        bean.put("status", status);
        bean.put("boxstatus", status == 5 ? 8 : 0);
        bean.put("haswarning", status == 2 ? 1 : 0);
        bean.put("icon", icon(r, devtype));
        bean.put("url", type == null ? "" : type.getString("url"));
        bean.put("vaild", expired && dev(id) != null ? 1 : 0); // renewals list devices alone: a camera's expiry is is_expire, which its row checks
        bean.put("is_expire", expired);
        bean.put("disable", w.getBooleanValue("disable"));
        bean.put("expire_date", expiry == null ? "" : expiry.toString());
        bean.put("show_expire_date", expiry != null && !expiry.isAfter(b.today.plusDays(30)));
        bean.put("need_conf", needConf);
        bean.put("conf_method", p == null ? "-1" : p.getString("conf_method"));
        bean.put("conf_max_num", p == null ? 0 : p.getIntValue("conf_max_num"));
        bean.put("master", box.getString("owner").equals(u.getString("id")) ? 1 : 0);
        bean.put("agent", u.getIntValue("is_agent"));
        bean.put("verify_code", box.getString("verify_code"));
        bean.put("camera_type", box.getIntValue("camera_type"));
        bean.put("address", box.getString("address"));
        bean.put("latitude", box.getString("latitude"));
        bean.put("longitude", box.getString("longitude"));
        return bean;
    }

    /** dev_odd, net_odd or normal */
    static String category(JSONObject bean) {
        int status = bean.getIntValue("status");
        return status == 2 ? "dev_odd" : status == 0 || status == 5 ? "net_odd" : "normal";
    }

    Object handle(Backend.Req r) {
        JSONObject u = r.user;
        String p = r.path;
        if (r.is("GET", "/notoken/java/device/info")) {
            JSONObject proto = protocol(r.s("protocol"));
            return proto == null ? msg(404, "unknown protocol") : ok().fluentPutAll(proto);
        }
        if (r.is("GET", "/native/device/added")) {
            return added(r.s("box_id", ""), r.s("module") != null, u);
        }
        if (p.equals("/native/device/address")) {
            return address(r, u);
        }
        if (r.is("GET", "/native/device/camera_token")) {
            return ok("token", "at." + UUID.randomUUID().toString().replace("-", ""));
        }
        if (p.equals("/native/device/data/config")) {
            return config(r, u);
        }
        if (r.is("POST", "/native/device/resetbox")) {
            JSONObject box = owned(r.s("box_id"), u);
            if (box == null) {
                return msg(404, "no such device");
            }
            box.put("configured", true);
            box.put("reset", b.now());
            return ok();
        }
        if (r.is("GET", "/native/device/service")) {
            JSONObject box = b.boxes.get(r.s("box_id", ""));
            return sees(box, u) ? ok().fluentPutAll(b.world.getJSONObject("service")) : msg(404, "no such device");
        }
        if (p.equals("/native/device/share")) {
            return share(r, u);
        }
        if (r.is("GET", "/native/message")) {
            return messages(r, u);
        }
        if (p.startsWith("/native/device/group/")) {
            return group(r, u);
        }
        if (p.startsWith("/native/device/info")) {
            return info(r, u);
        }
        if (p.startsWith("/native/device/protocol/")) {
            return catalogue(r);
        }
        if (r.is("GET", "/native/device/list")) {
            JSONArray list = new JSONArray();
            for (JSONObject box : mine(u)) {
                JSONObject bean = bean(r, box, u);
                if (category(bean).equals(r.s("params"))) {
                    list.add(bean);
                }
            }
            return ok("data", list);
        }
        if (r.is("GET", "/native/appindex/data")) {
            JSONObject counts = ok().fluentPut("dev_odd", 0).fluentPut("net_odd", 0).fluentPut("normal", 0);
            for (JSONObject box : mine(u)) {
                String category = category(bean(r, box, u));
                counts.put(category, counts.getIntValue(category) + 1);
            }
            return counts.fluentPut("statistics", mine(u).size());
        }
        if (r.is("GET", "/native/appindex/photo")) {
            JSONArray urls = new JSONArray();
            for (Object name : b.world.getJSONArray("index_pictures")) {
                urls.add(b.url(r, "files/" + name));
            }
            return ok("data", urls);
        }
        if (p.equals("/native/device/association")) {
            return association(r, u);
        }
        if (p.startsWith("/native/device/u147/")) {
            return u147(r, u);
        }
        if (r.is("POST", "/api/u137/list")) {
            JSONObject box = owned(r.s("device_id"), u);
            if (box == null) {
                return msg(404, "no such device");
            }
            JSONObject sub = new JSONObject(true);
            for (String key : new String[]{"protocol_id", "device_name", "model", "vendor", "series", "conf_num"}) {
                sub.put(key, r.s(key));
            }
            box.getJSONArray("u137").add(sub);
            return ok().fluentPutAll(bean(r, box, u));
        }
        return null;
    }

    /** 0 can be added, 1 no such code, 2 already yours, 3 bound to another user, 4 a U147 module, 5 a U147 host, 6 a U147 unit to set up */
    private JSONObject added(String id, boolean module, JSONObject u) {
        if (b.worldItem("u147", "u147_id", id) != null) {
            JSONObject unit = b.units.get(id);
            if (module) {
                return msg(5, "a U147 host, not a module");
            }
            if (unit == null) {
                return msg(6, "a U147 unit: set it up");
            }
            return unit.getString("owner").equals(u.getString("id")) ? msg(2, "already added") : msg(3, "bound to another user");
        }
        JSONObject w = dev(id);
        if (w == null) {
            return msg(1, "no such device");
        }
        if (!module && id.charAt(2) == 'J') {
            return msg(4, "a U147 module: add it from its U147 unit");
        }
        JSONObject box = b.boxes.get(id);
        if (box != null) {
            return sees(box, u) ? msg(2, "already added") : msg(3, "bound to another user");
        }
        return ok().fluentPut("box_id", id).fluentPut("model", w.getString("model")).fluentPut("devtype", w.getString("devtype"))
                .fluentPut("is_vaild", true).fluentPut("has_primary_user", false).fluentPut("user_already_added", false);
    }

    private JSONObject address(Backend.Req r, JSONObject u) {
        String id = r.s("box_id", "");
        JSONObject box = b.boxes.get(id);
        if (r.method.equals("PUT")) {
            if (!sees(box, u)) {
                return msg(404, "no such device");
            }
            for (String key : new String[]{"device_id", "address", "latitude", "longitude"}) {
                if (r.s(key) != null) {
                    box.put(key, r.s(key));
                }
            }
            return ok();
        }
        JSONObject src = sees(box, u) && !empty(box.getString("latitude")) ? box : item(id);
        if (src == null) {
            src = b.worldItem("u147", "u147_id", id);
        }
        if (src == null || empty(src.getString("latitude")) || empty(src.getString("longitude"))) {
            return msg(404, "no address");
        }
        return ok("data", new JSONArray().fluentAdd(new JSONObject(true).fluentPut("latitude", src.getString("latitude"))
                .fluentPut("longitude", src.getString("longitude")).fluentPut("address", src.getString("address"))));
    }

    /** GET checks a camera's serial and verify code; POST adds a camera, or saves a box's count or scanned codes */
    private JSONObject config(Backend.Req r, JSONObject u) {
        String sn = r.s("camera_sn");
        if (sn != null) {
            JSONObject cam = b.worldItem("cameras", "serial", sn);
            if (cam == null || !cam.getString("verify_code").equals(r.s("verify_code")) || !cam.getString("devtype").equals(r.s("devtype"))) {
                return msg(401, "wrong serial or verify code");
            }
            if (b.boxes.containsKey(sn)) {
                return msg(r.method.equals("GET") ? 402 : 400, "already bound");
            }
            if (r.method.equals("GET")) {
                return ok();
            }
            JSONObject box = bind(sn, u, r.s("aliasname", cam.getString("name")));
            box.put("devtype", r.s("devtype"));
            box.put("verify_code", r.s("verify_code"));
            box.put("camera_type", Integer.parseInt(r.s("camera_type", "0")));
            box.put("model", r.s("model", cam.getString("model")));
            box.put("wifi_ssid", r.s("wifi_ssid"));
            box.put("device_id", r.s("device_id"));
            box.put("address", r.s("address"));
            for (String key : new String[]{"latitude", "longitude"}) {
                box.put(key, Double.parseDouble(r.s(key, "0")) == 0 ? "" : r.s(key));
            }
            box.put("configured", true);
            return ok();
        }
        JSONObject box = r.method.equals("POST") ? owned(r.s("box_id"), u) : null;
        if (box == null) {
            return msg(404, "no such device");
        }
        if (r.json.containsKey("id_list")) {
            box.put("id_list", r.array("id_list"));
        } else {
            box.put("num", r.s("num"));
        }
        box.put("configured", true);
        return ok();
    }

    private JSONObject share(Backend.Req r, JSONObject u) {
        JSONObject box = owned(r.s("box_id"), u);
        if (box == null) {
            return msg(402, "only the device's owner may share it");
        }
        JSONArray shares = box.getJSONArray("shares");
        if (r.method.equals("GET")) {
            JSONArray list = new JSONArray();
            for (Object id : shares) {
                JSONObject s = b.users.get(id);
                list.add(new JSONObject(true).fluentPut("user_id", id).fluentPut("user_name", empty(s.getString("nickname")) ? s.getString("name") : s.getString("nickname"))
                        .fluentPut("user_mob", s.getString("mob")).fluentPut("email", s.getString("email")));
            }
            return ok("data", list);
        }
        if (r.method.equals("PUT")) {
            String id = r.s("contact_id");
            if (!shares.remove(id)) {
                return msg(404, "no such share");
            }
            box.getJSONObject("names").remove(id);
            b.users.get(id).getJSONObject("nexus").remove(box.getString("box_id"));
            return ok();
        }
        String[] contacts = r.s("contact", "").trim().split("[\\s,，;；]+");
        if (shares.size() + contacts.length > b.world.getIntValue("max_shares")) {
            return msg(422, "too many people share this device");
        }
        JSONArray success = new JSONArray();
        JSONArray error = new JSONArray();
        for (String contact : contacts) {
            JSONObject to = b.account(contact);
            // 404 not registered, 433 a client's account (registered with the other app), 400 oneself, 401 already shared
            int code = to == null ? 404 : !to.getBooleanValue("service") ? 433 : to == u ? 400 : shares.contains(to.getString("id")) ? 401 : 0;
            if (code == 0) {
                shares.add(to.getString("id"));
                box.getJSONObject("names").put(to.getString("id"), r.s("name4user", name(box, u)));
                // success entries carry the country code in front, which the app's list drops
                success.add("86" + contact);
            } else {
                error.add(new JSONObject(true).fluentPut("account", contact).fluentPut("error_code", code));
            }
        }
        return ok().fluentPut("success", success).fluentPut("error", error);
    }

    private JSONObject messages(Backend.Req r, JSONObject u) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject box : mine(u)) {
            JSONObject w = dev(box.getString("box_id"));
            if (w == null) {
                continue;
            }
            JSONObject bean = bean(r, box, u);
            for (Object o : w.getJSONArray("alarms")) {
                JSONObject alarm = (JSONObject) o;
                JSONObject m = new JSONObject(true);
                for (String key : new String[]{"box_id", "name", "devtype", "icon", "url", "vaild", "status", "boxstatus", "haswarning",
                        "expire_date", "show_expire_date", "disable", "is_expire"}) {
                    m.put(key, bean.get(key));
                }
                m.put("warning", alarm.getIntValue("warning"));
                m.put("content_suffix", alarm.getString("text"));
                m.put("create_time", alarm.getString("time"));
                m.put("event_id", (box.getString("box_id") + alarm.getString("time")).hashCode() & 0x7fffffff);
                all.add(m);
            }
        }
        all.sort(Comparator.comparing((JSONObject m) -> m.getString("create_time")).reversed());
        int count = Integer.parseInt(r.s("count", "15"));
        int from = (Integer.parseInt(r.s("page", "1")) - 1) * count;
        if (from >= all.size()) {
            return msg(404, "no messages");
        }
        return ok("data", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + count)))));
    }

    private boolean ownsGroup(String id, JSONObject u) {
        JSONObject g = id == null ? null : b.groups.get(id);
        return g != null && g.getString("owner").equals(u.getString("id"));
    }

    /** the devices of u filed under group id or one of its subgroups */
    private int count(String id, JSONObject u) {
        int n = 0;
        JSONObject nexus = u.getJSONObject("nexus");
        for (JSONObject box : mine(u)) {
            if (id.equals(nexus.getString(box.getString("box_id")))) {
                n++;
            }
        }
        for (JSONObject g : b.groups.values()) {
            if (id.equals(g.getString("parent"))) {
                n += count(g.getString("group_id"), u);
            }
        }
        return n;
    }

    private void removeGroup(String id) {
        b.groups.remove(id);
        for (JSONObject u : b.users.values()) {
            u.getJSONObject("nexus").values().remove(id);
        }
        for (JSONObject g : new ArrayList<>(b.groups.values())) {
            if (id.equals(g.getString("parent"))) {
                removeGroup(g.getString("group_id"));
            }
        }
    }

    private JSONObject group(Backend.Req r, JSONObject u) {
        JSONObject nexus = u.getJSONObject("nexus");
        if (r.is("GET", "/native/device/group/index")) {
            String id = r.s("group_id", "");
            boolean root = empty(id) || id.equals("-1");
            if (!root && !ownsGroup(id, u)) {
                return msg(404, "no such group");
            }
            JSONArray groups = new JSONArray();
            for (JSONObject g : b.groups.values()) {
                if (g.getString("owner").equals(u.getString("id")) && g.getString("parent").equals(root ? "-1" : id)) {
                    groups.add(new JSONObject(true).fluentPut("group_id", g.getString("group_id")).fluentPut("name", g.getString("name"))
                            .fluentPut("num", count(g.getString("group_id"), u)));
                }
            }
            JSONArray devices = new JSONArray();
            for (JSONObject box : mine(u)) {
                String in = nexus.getString(box.getString("box_id"));
                if (root ? !b.groups.containsKey(in) : id.equals(in)) {
                    devices.add(bean(r, box, u));
                }
            }
            return ok().fluentPut("group", groups).fluentPut("device", devices);
        }
        if (r.is("GET", "/native/device/group/type")) {
            Map<String, JSONArray> types = new LinkedHashMap<>();
            for (JSONObject box : mine(u)) {
                JSONObject type = b.world.getJSONObject("devtypes").getJSONObject(devtype(box));
                types.computeIfAbsent(type == null ? "-" : type.getString("name"), k -> new JSONArray()).add(bean(r, box, u));
            }
            JSONArray data = new JSONArray();
            types.forEach((name, list) -> data.add(new JSONObject(true).fluentPut("name", name).fluentPut("devarray", list)));
            return data.isEmpty() ? msg(404, "no devices") : ok("data", data);
        }
        if (r.is("POST", "/native/device/group/nexus")) {
            String id = r.s("group_id");
            if (!ownsGroup(id, u)) {
                return msg(404, "no such group");
            }
            for (Object box : r.array("dev_list")) {
                if (sees(b.boxes.get(String.valueOf(box)), u)) {
                    nexus.put(String.valueOf(box), id);
                }
            }
            return ok();
        }
        if (r.under("DELETE", "/native/device/group/nexus/") && r.seg.length == 6) {
            boolean first = ownsGroup(r.seg[4], u);
            String group = first ? r.seg[4] : r.seg[5];
            String box = first ? r.seg[5] : r.seg[4];
            return group.equals(nexus.getString(box)) && nexus.remove(box) != null ? ok() : msg(404, "not in that group");
        }
        if (r.is("POST", "/native/device/group/manager")) {
            String parent = r.s("parent", "-1");
            if (!parent.equals("-1") && !ownsGroup(parent, u)) {
                return msg(404, "no such group");
            }
            if (empty(r.s("name"))) {
                return msg(400, "name missing");
            }
            String id = b.next();
            b.groups.put(id, new JSONObject(true).fluentPut("group_id", id).fluentPut("owner", u.getString("id"))
                    .fluentPut("name", r.s("name")).fluentPut("desctext", r.s("desctext", "")).fluentPut("parent", parent));
            return ok("group_id", id);
        }
        if (r.is("PUT", "/native/device/group/manager")) {
            if (!ownsGroup(r.s("group_id"), u) || empty(r.s("name"))) {
                return msg(404, "no such group");
            }
            b.groups.get(r.s("group_id")).fluentPut("name", r.s("name")).fluentPut("desctext", r.s("desctext", ""));
            return ok();
        }
        if (r.under("DELETE", "/native/device/group/manager/")) {
            if (!ownsGroup(r.seg[4], u)) {
                return msg(404, "no such group");
            }
            removeGroup(r.seg[4]);
            return ok();
        }
        return null;
    }

    /** protocol, model, address … of an AddDeviceBean, RenameDeviceBean or PUT body */
    private void apply(JSONObject box, Backend.Req r) {
        for (String key : new String[]{"protocol", "model"}) {
            if (!empty(r.s(key))) {
                box.put(key, r.s(key));
            }
        }
        for (String key : new String[]{"address", "latitude", "longitude", "device_id", "inlines", "outlines"}) {
            if (r.s(key) != null) {
                box.put(key, r.s(key));
            }
        }
    }

    private JSONObject info(Backend.Req r, JSONObject u) {
        if (r.is("GET", "/native/device/info")) {
            String value = r.s("value", "").toUpperCase();
            JSONArray list = new JSONArray();
            for (JSONObject box : mine(u)) {
                if (box.getString("box_id").toUpperCase().contains(value) || String.valueOf(name(box, u)).toUpperCase().contains(value)) {
                    list.add(bean(r, box, u));
                }
            }
            return ok("data", list);
        }
        if (r.is("POST", "/native/device/info")) {
            String id = r.s("box_id", "");
            JSONObject w = dev(id);
            if (w == null) {
                return msg(404, "no such device");
            }
            JSONObject box = b.boxes.get(id);
            if (box != null) {
                return sees(box, u) ? msg(2, "already added") : msg(3, "bound to another user");
            }
            box = bind(id, u, r.s("name", w.getString("model")));
            apply(box, r);
            return ok().fluentPutAll(bean(r, box, u));
        }
        if (r.is("PUT", "/native/device/info")) {
            JSONObject box = b.boxes.get(r.s("box_id", ""));
            if (!sees(box, u)) {
                return msg(404, "no such device");
            }
            if (r.s("name4user") != null) {
                box.getJSONObject("names").put(u.getString("id"), r.s("name4user"));
            } else {
                if (owned(box.getString("box_id"), u) == null) {
                    return msg(402, "only the device's owner may change it");
                }
                apply(box, r);
                box.put("configured", false);
                if (!empty(r.s("name"))) {
                    box.getJSONObject("names").put(u.getString("id"), r.s("name"));
                }
            }
            return ok().fluentPutAll(bean(r, box, u));
        }
        if (r.under("DELETE", "/native/device/info/")) {
            String id = r.seg[3];
            for (JSONObject unit : b.units.values()) {
                Iterator<Object> it = unit.getJSONArray("modules").iterator();
                while (unit.getString("owner").equals(u.getString("id")) && it.hasNext()) {
                    if (id.equals(((JSONObject) it.next()).getString("module_id"))) {
                        it.remove();
                        return ok();
                    }
                }
            }
            JSONObject box = b.boxes.get(id);
            if (!sees(box, u)) {
                return msg(404, "no such device");
            }
            if (owned(id, u) != null) {
                b.boxes.remove(id);
                b.relations.removeIf(x -> id.equals(x.getString("master")) || id.equals(x.getString("servant")));
                for (JSONObject user : b.users.values()) {
                    user.getJSONObject("nexus").remove(id);
                }
            } else {
                box.getJSONArray("shares").remove(u.getString("id"));
                box.getJSONObject("names").remove(u.getString("id"));
                u.getJSONObject("nexus").remove(id);
            }
            return ok();
        }
        return null;
    }

    private JSONObject catalogue(Backend.Req r) {
        JSONObject c = b.world.getJSONObject("protocol");
        String list;
        String key;
        String value;
        if (r.path.endsWith("/type")) {
            list = "types";
            key = "active";
            value = "-1".equals(r.s("active")) ? null : r.s("active");
        } else if (r.path.endsWith("/vendor")) {
            list = "vendors";
            key = "type_id";
            value = r.s("type_id");
        } else if (r.path.endsWith("/series")) {
            list = "series";
            key = "vendor";
            value = r.s("vendor");
        } else if (r.path.endsWith("/products")) {
            list = "products";
            key = "series";
            value = r.s("series");
        } else {
            return null;
        }
        JSONArray data = new JSONArray();
        for (Object o : c.getJSONArray(list)) {
            if (value == null || value.equals(((JSONObject) o).getString(key))) {
                data.add(o);
            }
        }
        return ok("data", data);
    }

    private JSONObject association(Backend.Req r, JSONObject u) {
        String master = r.s("master");
        String servant = r.s("servant");
        if (r.method.equals("GET")) {
            JSONArray set = new JSONArray();
            for (JSONObject x : b.relations) {
                if (x.getString("owner").equals(u.getString("id"))) {
                    set.add(new JSONObject(true).fluentPut("id", x.getIntValue("id")).fluentPut("master", x.getString("master"))
                            .fluentPut("servant", x.getString("servant")));
                }
            }
            return ok().fluentPut("count", set.size()).fluentPut("queryset", set);
        }
        JSONObject found = null;
        for (JSONObject x : b.relations) {
            if (x.getString("owner").equals(u.getString("id")) && x.getString("master").equals(master) && x.getString("servant").equals(servant)) {
                found = x;
            }
        }
        if (r.method.equals("PUT")) {
            return found != null && b.relations.remove(found) ? ok() : msg(404, "no such relation");
        }
        if (item(master) == null) {
            return msg(1, "no such master");
        }
        if (item(servant) == null) {
            return msg(2, "no such servant");
        }
        if (found != null) {
            return msg(3, "relation exists");
        }
        if (owned(master, u) == null || owned(servant, u) == null) {
            return msg(4, "not one of your devices");
        }
        if (master.equals(servant)) {
            return msg(400, "a device cannot serve itself");
        }
        b.relations.add(new JSONObject(true).fluentPut("id", Integer.parseInt(b.next())).fluentPut("owner", u.getString("id"))
                .fluentPut("master", master).fluentPut("servant", servant));
        return ok();
    }

    private JSONObject u147(Backend.Req r, JSONObject u) {
        String id = r.s(r.method.equals("GET") ? "box_id" : "u147_id", "");
        JSONObject w = b.worldItem("u147", "u147_id", id);
        JSONObject unit = b.units.get(id);
        boolean mine = unit != null && unit.getString("owner").equals(u.getString("id"));
        if (r.is("GET", "/native/device/u147/mydevices")) {
            JSONArray list = new JSONArray();
            for (JSONObject x : b.units.values()) {
                if (x.getString("owner").equals(u.getString("id"))) {
                    String icon = b.worldItem("u147", "u147_id", x.getString("u147_id")).getString("icon");
                    list.add(new JSONObject(true).fluentPut("u147_id", x.getString("u147_id")).fluentPut("name4user", x.getString("name4user"))
                            .fluentPut("icon", b.url(r, "files/" + icon)));
                }
            }
            return ok("data", list);
        }
        if (w == null) {
            return msg(404, "no such U147 unit");
        }
        if (unit != null && !mine) {
            return msg(3, "bound to another user");
        }
        if (r.is("GET", "/native/device/u147/detail")) {
            JSONObject src = unit != null ? unit : w;
            return ok("data", new JSONObject(true).fluentPut("u147_id", id).fluentPut("name4user", unit != null ? unit.getString("name4user") : "")
                    .fluentPut("address", src.getString("address")).fluentPut("latitude", src.getString("latitude"))
                    .fluentPut("longitude", src.getString("longitude"))
                    .fluentPut("modules", unit != null ? unit.getJSONArray("modules") : new JSONArray()));
        }
        if (r.is("POST", "/native/device/u147/modules")) {
            unit = new JSONObject(true).fluentPut("u147_id", id).fluentPut("owner", u.getString("id"));
            for (String key : new String[]{"name4user", "address", "latitude", "longitude"}) {
                unit.put(key, r.s(key));
            }
            unit.put("modules", r.array("u147_modules"));
            b.units.put(id, unit);
            return ok();
        }
        if (!mine) {
            return msg(404, "no such U147 unit");
        }
        if (r.is("POST", "/native/device/u147/rename")) {
            unit.put("name4user", r.s("name4user"));
            return ok();
        }
        if (r.is("POST", "/native/device/u147/del")) {
            b.units.remove(id);
            return ok();
        }
        return null;
    }
}
