// The host: Robolectric plays the phone. It starts the backend stand-in, launches LanuchActivity and
// takes typed lines as the user's touches (see README, "Start"). Tests drive jobs through the same methods.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import backend.Backend;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uzmap.pkg.openapi.ExternalActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.security.cert.CertificateEncodingException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    /** One Activity on the back stack, with the request code it was started for (-1: none). */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        int requestCode;
        Intent intent;
    }

    public Backend backend;
    private ApBox apBox;
    private final List<Screen> stack = new ArrayList<>();
    private final StringBuilder out = new StringBuilder();
    private int toastsSeen;
    private boolean realTime;
    /** The permission request the system's dialog shows until it is answered (null: none). */
    private Intent asking;

    public static void main(String[] args) {
        org.junit.runner.Result r = new JUnitCore().run(Phone.class);
        for (org.junit.runner.notification.Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The start: typed lines from standard input, each answered on standard output. */
    @Test
    public void run() throws Exception {
        realTime = true;
        start();
        System.out.print(drain());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null) {
            try {
                command(line.trim());
            } catch (Throwable e) {
                out.append("error: ").append(e).append('\n');
            }
            System.out.print(drain());
            System.out.print("> ");
            System.out.flush();
        }
        stop();
    }

    /** Starts the backend stand-in, points the app at it and launches LanuchActivity. */
    public Phone start() {
        backend = Backend.start(0);
        System.setProperty("api.base", "http://127.0.0.1:" + backend.port());
        homeWifi();
        signed();
        apBox = new ApBox();
        System.setProperty("wifiap.box", apBox.address());
        launch(new Intent(RuntimeEnvironment.getApplication(), classOf("LanuchActivity")), -1);
        settle();
        return this;
    }

    /** Like every installed app, this one carries the certificate it was signed with: the publisher's "release" key. */
    private static void signed() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[]{new Signature(Backend.key("release").getCertificate().getEncoded())};
        } catch (CertificateEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone is on the home Wi-Fi "HomeWiFi", password "homewifi88" (which the boxes that join it check), and has a camera. */
    private static void homeWifi() {
        Application app = RuntimeEnvironment.getApplication();
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeWiFi");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        System.setProperty("wifi.password", "homewifi88");
        // its back camera, with a torch
        shadowOf((android.hardware.camera2.CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics());
        Camera back = Camera.open();
        Camera.Parameters p = back.getParameters();
        p.set("flash-mode-values", "auto,on,off,torch");
        back.setParameters(p);
        back.release();
    }

    public void stop() {
        // the screens close, so that their timers and polls end with the session
        for (int k = stack.size() - 1; k >= 0; k--) {
            if (k == stack.size() - 1) stack.get(k).controller.pause().stop();
            stack.get(k).controller.destroy();
        }
        backend.stop();
        apBox.stop();
    }

    /** One typed line. */
    public void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "": return;
            case "screen": out.append(screen()); return;
            case "type": type(w[1], w.length > 2 ? w[2] : ""); return;
            case "tap": tap(w[1]); return;
            case "row": row(w[1], Integer.parseInt(w[2])); return;
            case "hold": hold(w[1], Integer.parseInt(w[2])); return;
            case "back": back(); return;
            case "wait": waitSeconds(Double.parseDouble(w[1])); return;
            case "open": open(w[1]); return;
            case "scan": scan(new File(w[1])); return;
            case "h5": h5(w[1], w.length > 2 ? w[2] : null); return;
            case "pull": pull(w[1], w.length > 2 && w[2].equals("up")); return;
            case "allow": permit(true); return;
            case "deny": permit(false); return;
            case "share": share(SHARE_MEDIA.valueOf(w[1])); return;
            case "rotate": rotate(); return;
            default: out.append("unknown: ").append(w[0])
                    .append(" (screen, type, tap, row, hold, back, wait, open, scan, h5, pull, allow, deny, share, rotate)\n");
        }
    }

    // ---- the user's touches ----

    public void type(String id, String text) {
        View v = find(id);
        if (v instanceof DatePicker) {
            // a date as yyyy-MM-dd
            String[] d = text.split("-");
            ((DatePicker) v).updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        } else {
            ((TextView) v).setText(text);
        }
        settle();
    }

    public void tap(String id) {
        View v = find(id);
        if (!v.isEnabled()) {
            out.append("disabled: ").append(id).append('\n');
            return;
        }
        // A finger's touch would reach onTouchEvent first; here the click listener is called
        // straight away, and a DOWN and UP pair at the view's centre is sent only when
        // performClick finds no click listener.
        if (!v.performClick()) {
            // a control that answers touches rather than clicks (held buttons)
            touch(v, MotionEvent.ACTION_DOWN);
            touch(v, MotionEvent.ACTION_UP);
        }
        settle();
    }

    public void row(String listId, int n) {
        View list = find(listId);
        if (list instanceof AbsSpinner) {
            // picked from its drop-down (Robolectric's one-argument form calls the listener once more itself)
            ((AbsSpinner) list).setSelection(n, false);
        } else if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            a.performItemClick(rowView(a, n), n, a.getItemIdAtPosition(n));
        } else if (list instanceof RecyclerView) {
            rowView((RecyclerView) list, n).performClick();
        } else {
            part(listId, n, false).performClick();
        }
        settle();
    }

    public void hold(String listId, int n) {
        View list = find(listId);
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            View row = rowView(a, n);
            AdapterView.OnItemLongClickListener l = a.getOnItemLongClickListener();
            if (l != null) {
                l.onItemLongClick(a, row, n, a.getItemIdAtPosition(n));
            } else {
                row.performLongClick();
            }
        } else if (list instanceof RecyclerView) {
            rowView((RecyclerView) list, n).performLongClick();
        } else {
            part(listId, n, true).performLongClick();
        }
        settle();
    }

    /** The n-th shown view with this id (a part of a row), or the nearest ancestor that takes the finger. */
    private View part(String id, int n, boolean longPress) {
        List<View> all = new ArrayList<>();
        allShown(top().getWindow().getDecorView(), find(id).getId(), all);
        View v = all.get(n);
        while (!(longPress ? v.isLongClickable() : v.isClickable()) && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    private static void allShown(View v, int id, List<View> all) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) all.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (onPage(g, g.getChildAt(i))) allShown(g.getChildAt(i), id, all);
            }
        }
    }

    public void back() {
        Dialog d = dialog();
        PopupWindow p = popup();
        if (d != null) {
            d.onBackPressed();
        } else if (p != null) {
            p.dismiss();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    /** A finger dragging a pull-to-refresh view down (refresh) or up (load more), then letting go. */
    public void pull(String id, boolean up) {
        View v = find(id);
        View list = list(v);
        // the finger has first scrolled the list inside to its end (pulling up) or its start (down)
        if (list instanceof AdapterView) {
            ((AdapterView<?>) list).setSelection(up ? ((AdapterView<?>) list).getCount() - 1 : 0);
        } else if (list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null) {
            ((RecyclerView) list).scrollToPosition(up ? ((RecyclerView) list).getAdapter().getItemCount() - 1 : 0);
        }
        layout(v.getRootView());
        float step = (up ? -40 : 40) * v.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Unlike a finger, the drag is always the same: a DOWN at the centre, seven moves of
            // 40 dp each 16 ms apart, and an UP where the seventh left off; at density 2 the
            // finger travels 7 × 80 = 560 px.
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, action, v.getWidth() / 2f, y + Math.min(i, 7) * step, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    private static View list(View v) {
        if (v instanceof AdapterView || v instanceof RecyclerView) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** The user answers the system's permission dialog of the current screen; the answer comes back as the dialog's result. */
    public void permit(boolean allow) {
        if (asking == null) {
            out.append("no permission asked\n");
            return;
        }
        String[] names = asking.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every permission in the request gets the one answer, whereas Android's dialog asks for
        // each permission and can grant some and deny others.
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(top()).receiveResult(asking, Activity.RESULT_OK, answer);
        asking = null;
        settle();
    }

    /** The user picks a target on the open share board; the share made is printed. */
    public void share(SHARE_MEDIA platform) {
        ShareAction.pick(platform);
        settle();
        out.append("shared: ").append(ShareAction.shared().get(ShareAction.shared().size() - 1)).append('\n');
    }

    /** The user turns the phone between portrait and landscape; a screen that asked for one orientation keeps it. */
    public void rotate() {
        if (top().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            turn(!landscape());
        }
        settle();
    }

    private boolean landscape() {
        return top().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The screen turns; the screen on top gets its configuration turned. */
    private void turn(boolean landscape) {
        Configuration c = new Configuration(top().getResources().getConfiguration());
        c.orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        c.screenWidthDp = top().getResources().getConfiguration().screenHeightDp;
        c.screenHeightDp = top().getResources().getConfiguration().screenWidthDp;
        stack.get(stack.size() - 1).controller.configurationChange(c);
        out.append("(").append(landscape ? "landscape" : "portrait").append(")\n");
    }

    /** Lets time pass: splash, count-downs, polls. */
    public void waitSeconds(double seconds) {
        long ms = (long) (seconds * 1000);
        long start = System.currentTimeMillis();
        for (long done = 0; done < ms; done += 250) {
            // A test's wait costs only the looper's clock and settle()'s short sleeps: the clock
            // jumps in 250 ms steps with settle() after each, so 1.5 s is six steps; only a typed
            // session (realTime) also sleeps through the seconds.
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(Math.min(250, ms - done)));
            settle();
            // typed on the terminal, the time passes for the app's own timers and clock reads too
            long ahead = Math.min(ms, done + 250) - (System.currentTimeMillis() - start);
            if (realTime && ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** The launcher starting a registered Activity by its simple name. */
    public void open(String name) {
        open(new Intent(RuntimeEnvironment.getApplication(), classOf(name)));
    }

    /** A screen started with the extras an earlier step of a flow hands it (for tests that begin mid-flow). */
    public void open(Intent intent) {
        launch(intent, -1);
        settle();
    }

    /** A picture held before the camera: handed to the preview callback as an NV21 frame. */
    public void scan(File png) throws Exception {
        Camera camera = camera();
        if (camera == null && top() instanceof SurfaceHolder.Callback) {
            // Robolectric draws no surface: the host tells the screen its preview surface exists
            SurfaceView preview = surface(top().getWindow().getDecorView());
            ((SurfaceHolder.Callback) top()).surfaceCreated(preview.getHolder());
            camera = camera();
        }
        if (camera == null) {
            out.append("no camera open\n");
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        BufferedImage img = ImageIO.read(png);
        // Unlike a camera's colour frame, only the luminance plane is filled: the chroma bytes
        // after it stay 128, which is neutral in NV21, so the decoder sees a grey picture. A
        // 640x480 preview takes 640 × 480 × 3 / 2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // The picture is sampled to the preview size by nearest pixel, not formed by a
                // lens; each sample's luminance uses the BT.601 weights 0.299, 0.587 and 0.114, as
                // integers out of 1000.
                int rgb = img.getRGB(x * img.getWidth() / size.width, y * img.getHeight() / size.height);
                int lum = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                frame[y * size.width + x] = (byte) lum;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // the decoding thread answers on the main looper, code found or not
        for (long end = System.currentTimeMillis() + 10000; ShadowLooper.shadowMainLooper().isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        settle();
    }

    /**
     * The H5 page, which is the backend's web content and not here, acting in the engine:
     * firing an event ({@code h5 event_showDevShare {"box_id":"1"}}) or calling a native API
     * ({@code h5 api.addEventListener}).
     */
    public void h5(String event, String json) throws Exception {
        ExternalActivity engine = (ExternalActivity) top();
        int dot = event.indexOf('.');
        if (json == null && dot > 0) {
            engine.callFromHtml5(event.substring(0, dot), event.substring(dot + 1));
        } else {
            engine.fireHtml5Event(event, json);
        }
        settle();
    }

    private Camera camera() throws IllegalAccessException {
        for (Class<?> c = top().getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == Camera.class) {
                    f.setAccessible(true);
                    return (Camera) f.get(top());
                }
            }
        }
        return null;
    }

    private static SurfaceView surface(View v) {
        if (v instanceof SurfaceView) return (SurfaceView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SurfaceView s = surface(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    // ---- what the user sees ----

    public Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /** The current screen: its Activity, the open dialog or popup first, then each visible view. */
    public String screen() {
        StringBuilder s = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        Dialog d = dialog();
        PopupWindow p = popup();
        if (d != null) {
            s.append("[dialog]\n");
            dump(d.getWindow().getDecorView(), s, 1);
        }
        if (p != null) {
            s.append("[popup]\n");
            dump(p.getContentView(), s, 1);
        }
        if (ShareAction.board() != null) {
            s.append("[share board] ").append(ShareAction.board()).append('\n');
        }
        if (d != null || p != null) {
            s.append("[behind]\n");
        }
        if (top() instanceof ExternalActivity) {
            ExternalActivity engine = (ExternalActivity) top();
            s.append("[page] ").append(engine.getLoadedUrl()).append('\n');
            for (String e : engine.getSentEvents()) s.append("[to page] ").append(e).append('\n');
        }
        View root = top().getWindow().getDecorView();
        layout(root);
        dump(root, s, 1);
        return s.toString();
    }

    /** Everything said since the last call: toasts, screens started and closed, system intents. */
    public String drain() {
        String s = out.toString();
        out.setLength(0);
        return s;
    }

    /** The texts of the toasts shown so far. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(toastText(t));
        }
        return texts;
    }

    public View find(String id) {
        List<View> roots = new ArrayList<>();
        Dialog d = dialog();
        PopupWindow p = popup();
        if (d != null) roots.add(d.getWindow().getDecorView());
        if (p != null) roots.add(p.getContentView());
        roots.add(top().getWindow().getDecorView());
        int res = id.startsWith("android:")
                ? top().getResources().getIdentifier(id.substring(8), "id", "android")
                : top().getResources().getIdentifier(id, "id", top().getPackageName());
        for (View root : roots) {
            layout(root);
            View v = findShown(root, res);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + id + " on " + top().getClass().getSimpleName());
    }

    // ---- running the phone ----

    /** Runs the main looper until the network is quiet, following started and finished screens. */
    public void settle() {
        int quiet = 0;
        // A phone's looper runs all the time; the host runs it only inside settle(): three quiet
        // rounds in a row end the wait, and a cap of 1500 rounds, each sleeping at least 10 ms,
        // stops it after at least 15 s even if polls never go quiet.
        for (int i = 0; i < 1500 && quiet < 3; i++) {
            ShadowLooper.shadowMainLooper().idle();
            frame();
            boolean changed = follow();
            if (!changed && networkIdle() && ShadowLooper.shadowMainLooper().isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(quiet == 0 ? 10 : 30);
            } catch (InterruptedException e) {
                return;
            }
        }
        for (int n = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size(); toastsSeen < n; toastsSeen++) {
            out.append("toast: ")
                    .append(toastText(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(toastsSeen)))
                    .append('\n');
        }
    }

    /** The display's next frame: a screen whose views asked for a layout gets it, as on a phone. */
    private void frame() {
        if (!stack.isEmpty() && top().getWindow().getDecorView().isLayoutRequested()) layout(top().getWindow().getDecorView());
    }

    private boolean follow() {
        boolean changed = false;
        int asked = stack.isEmpty() ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : top().getRequestedOrientation();
        if (asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && !landscape()
                || asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && landscape()) {
            turn(!landscape()); // the system turns the screen as the app asks
            changed = true;
        }
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult n; !stack.isEmpty() && (n = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
            started.add(0, n); // Robolectric hands back the newest first: start them in the order asked
        }
        for (ShadowActivity.IntentForResult next : started) {
            changed = true;
            Intent i = next.intent;
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                asking = i;
                out.append("system: asks for ").append(String.join(", ",
                        i.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))).append(" (allow / deny)\n");
                continue;
            }
            // An intent with no component is printed rather than resolved, unlike Android, which
            // would look for a matching Activity, even one of this app, or show a chooser.
            if (i.getComponent() == null) {
                out.append("system: ").append(i.getAction()).append(' ').append(i.getDataString()).append('\n');
                continue;
            }
            List<Screen> task = new ArrayList<>(stack);
            try {
                // Every start pushes a new screen: launch modes and flags other than
                // FLAG_ACTIVITY_CLEAR_TASK, such as FLAG_ACTIVITY_CLEAR_TOP or singleTop, are not
                // applied as Android would apply them, and a class that cannot be loaded is only
                // printed.
                launch(i, next.requestCode);
            } catch (IllegalArgumentException e) {
                out.append("system: ").append(i.getComponent().getClassName()).append('\n');
            }
            if ((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (Screen s : task) s.controller.get().finish(); // the new screen roots a fresh task
            }
        }
        return closeFinished() || changed;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1).controller;
            below.pause().stop();
        }
        Screen s = new Screen();
        s.intent = intent;
        s.requestCode = requestCode;
        s.controller = Robolectric.buildActivity(cls, intent);
        stack.add(s);
        s.controller.setup();
        if (s.controller.get() instanceof SurfaceHolder.Callback) {
            // Robolectric draws no surface: the host tells a camera screen its preview surface exists
            ((SurfaceHolder.Callback) s.controller.get()).surfaceCreated(surface(s.controller.get().getWindow().getDecorView()).getHolder());
        }
        out.append("-> ").append(cls.getSimpleName()).append('\n');
    }

    /** Closes finished screens; the one below gets the result it asked for and comes back. */
    private boolean closeFinished() {
        boolean changed = false;
        for (int k = stack.size() - 1; k >= 0; k--) {
            Screen s = stack.get(k);
            Activity a = s.controller.get();
            if (!a.isFinishing() && !a.isDestroyed()) continue;
            changed = true;
            boolean wasTop = k == stack.size() - 1;
            stack.remove(k);
            SurfaceView preview = surface(a.getWindow().getDecorView());
            if (a instanceof SurfaceHolder.Callback && preview != null) {
                // and that it is gone when the screen closes (a scanner closes its camera then)
                ((SurfaceHolder.Callback) a).surfaceDestroyed(preview.getHolder());
            }
            if (!a.isDestroyed()) {
                if (wasTop) s.controller.pause();
                s.controller.stop().destroy();
            }
            out.append("<- ").append(a.getClass().getSimpleName()).append(" closed\n");
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1).controller;
                below.restart();
                if (s.requestCode >= 0) {
                    ShadowActivity sa = shadowOf(a);
                    shadowOf(below.get()).receiveResult(s.intent, sa.getResultCode(), sa.getResultIntent());
                }
                below.resume();
            }
        }
        if (stack.isEmpty() && changed) {
            out.append("(no screen left: the launcher's home)\n");
            // Unlike a phone, where closing the last screen leaves the launcher's home shown and
            // the app closed, the host starts LanuchActivity again at once, so top() has a screen
            // again.
            launch(new Intent(RuntimeEnvironment.getApplication(), classOf("LanuchActivity")), -1);
        }
        return changed;
    }

    private static boolean networkIdle() {
        // Only these two OkHttp clients are watched: a request on any other client or thread does
        // not keep settle() from ending, and a class or field that cannot be found counts as idle.
        return idle("com.tools.okhttp.manager.OkHttpUtil", "mOkHttpClient") && idle("com.tools.net.download.DownloadManager", "mClient");
    }

    private static boolean idle(String cls, String client) {
        try {
            Field f = Class.forName(cls).getDeclaredField(client);
            f.setAccessible(true);
            okhttp3.OkHttpClient c = (okhttp3.OkHttpClient) f.get(null);
            return c == null || c.dispatcher().runningCallsCount() + c.dispatcher().queuedCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    private static Class<?> classOf(String simpleName) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ActivityInfo[] all = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo ai : all) {
                if (ai.name.endsWith("." + simpleName)) return Class.forName(ai.name);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        throw new IllegalArgumentException("no Activity " + simpleName + " in the manifest");
    }

    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && onTop(shown.get(i).getContext())) return shown.get(i);
        }
        return null;
    }

    private PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && onTop(p.getContentView().getContext()) ? p : null;
    }

    /** A dialog or popup of a screen shows only while that screen is on top (and not after it closed). */
    private boolean onTop(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return !(c instanceof Activity) || c == top();
    }

    private static String toastText(Toast t) {
        if (t.getView() == null) {
            try {
                Field f = ShadowToast.class.getDeclaredField("text");
                f.setAccessible(true);
                return String.valueOf(f.get(shadowOf(t)));
            } catch (ReflectiveOperationException e) {
                return "";
            }
        }
        StringBuilder s = new StringBuilder();
        texts(t.getView(), s);
        return s.toString().trim();
    }

    /** The pictures loaded into a row that has no text. */
    private static void pictures(View v, StringBuilder s) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (picture(v) != null) s.append(picture(v)).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pictures(((ViewGroup) v).getChildAt(i), s);
        }
    }

    private static void texts(View v, StringBuilder s) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), s);
        }
    }

    /** The picture an ImageView shows when it was loaded from a file or the network, by its size; else null. */
    private static String picture(View v) {
        android.graphics.drawable.Drawable d = v instanceof android.widget.ImageView ? ((android.widget.ImageView) v).getDrawable() : null;
        if (d == null || shadowOf(d).getCreatedFromResId() > 0 || d.getIntrinsicWidth() <= 0) return null;
        return "picture " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight();
    }

    private static void layout(View root) {
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, w, root.getMeasuredHeight());
    }

    private static View findShown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (!onPage(g, g.getChildAt(i))) continue;
                View f = findShown(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** In a ViewPager only the current page shows. */
    private static boolean onPage(ViewGroup parent, View child) {
        if (!(parent instanceof ViewPager)) return true;
        // the page set, also while its smooth scroll waits for frames that are never drawn here
        // (by the page's position: pages first laid out from a later page start at 0)
        try {
            Field f = ViewPager.LayoutParams.class.getDeclaredField("position");
            f.setAccessible(true);
            return f.getInt(child.getLayoutParams()) == ((ViewPager) parent).getCurrentItem();
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    private static View rowView(AdapterView<?> a, int n) {
        int first = a.getFirstVisiblePosition();
        if (n >= first && n - first < a.getChildCount()) return a.getChildAt(n - first);
        // A row off screen is built fresh from the adapter and not attached to the list, where a
        // phone would first scroll it into view; its views exist only for this call.
        return ((ListAdapter) a.getAdapter()).getView(n, null, a);
    }

    private static View rowView(RecyclerView r, int n) {
        r.scrollToPosition(n);
        layout(r.getRootView());
        RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(n);
        if (h == null) throw new IllegalArgumentException("no row " + n);
        return h.itemView;
    }

    /** A finger on the middle of v; inside a RecyclerView the list gets it, which finds the row child from where it lands. */
    private static void touch(View v, int action) {
        View target = v;
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof RecyclerView) target = (View) p;
        }
        int[] at = new int[2];
        int[] base = new int[2];
        v.getLocationInWindow(at);
        target.getLocationInWindow(base);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, at[0] - base[0] + v.getWidth() / 2f, at[1] - base[1] + v.getHeight() / 2f, 0);
        target.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void dump(View v, StringBuilder s, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String line = describe(v);
        if (line != null) {
            for (int i = 0; i < depth; i++) s.append("  ");
            s.append(line).append('\n');
        }
        if (v instanceof AdapterView || v instanceof RecyclerView) {
            rows(v, s, depth + 1);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (onPage(g, g.getChildAt(i))) dump(g.getChildAt(i), s, line != null ? depth + 1 : depth);
            }
        }
    }

    private static void rows(View list, StringBuilder s, int depth) {
        int count = list instanceof AdapterView
                ? (((AdapterView<?>) list).getAdapter() == null ? 0 : ((AdapterView<?>) list).getAdapter().getCount())
                : (((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount());
        for (int n = 0; n < count; n++) {
            View row;
            if (list instanceof AdapterView) {
                row = rowView((AdapterView<?>) list, n);
            } else {
                RecyclerView r = (RecyclerView) list;
                RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(n);
                if (h == null) { // a row not on screen (a shown one, such as a header, can't be made twice)
                    h = r.getAdapter().createViewHolder(r, r.getAdapter().getItemViewType(n));
                    r.getAdapter().bindViewHolder(h, n);
                }
                row = h.itemView;
            }
            StringBuilder t = new StringBuilder();
            texts(row, t);
            if (t.length() == 0) pictures(row, t);
            for (int i = 0; i < depth; i++) s.append("  ");
            s.append('[').append(n).append("] ").append(t.toString().trim()).append('\n');
        }
    }

    private static String describe(View v) {
        String id = null;
        if (v.getId() != View.NO_ID) {
            try {
                // the app's own ids only, not the framework's frames
                if (v.getContext().getPackageName().equals(v.getResources().getResourcePackageName(v.getId()))
                        && !v.getResources().getResourceEntryName(v.getId()).startsWith("action_bar")) {
                    id = v.getResources().getResourceEntryName(v.getId());
                }
            } catch (Exception e) {
                id = null;
            }
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) s.append(" \"").append(t.getText()).append('"');
            if (v instanceof EditText && t.getHint() != null) s.append(" hint=\"").append(t.getHint()).append('"');
        }
        if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
        if (v.isSelected()) s.append(" selected");
        if (!v.isEnabled()) s.append(" disabled");
        if (v instanceof WebView && ((WebView) v).getUrl() != null) s.append(" url=").append(((WebView) v).getUrl());
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) { // which page of how many shows
            s.append(" page ").append(((ViewPager) v).getCurrentItem() + 1).append('/').append(((ViewPager) v).getAdapter().getCount());
        }
        if (id != null && v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) {
            int art = shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId();
            if (art > 0) s.append(" src=").append(v.getResources().getResourceEntryName(art)); // the picture shown
        }
        if (picture(v) != null) s.append(' ').append(picture(v)); // loaded from a file or the network
        if (id == null && s.length() == 0 && !(v instanceof AdapterView || v instanceof RecyclerView)) return null;
        return (id == null ? "" : "#" + id + " ") + v.getClass().getSimpleName() + s;
    }
}
