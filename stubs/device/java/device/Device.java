// Device stand-in for ./start: plays an Android device's screen and touch for the app under Robolectric.
// It starts the manifest's launcher activity as Android does, then after each step idles the main looper,
// prints the visible texts of the top activity and of any dialog, saves a PNG of the window, and reads
// commands from standard input. It does the host's part only: no job logic of the app lives here.
package device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-mdpi")
public class Device {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File shots = new File(System.getProperty("device.shots", "target/screens"));
    private int shotNumber;
    private Object answeredRequest;
    private int toastsShown;
    private final Set<Object> readyPlayers = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<SurfaceHolder.Callback> toldSurface = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<ConnectivityManager.NetworkCallback> toldAvailable = Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean networkUp = true;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        FakeCodecs.install();
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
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
            settle(0); // the clock ran while the step was awaited: work due by now is done before the finger acts
            String[] w = line.split("\\s+", 3);
            String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
            try {
                switch (w[0]) {
                    case "quit": return;
                    // Views and list items are clicked by calling their click methods, with no
                    // motion events, unlike a real screen, where a finger's touch is dispatched
                    // through the view hierarchy and touch listeners see it.
                    case "tap": if (!answerPermission(rest) && !tapListItem(rest)) tap(find(rest)); break;
                    case "longtap": find(rest).performLongClick(); break;
                    case "swipe":
                        if (!rest.matches("(?i)left|right")) throw new IllegalArgumentException("swipe left | swipe right");
                        swipe(rest.equalsIgnoreCase("left"));
                        break;
                    case "type": type(rest); break;
                    case "enter": enter(field(rest)); break;
                    case "network":
                        if (!rest.matches("(?i)on|off")) throw new IllegalArgumentException("network on | network off");
                        network(rest.equalsIgnoreCase("on"));
                        break;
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
        // The covered activity is only paused, whereas Android would also stop it once a new
        // opaque activity covers it.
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
            tellNetworkCallbacks();
            if (!stack.isEmpty()) render(stack.peek().get().getWindow().getDecorView());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(next);
            } else if (next != null) {
                // Intents for other apps are only printed and never started, unlike Android, which
                // would open the matching app.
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
        // No system permission dialog is shown: the answer goes straight to
        // onRequestPermissionsResult.
        stack.peek().get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !stack.isEmpty() && owner(shown.get(i).getContext()) == stack.peek().get()) return shown.get(i);
        }
        return null;
    }

    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private View topWindow() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : stack.peek().get().getWindow().getDecorView();
    }

    /** A shown view of the top window by id name, or else by its visible text. */
    private View find(String what) {
        View root = topWindow();
        int id = root.getResources().getIdentifier(what, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) id = root.getResources().getIdentifier(what, "id", "android");
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (id != 0 && v.getId() == id) return v;
        }
        for (View v : all) {
            if (v instanceof TextView && what.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
                View target = v;
                while (!target.isClickable() && !target.isLongClickable() && target.getParent() instanceof View
                        && !(target.getParent() instanceof AdapterView)) {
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

    /** A finger clicks the innermost view under it that has a click listener; in a row of a list (AdapterView)
     *  with none up to the row, it clicks that item; elsewhere it clicks the view. */
    private void tap(View view) {
        for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
            if (item.hasOnClickListeners()) {
                item.performClick();
                return;
            }
            if (item.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) item.getParent();
                int position = list.getPositionForView(item);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** A finger's swipe on the top window's pager: left moves it one page on, right one page back, smoothly. */
    private void swipe(boolean left) {
        List<View> all = new ArrayList<>();
        collect(topWindow(), all);
        for (View v : all) {
            if (v instanceof ViewPager) {
                ViewPager pager = (ViewPager) v;
                // The pager moves by setCurrentItem, so the touch drag a real swipe would send
                // never reaches the pager or its touch listeners.
                pager.setCurrentItem(pager.getCurrentItem() + (left ? 1 : -1), true);
                return;
            }
        }
        throw new IllegalArgumentException("no pages to swipe on the screen");
    }

    /** An item of a list on the top window whose text is the given one: scrolled to, as a finger does, and clicked. */
    private boolean tapListItem(String text) {
        List<View> all = new ArrayList<>();
        collect(topWindow(), all);
        for (View v : all) {
            if (!(v instanceof AdapterView)) continue;
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getCount(); i++) {
                if (text.equalsIgnoreCase(String.valueOf(list.getItemAtPosition(i)).trim())) {
                    list.setSelection(i);
                    View shown = list.getChildAt(i - list.getFirstVisiblePosition());
                    list.performItemClick(shown, i, list.getItemIdAtPosition(i));
                    return true;
                }
            }
        }
        return false;
    }

    /** A text field of the top window by id name or by its hint, or null. */
    private EditText fieldOrNull(String what) {
        List<View> all = new ArrayList<>();
        collect(topWindow(), all);
        for (View v : all) {
            if (v instanceof EditText && (what.equalsIgnoreCase(safeName(v))
                    || ((EditText) v).getHint() != null && what.equalsIgnoreCase(((EditText) v).getHint().toString().trim()))) {
                return (EditText) v;
            }
        }
        return null;
    }

    private EditText field(String what) {
        EditText field = fieldOrNull(what);
        if (field == null) throw new IllegalArgumentException("no field '" + what + "' on the screen");
        return field;
    }

    /** "type <field> <text>": the field is the longest run of leading words that names one (id name or hint). */
    private void type(String rest) {
        String[] words = rest.split("\\s+");
        for (int n = words.length; n >= 1; n--) {
            EditText field = fieldOrNull(String.join(" ", java.util.Arrays.copyOfRange(words, 0, n)));
            if (field != null) {
                field.setText(String.join(" ", java.util.Arrays.copyOfRange(words, n, words.length)));
                return;
            }
        }
        throw new IllegalArgumentException("no field '" + rest + "' on the screen");
    }

    /** The soft keyboard's action key: the field's IME action, Done when it sets none. */
    private void enter(TextView field) {
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED || action == EditorInfo.IME_ACTION_NONE ? EditorInfo.IME_ACTION_DONE : action);
    }

    /** Connectivity on or off, with the broadcast that the system sends when it changes. */
    private void network(boolean up) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        networkUp = up;
        if (!up) {
            for (ConnectivityManager.NetworkCallback callback : toldAvailable) callback.onLost(network());
            toldAvailable.clear();
        }
    }

    /** As the system does, a network callback registered while the network is up hears that it is available. */
    private void tellNetworkCallbacks() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            // Only onAvailable is sent, once per callback until the network goes off, while
            // Android follows onAvailable with onCapabilitiesChanged and onLinkPropertiesChanged.
            if (networkUp && toldAvailable.add(callback)) callback.onAvailable(network());
        }
    }

    private static Network network() {
        Network active = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetwork();
        return active != null ? active : ShadowNetwork.newInstance(1);
    }

    /**
     * The display's part: a SurfaceView gets a surface, and its callbacks hear of it, as on a screen. Renderer
     * stand-in for the YouTube player's page, which a WebView here never runs: when a WebView carries the player
     * library's JavaScript bridge, the page's part is played once, reporting the iframe API and the player ready.
     */
    private void render(View v) {
        if (v instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder screen = ((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(screen.getCallbacks())) {
                if (!toldSurface.add(callback)) continue;
                Surface surface = new Surface(new SurfaceTexture(0));
                SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
                    @Override
                    public Surface getSurface() {
                        return surface;
                    }
                };
                // Each callback hears of a surface once, and surfaceDestroyed is never called,
                // unlike Android, which calls it when the surface goes away.
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
        }
        if (v instanceof WebView) {
            Object bridge = ((ShadowWebView) Shadow.extract(v)).getJavascriptInterface("YouTubePlayerBridge");
            if (bridge instanceof YouTubePlayerBridge && readyPlayers.add(bridge)) {
                ((YouTubePlayerBridge) bridge).sendYouTubeIFrameAPIReady();
                ((YouTubePlayerBridge) bridge).sendReady();
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) render(((ViewGroup) v).getChildAt(i));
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
            // The dialog's onBackPressed is called directly, so a key listener set on the dialog
            // never sees the back key, which on Android reaches that listener first.
            dialog.onBackPressed();
        } else {
            key(KeyEvent.KEYCODE_BACK);
        }
    }

    private void show() throws Exception {
        if (stack.isEmpty()) return;
        Activity top = stack.peek().get();
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        Field toastText = ShadowToast.class.getDeclaredField("text");
        toastText.setAccessible(true);
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("(toast: " + toastText.get(Shadow.extract(toasts.get(toastsShown))) + ")");
        }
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
            // The dialog is drawn centred over a dim layer, while on Android its place and dimming
            // follow its window's attributes.
            canvas.translate(Math.max(0, (width - d.getWidth()) / 2f), Math.max(0, (height - d.getHeight()) / 2f));
            d.draw(canvas);
            canvas.restore();
        }
        File file = new File(shots, String.format(java.util.Locale.ROOT, "screen-%03d.png", ++shotNumber));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + file.getPath() + ")");
    }

    private void print(View root, String indent) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (v instanceof WebView) {
                ShadowWebView web = Shadow.extract(v);
                String url = web.getLastLoadedUrl() != null ? web.getLastLoadedUrl()
                        : web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().baseUrl : null;
                if (url != null) System.out.println(indent + "(web page: " + url + ")");
            }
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
