// Device stand-in for ./start: plays an Android device's screen and touch for the app under Robolectric.
// It starts the manifest's launcher activity as Android does, then after each step idles the main looper,
// prints the visible texts of the top activity and of any dialog, saves a PNG of the window, and reads
// commands from standard input. It does the host's part only: no job logic of the app lives here.
package device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-mdpi")
public class Device {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File shots = new File(System.getProperty("device.shots", "target/screens"));
    private int shotNumber;
    private Object answeredRequest;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        FakeCodecs.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        String launcher = found.get(0).activityInfo.name;
        launch.setClassName(app, launcher);
        start(launch);
        settle(1500);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 3);
            String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
            try {
                switch (w[0]) {
                    case "quit": return;
                    case "tap": if (!answerPermission(rest)) find(rest).performClick(); break;
                    case "longtap": find(rest).performLongClick(); break;
                    case "type": ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                    case "key": key(KeyEvent.keyCodeFromString(rest)); break;
                    case "back": back(); break;
                    case "wait": settle(Long.parseLong(rest)); break;
                    case "shot": break;
                    default: System.out.println("unknown command: " + w[0]);
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle(1500);
            show();
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.peek().pause();
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private long clock = System.currentTimeMillis();

    /** Runs the main looper while background work (network) posts to it, and follows activity starts and finishes. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            // a device's clock runs: delayed work (hiding controls, the tabs' first-load flags) falls due in time
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
            clock = now;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(next);
            } else if (next != null) {
                System.out.println("(intent to outside the app: " + next + ")");
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Activity finished = done.get();
                done.pause().stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("(the app closed its last activity)");
                    return;
                }
                Activity below = stack.peek().get();
                Intent data = shadowOf(finished).getResultIntent();
                shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), data);
                stack.peek().resume();
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
    }

    /** The system's permission dialog: a request the top activity made and nobody answered yet. */
    private org.robolectric.shadows.ShadowActivity.PermissionsRequest pendingPermission() {
        if (stack.isEmpty()) return null;
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(stack.peek().get()).getLastRequestedPermission();
        return request != null && request != answeredRequest ? request : null;
    }

    private boolean answerPermission(String what) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = pendingPermission();
        if (request == null || !(what.equalsIgnoreCase("Allow") || what.equalsIgnoreCase("Deny"))) return false;
        answeredRequest = request;
        boolean allow = what.equalsIgnoreCase("Allow");
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        stack.peek().get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private View topWindow() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : stack.peek().get().getWindow().getDecorView();
    }

    /** A view of the top window by id name, or else by its visible text. */
    private View find(String what) {
        View root = topWindow();
        int id = root.getResources().getIdentifier(what, "id", RuntimeEnvironment.getApplication().getPackageName());
        View byId = id != 0 ? root.findViewById(id) : null;
        if (byId != null) return byId;
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (v instanceof TextView && what.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
                View target = v;
                while (!target.isClickable() && !target.isLongClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                return target.isClickable() || target.isLongClickable() ? target : v;
            }
        }
        throw new IllegalArgumentException("no view '" + what + "' on the screen");
    }

    private void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void key(int code) {
        Dialog dialog = topDialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, code);
            if (dialog != null) dialog.dispatchKeyEvent(event); else stack.peek().get().dispatchKeyEvent(event);
        }
    }

    private void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            key(KeyEvent.KEYCODE_BACK);
        }
    }

    private void show() throws Exception {
        if (stack.isEmpty()) return;
        Activity top = stack.peek().get();
        System.out.println("== " + top.getClass().getSimpleName());
        print(top.getWindow().getDecorView(), "  ");
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = pendingPermission();
        if (request != null) {
            System.out.println("== permission request: " + String.join(", ", request.requestedPermissions) + "   [Allow] [Deny]");
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        shots.mkdirs();
        View decor = top.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate(Math.max(0, (width - d.getWidth()) / 2f), Math.max(0, (height - d.getHeight()) / 2f));
            d.draw(canvas);
            canvas.restore();
        }
        File file = new File(shots, String.format("screen-%03d.png", ++shotNumber));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + file.getPath() + ")");
    }

    private void print(View root, String indent) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (!(v instanceof TextView)) continue;
            String text = ((TextView) v).getText().toString().trim();
            String hint = v instanceof EditText && ((EditText) v).getHint() != null ? ((EditText) v).getHint().toString() : "";
            if (text.isEmpty() && hint.isEmpty()) continue;
            String name = v.getId() > 0 ? safeName(v) : "";
            System.out.println(indent + (v instanceof EditText ? "[" + name + "] " + text + (text.isEmpty() ? "(" + hint + ")" : "")
                    : text.replace('\n', ' ') + (name.isEmpty() ? "" : "  #" + name)));
        }
    }

    private String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
