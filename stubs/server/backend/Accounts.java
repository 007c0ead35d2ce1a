// Stands for the backend's account service: codes sent by SMS/mail, register, login, password reset, rebinding, profile, switches, feedback, app version.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static backend.Backend.empty;
import static backend.Backend.msg;
import static backend.Backend.ok;

class Accounts {
    private static final String[] TEXTS = {"nickname", "name", "corp", "trade", "addr", "phone", "lang"};
    private static final String[] SWITCHES = {"conf_push", "conf_sms", "conf_voice", "conf_email", "conf_disc_push", "conf_disc_sms"};
    private final Backend b;

    Accounts(Backend b) {
        this.b = b;
    }

    JSONObject create(String mob, String email, String pw) {
        JSONObject u = new JSONObject(true);
        String id = b.next();
        u.put("id", id);
        u.put("mob", mob);
        u.put("email", email);
        u.put("pw", pw);
        for (String key : TEXTS) {
            u.put(key, "");
        }
        for (String key : SWITCHES) {
            u.put(key, 1);
        }
        u.put("lang", "zh");
        u.put("is_agent", 0);
        u.put("create_time", b.now());
        u.put("service", true);
        u.put("nexus", new JSONObject());
        b.users.put(id, u);
        return u;
    }

    /** endpoints that need no token */
    Object open(Backend.Req r) {
        String account = r.s("account", "");
        JSONObject u = b.account(account);
        if (r.is("GET", "/notoken/user/register")) {
            if (u != null) {
                return u.getBooleanValue("service") ? msg(404, "account already registered") : msg(400, "account registered with another service");
            }
            return ok("data", new JSONObject().fluentPut("token", b.sendCode(account, "register")));
        }
        if (r.is("POST", "/notoken/user/register")) {
            account = empty(r.s("mob")) ? r.s("email", "") : r.s("mob");
            if (b.account(account) != null) {
                return msg(3, "account already registered");
            }
            int code = b.checkCode(r.s("token"), account, r.s("code"), "register");
            if (code != 0) {
                return msg(code, code == 1 ? "code expired" : "wrong code");
            }
            if (empty(r.s("pw"))) {
                return msg(4, "password missing");
            }
            create(account.contains("@") ? "" : account, account.contains("@") ? account : "", r.s("pw"));
            return ok();
        }
        if (r.is("POST", "/notoken/user/become_service")) {
            if (u == null) {
                return msg(404, "account not registered");
            }
            u.put("service", true);
            return ok();
        }
        if (r.is("GET", "/notoken/user/reset")) {
            if (u == null || !u.getBooleanValue("service")) {
                return msg(404, "account not registered");
            }
            return ok("data", new JSONObject().fluentPut("token", b.sendCode(account, "reset")));
        }
        if (r.is("POST", "/notoken/user/reset")) {
            if (u == null) {
                return msg(404, "account not registered");
            }
            int code = b.checkCode(r.s("token"), account, r.s("code"), "reset");
            if (code != 0) {
                return msg(code, code == 1 ? "code expired" : "wrong code");
            }
            if (empty(r.s("new_value"))) {
                return msg(400, "password missing");
            }
            u.put("pw", r.s("new_value"));
            return ok();
        }
        if (r.is("POST", "/native/login")) {
            if (u == null || !u.getBooleanValue("service")) {
                return msg(404, "account not registered");
            }
            if (!u.getString("pw").equals(r.s("pw"))) {
                return msg(400, "wrong password");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            b.tokens.put(token, u.getString("id"));
            return ok("userinfo", new JSONObject().fluentPut("token", token).fluentPut("pushid", u.getString("id")));
        }
        if (r.is("GET", "/notoken/update")) {
            JSONObject v = b.world.getJSONObject("version");
            String apk = b.url(r, "files/app-" + v.getString("android_version") + ".apk");
            return ok().fluentPut("android_version", v.getString("android_version")).fluentPut("android_server", apk)
                    .fluentPut("android_client", apk).fluentPut("download_link", apk)
                    .fluentPut("update_info", v.getString("update_info")).fluentPut("forced", v.getBooleanValue("forced"));
        }
        return null;
    }

    Object handle(Backend.Req r) {
        JSONObject u = r.user;
        String id = u.getString("id");
        if (r.is("GET", "/native/user/info")) {
            JSONObject info = ok();
            for (String key : new String[]{"nickname", "name", "mob", "email", "corp", "trade", "addr", "phone", "lang", "create_time", "is_agent"}) {
                info.put(key, u.get(key));
            }
            for (String key : SWITCHES) {
                info.put(key, u.get(key));
            }
            return info.fluentPut("has_terms", true)
                    .fluentPut("terms", new JSONArray().fluentAdd(b.url(r, "pages/terms")).fluentAdd(b.url(r, "pages/contact")).fluentAdd(b.url(r, "pages/about")))
                    .fluentPut("cms_url", b.url(r, "pages/cms")).fluentPut("hand_book", b.url(r, "pages/handbook"));
        }
        if (r.is("PUT", "/native/user/info")) {
            boolean changed = false;
            for (String key : TEXTS) {
                if (r.s(key) != null) {
                    u.put(key, r.s(key));
                    changed = true;
                }
            }
            for (String key : SWITCHES) {
                if (r.s(key) != null) {
                    u.put(key, Integer.parseInt(r.s(key)));
                    changed = true;
                }
            }
            return changed ? ok() : msg(400, "nothing to change");
        }
        if (r.is("GET", "/native/user/rebinding")) {
            if (!u.getString("pw").equals(r.s("pw"))) {
                return msg(400, "wrong password");
            }
            if (b.account(r.s("account")) != null) {
                return msg(404, "already bound to an account");
            }
            return ok("data", new JSONObject().fluentPut("token", b.sendCode(r.s("account"), "rebind" + id)));
        }
        if (r.is("POST", "/native/user/rebinding")) {
            int code = b.checkCode(r.s("token"), r.s("new_value"), r.s("code"), "rebind" + id);
            if (code != 0) {
                return msg(code, code == 1 ? "code expired" : "wrong code");
            }
            u.put("email".equals(r.s("r_type")) ? "email" : "mob", r.s("new_value"));
            return ok();
        }
        if (r.is("GET", "/native/tool/sendsms")) {
            if (!u.getString("mob").equals(r.s("phone"))) {
                return msg(400, "not the account's mobile");
            }
            u.put("sms_token", b.sendCode(r.s("phone"), "sms" + id, 4)); // the app takes a 4-digit code here
            return ok();
        }
        if (r.is("POST", "/native/tool/sendsms")) {
            int code = b.checkCode(u.getString("sms_token"), r.s("phone"), r.s("code"), "sms" + id);
            return code == 0 ? ok() : msg(code, code == 1 ? "code expired" : "wrong code");
        }
        if (r.is("POST", "/native/faq/feedback")) {
            if (empty(r.s("content"))) {
                return msg(400, "content missing");
            }
            JSONObject parts = new JSONObject(true);
            for (String name : r.parts.keySet()) {
                parts.put(name, r.parts.get(name).length);
            }
            b.feedback.add(new JSONObject(true).fluentPut("user", id).fluentPut("content", r.s("content")).fluentPut("parts", parts));
            return ok();
        }
        return null;
    }
}
