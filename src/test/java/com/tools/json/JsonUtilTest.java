/*
 * Exercises JsonUtil on literal JSON strings: reading the code and msg envelope, a bean under a
 * key or from the whole body, lists under data or under data.rows, a string array and a single
 * value, and writing a bean back out. Each reader is checked on a well-formed body and on text
 * that is not JSON or lacks the key, where the expected result is null.
 */
package com.tools.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.f1005468593.hxs.model.ScanfBean;
import com.f1005468593.hxs.model.responseModel.DetailBean;
import com.f1005468593.hxs.model.responseModel.LoginRpBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.OrderListBean;
import com.f1005468593.hxs.model.responseModel.TypeBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The rules the screens rest on: null for text that is no JSON or lacks the key, a null key maps
 * the whole body, lists under "data" (empty = no data) and under data.rows.
 */
public class JsonUtilTest {

    @Test
    public void readsTheEnvelopeTheKeysAndTheLists() {
        // Both non-JSON text and the empty string come back as null rather than throwing.
        assertNull(JsonUtil.getResult("<html>502</html>"));
        assertNull(JsonUtil.getResult(""));
        // An empty data array does not prevent the envelope's code and msg from being read.
        MessageBean result = JsonUtil.getResult("{\"code\":404,\"msg\":\"empty\",\"data\":[]}");
        assertEquals(404, result.getCode());
        assertEquals("empty", result.getMsg());

        String login = "{\"code\":0,\"userinfo\":{\"token\":\"t\",\"pushid\":\"p\"},\"token\":\"top\"}";
        assertEquals("t", JsonUtil.json2Obj(login, "userinfo", LoginRpBean.class).getToken());
        assertEquals("p", JsonUtil.json2Obj(login, "userinfo", LoginRpBean.class).getPushid());
        // With a null key, the top-level token is read rather than the one inside userinfo.
        assertEquals("top", JsonUtil.json2Obj(login, null, LoginRpBean.class).getToken());
        assertNull(JsonUtil.json2Obj(login, "data", LoginRpBean.class));
        assertNull(JsonUtil.json2Obj("{oops", null, LoginRpBean.class));

        DetailBean detail = JsonUtil.json2Obj("{\"code\":0,\"data\":{\"name4user\":\"U\",\"modules\":[{\"module_id\":\"m1\",\"pass_id\":2}]}}",
                "data", DetailBean.class);
        assertEquals("U", detail.getName4user());
        assertEquals(2, detail.getModules().get(0).getPass_id());

        List<TypeBean> types = JsonUtil.json2ClassList("{\"code\":0,\"data\":[{\"id\":\"1\",\"name\":\"UPS\",\"is_top\":1}]}", "data", TypeBean.class);
        assertEquals("UPS", types.get(0).getName());
        assertEquals(1, types.get(0).getIs_top());
        assertTrue(JsonUtil.json2ClassList("{\"code\":0,\"data\":[]}", "data", TypeBean.class).isEmpty());
        // A missing key gives null, while the empty array above gives an empty list, so the two
        // cases stay distinct.
        assertNull(JsonUtil.json2ClassList("{\"code\":0}", "data", TypeBean.class));
        assertNull(JsonUtil.json2ClassList2("not json", "data", TypeBean.class));
        // String arrays come back as a List<String> in array order.
        assertEquals(Arrays.asList("a.png", "b.png"), JsonUtil.Json2ListStr("{\"data\":[\"a.png\",\"b.png\"]}", "data"));

        List<OrderListBean> rows = JsonUtil.json2ClassList3("{\"code\":0,\"data\":{\"total\":1,\"rows\":[{\"id\":\"o1\",\"orderState\":\"2\",\"orderMoney\":30}]}}",
                "data", "rows", OrderListBean.class);
        assertEquals("2", rows.get(0).getOrderState());
        assertEquals(30, rows.get(0).getOrderMoney());
        // data has to be an object holding rows; an array in its place gives null.
        assertNull(JsonUtil.json2ClassList3("{\"code\":0,\"data\":[]}", "data", "rows", OrderListBean.class));

        // A number comes back as its text, so 22.5 becomes "22.5".
        assertEquals("22.5", JsonUtil.JsonValue("{\"latitude\":22.5,\"box_id\":\"B\"}", "latitude"));
        assertNull(JsonUtil.JsonValue("{\"box_id\":\"B\"}", "name"));
    }

    @Test
    public void writesABeanWithItsKeysInOrder() {
        ScanfBean bean = new ScanfBean();
        bean.setBox_id("7");
        bean.setId_list(Arrays.asList("a", "b"));
        // The whole string is compared, so key order, box_id before id_list, is part of what is
        // checked.
        assertEquals("{\"box_id\":\"7\",\"id_list\":[\"a\",\"b\"]}", JsonUtil.obj2Json(bean));
    }
}
