package com.f1005468593.hxs.ui.fragment.pay;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.JobTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Base of the renewal and order job tests: logged in, from a row of the "mine" tab. */
public abstract class PayJobTest extends JobTest {

    protected void mine(String row) {
        login();
        phone.tap("rb_my");
        phone.tap(row); // also while a prompt of the main screen is open
    }

    /** One year of service for the account's box, ordered in the renewal centre; ends on PayUI. */
    protected JSONObject order() {
        mine("llayt_mine_center_pay_info");
        phone.tap("pay_dev_item_checkbox");
        phone.tap("pay_btn");
        List<JSONObject> orders = new ArrayList<>(phone.backend.orders.values());
        return orders.get(orders.size() - 1);
    }

    /** A transfer receipt in the phone's pictures, picked from the album by account transfer. */
    protected File pickReceipt() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File receipt = new File(dir, "receipt.png");
        try (FileOutputStream out = new FileOutputStream(receipt)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        phone.tap("pay_ui_account_pay");
        phone.tap("pay_record_img_add");
        phone.tap("rename");
        phone.permit(true);
        return receipt;
    }

    protected String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The visibility of a view of the current screen, shown or not. */
    protected int shown(int id) {
        return phone.top().findViewById(id).getVisibility();
    }

    protected String string(int id) {
        return phone.top().getString(id);
    }

    protected String lastToast() {
        return phone.toasts().get(phone.toasts().size() - 1);
    }
}
