// Stand-in for the phone's screen and its system side: launches the app's launcher activity under
// Robolectric, keeps the stack of activities the app starts (as the system would), runs the main
// looper while the app's network calls finish, prints what the screen shows after each command and
// takes the commands from standard input (a terminal or a pipe). Started by console.Console.
package console;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConsoleSession {

    static final String LAUNCHER = "com.valdelix.pcr.ui.activity.StartActivity";
    static final String PUSH_SERVICE = "com.valdelix.pcr.ui.service.UmengNotificationService";
    static final String HTTP_HELPER = "com.valdelix.pcr.netwrok.OkHttpHelper";
    static final String HELP = "commands: show | tap <id|text|row N>[#n] | type <id|text> <text…> | back | wait [ms]"
            + " | pull <id> [up|down] | start <Activity> [key=value key:int=5 …] | shot <file.png> | snap [name]"
            + " | push <json> | open <n|text> | quit";

    /** One activity the app started, with what it needs to return a result. */
    static class Task {
        ActivityController<? extends Activity> ctl;
        Activity act;
        Intent intent;
        Task caller;
        int requestCode = -1;
        boolean resumed = true, stopped;
    }

    private final List<Task> stack = new ArrayList<>();
    private final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
    private final Set<Notification> notesSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<Notification> notes = new ArrayList<>();
    private final Screen screen = new Screen();
    private Application app;
    private int toastsSeen;

    interface Step {
        void run() throws Exception;
    }

    /** Where the screen is printed; a test may point it at a buffer. */
    public static PrintStream out = System.out;

    @Test
    public void session() throws Exception {
        launch();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean echo = System.console() == null;
        while (true) {
            out.print("> ");
            out.flush();
            String line = in.readLine();
            if (line == null) {
                out.println();
                break;
            }
            String cmd = line.trim();
            if (echo) {
                out.println(cmd);
            }
            if (cmd.isEmpty() || cmd.startsWith("#")) {
                continue;
            }
            if (cmd.equals("quit") || cmd.equals("exit")) {
                break;
            }
            exec(cmd);
        }
        out.flush();
    }

    /** Opens the launcher activity, as the phone does when the app's icon is tapped, and runs it to idle. */
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        // a phone's shared storage has these folders from the start, at its root
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        if (Boolean.getBoolean("pcr.log")) {
            ShadowLog.stream = System.err;
        }
        guard(() -> open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, LAUNCHER), -1));
        drive(0);
    }

    /** Does one command as typed at the prompt, runs the app to idle and shows the screen. */
    public void exec(String cmd) {
        long[] atLeast = {0};
        guard(() -> atLeast[0] = command(cmd));
        drive(atLeast[0]);
        show();
    }

    /** Does one command; returns how long the phone's time must at least run on afterwards. */
    private long command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1].trim() : "";
        switch (w[0]) {
            case "show":
                break;
            case "tap":
                say(screen.tap(top(), arg));
                break;
            case "type": {
                String[] a = arg.split("\\s+", 2);
                say(screen.type(top(), a[0], a.length > 1 ? a[1] : ""));
                break;
            }
            case "back":
                say(screen.back(top()));
                break;
            case "wait":
                if (!arg.matches("\\d*")) {
                    throw new Screen.Miss("wait takes milliseconds");
                }
                return arg.isEmpty() ? 0 : Long.parseLong(arg);
            case "start":
                start(arg);
                break;
            case "pull": {
                String[] a = arg.split("\\s+");
                if (a.length > 1 && !a[1].matches("up|down")) {
                    throw new Screen.Miss("pull takes up or down");
                }
                say(screen.pull(top(), a[0], a.length > 1 && a[1].equals("up")));
                break;
            }
            case "shot":
                say(screen.shot(top(), arg.isEmpty() ? "screen.png" : arg));
                break;
            case "snap":
                snap(arg);
                break;
            case "push":
                push(arg);
                break;
            case "open":
                openNotification(arg);
                break;
            default:
                say(HELP);
        }
        return 0;
    }

    // ---- time: the main looper, the app's network calls, the activities it starts and finishes ----

    /**
     * Runs the main looper until nothing has happened for 100 ms (at least atLeast ms, at most 10 s
     * more). The phone's clock moves with the real time spent here, so delayed tasks and count-downs
     * move on while the console drives and stand still while it waits for input.
     */
    private void drive(long atLeast) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis(), last = start, quiet = start;
        while (true) {
            long now = System.currentTimeMillis();
            long step = now - last;
            last = now;
            boolean busy = !looper.isIdle();
            guard(() -> looper.idleFor(Duration.ofMillis(step)));
            guard(() -> screen.settle(top()));
            busy |= track();
            busy |= httpBusy();
            if (busy) {
                quiet = now;
            }
            if (now - start >= atLeast && now - quiet >= 100) {
                return;
            }
            if (now - start >= atLeast + 10_000) {
                say("(the app is still busy after 10 s)");
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** True while the app's OkHttp client has calls queued or running. */
    private boolean httpBusy() {
        try {
            Object client = Class.forName(HTTP_HELPER).getMethod("getmOkHttpClient").invoke(null);
            if (client instanceof OkHttpClient) {
                Dispatcher d = ((OkHttpClient) client).dispatcher();
                return d.runningCallsCount() + d.queuedCallsCount() > 0;
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            // the app's network helper is not there (yet)
        }
        return false;
    }

    /** Opens the activities the app has started and closes the ones it finished. */
    private boolean track() {
        boolean changed = false;
        if (!stack.isEmpty()) {
            ShadowActivity any = shadowOf(stack.get(0).act);
            for (ShadowActivity.IntentForResult r; (r = any.getNextStartedActivityForResult()) != null; ) {
                requestCodes.put(r.intent, r.requestCode);
            }
        }
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            Integer code = requestCodes.remove(i);
            Intent started = i;
            guard(() -> open(started, code == null ? -1 : code));
            changed = true;
        }
        return reap() | changed;
    }

    /** Starts an activity as the system would: on top of the stack, minding flags and launch mode. */
    private void open(Intent intent, int requestCode) throws Exception {
        Task caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            cn = ri == null ? null : new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        // Only the app's own activities are started here. An intent for another package, or one
        // that resolves to nothing, is printed and, if it asked for a result, answered with
        // RESULT_CANCELED at once. On a phone, another app would take such an intent, or
        // startActivity would throw ActivityNotFoundException when no app resolves it.
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            say("(the app asks the phone for " + intent + "; no app here answers it)");
            if (requestCode >= 0 && caller != null) {
                shadowOf(caller.act).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        ActivityInfo info;
        Class<? extends Activity> cls;
        try {
            info = app.getPackageManager().getActivityInfo(cn, 0);
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (PackageManager.NameNotFoundException e) {
            throw new Screen.Miss("no activity " + cn.getClassName() + " in the app's manifest");
        } catch (ClassNotFoundException e) {
            throw new Screen.Miss(cn.getClassName() + " is in the manifest but not in the build");
        }
        int flags = intent.getFlags();
        // CLEAR_TASK with NEW_TASK finishes every activity in this one stack. On a phone it clears
        // only the task the new activity goes into.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Task t : stack) {
                t.act.finish();
            }
        } else {
            Task old = null;
            for (Task t : stack) {
                if (t.act.getClass() == cls && !t.act.isFinishing()) {
                    old = t;
                }
            }
            boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                    || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            // Every launch mode at or above LAUNCH_SINGLE_TASK, singleInstance included, is
            // handled like singleTask on this single stack. On a phone a singleInstance activity
            // gets a task of its own, and NEW_TASK can start a separate task, neither of which
            // happens here.
            boolean reuse = old != null && (info.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK
                    || singleTop && (clearTop || old == caller));
            if (old != null && (reuse || clearTop)) {
                for (int i = stack.indexOf(old) + 1; i < stack.size(); i++) {
                    stack.get(i).act.finish();
                }
                if (reuse) {
                    old.ctl.newIntent(intent);
                    reap();
                    return;
                }
                old.act.finish();
            }
        }
        Task t = new Task();
        t.intent = intent;
        t.requestCode = requestCode;
        t.caller = caller;
        if (caller != null && caller.resumed) {
            caller.ctl.pause();
            caller.resumed = false;
        }
        t.ctl = Robolectric.buildActivity(cls, intent);
        t.act = t.ctl.get();
        stack.add(t);
        try {
            t.ctl.setup();
        } catch (Throwable e) {
            stack.remove(t);
            if (caller != null) {
                caller.ctl.resume();
                caller.resumed = true;
            }
            throw e;
        }
        if (caller != null && !caller.stopped) {
            caller.ctl.stop();
            caller.stopped = true;
        }
    }

    /** Drops finished activities; the one below the top comes back, with the result it asked for. */
    private boolean reap() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Task t = stack.get(i);
            if (!t.act.isFinishing() && !t.act.isDestroyed()) {
                continue;
            }
            changed = true;
            stack.remove(i);
            Task back = null;
            if (i == stack.size()) {
                for (int k = stack.size() - 1; k >= 0 && back == null; k--) {
                    back = stack.get(k).act.isFinishing() ? null : stack.get(k);
                }
            }
            Task tb = back;
            guard(() -> {
                if (t.resumed) {
                    t.ctl.pause();
                    t.resumed = false;
                }
                if (tb != null && tb.stopped) {
                    tb.ctl.restart();
                    tb.stopped = false;
                }
                if (t.requestCode >= 0 && stack.contains(t.caller)) {
                    ShadowActivity sa = shadowOf(t.act);
                    shadowOf(t.caller.act).receiveResult(t.intent, sa.getResultCode(), sa.getResultIntent());
                }
                if (tb != null && !tb.resumed) {
                    tb.ctl.resume();
                    tb.resumed = true;
                }
                if (!t.act.isDestroyed()) {
                    if (!t.stopped) {
                        t.ctl.stop();
                    }
                    t.ctl.destroy();
                }
            });
        }
        return changed;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).act;
    }

    // ---- commands that come from outside the app ----

    /** As `am start`: a new task, extras as strings, or key:int=5, key:long=5, key:bool=true. */
    private void start(String arg) {
        String[] parts = arg.split("\\s+");
        String name = parts[0].startsWith(".") ? app.getPackageName() + parts[0] : parts[0];
        Intent intent = new Intent().setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int k = 1; k < parts.length; k++) {
            String[] kv = parts[k].split("=", 2);
            String key = kv[0], type = "", value = kv.length > 1 ? kv[1] : "";
            if (key.indexOf(':') > 0) {
                type = key.substring(key.indexOf(':') + 1);
                key = key.substring(0, key.indexOf(':'));
            }
            switch (type) {
                case "int":
                    intent.putExtra(key, Integer.parseInt(value));
                    break;
                case "long":
                    intent.putExtra(key, Long.parseLong(value));
                    break;
                case "bool":
                    intent.putExtra(key, Boolean.parseBoolean(value));
                    break;
                default:
                    intent.putExtra(key, value);
            }
        }
        app.startActivity(intent);
    }

    /** The phone's screenshot keys: the screen goes into Pictures/Screenshots, where the album finds it. */
    private void snap(String name) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new Screen.Miss("cannot make " + dir);
        }
        if (name.isEmpty()) {
            name = "Screenshot_" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(new Date());
        }
        say(screen.shot(top(), new File(dir, name.endsWith(".png") ? name : name + ".png").getPath()));
    }

    /** A push message: the app's push service gets it as the Umeng stand-in hands it over. */
    private void push(String json) throws Exception {
        Class<? extends Service> cls = Class.forName(PUSH_SERVICE).asSubclass(Service.class);
        runService(cls, new Intent(app, cls).putExtra("body", json));
    }

    private static <T extends Service> void runService(Class<T> cls, Intent intent) {
        ServiceController<T> sc = Robolectric.buildService(cls, intent);
        // A pushed message's service is created, given one start command with start id 1, and
        // destroyed at once. On a phone it keeps running until it stops itself or is stopped.
        sc.create().startCommand(0, 1);
        sc.destroy();
    }

    /** Taps a notification in the status bar: by its number or by text in its title or text. */
    private void openNotification(String what) throws Exception {
        for (int i = 0; i < notes.size(); i++) {
            Notification n = notes.get(i);
            if (what.equals(String.valueOf(i + 1)) || noteText(n).contains(what)) {
                if (n.contentIntent == null) {
                    say("(that notification does nothing when tapped)");
                } else {
                    // A tapped notification stays in notes and keeps its number, whatever its
                    // flags. A phone removes a notification marked FLAG_AUTO_CANCEL when it is
                    // tapped.
                    n.contentIntent.send();
                }
                return;
            }
        }
        throw new Screen.Miss("no notification \"" + what + "\"");
    }

    // ---- output ----

    private void show() {
        out.print(screen.render(top()));
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            say("toast: " + Screen.toastText(toasts.get(toastsSeen)));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (notesSeen.add(n)) {
                notes.add(n);
                say("notification " + notes.size() + ": " + noteText(n));
            }
        }
        out.flush();
    }

    private static String noteText(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private static void say(String s) {
        if (s != null) {
            out.println(s);
        }
    }

    /** Runs one step; a fault of the app or a typo is printed, and the session goes on. */
    static void guard(Step step) {
        try {
            step.run();
        } catch (Screen.Miss e) {
            say("! " + e.getMessage());
        } catch (Throwable e) {
            say("! the app failed: " + e);
            for (Throwable c = e; c != null; c = c.getCause() == c ? null : c.getCause()) {
                if (c != e) {
                    say("  caused by " + c);
                }
                int shown = 0;
                for (StackTraceElement el : c.getStackTrace()) {
                    if (el.getClassName().startsWith("com.valdelix") && shown++ < 6) {
                        say("    at " + el);
                    }
                }
                for (int k = 0; shown == 0 && k < Math.min(3, c.getStackTrace().length); k++) {
                    say("    at " + c.getStackTrace()[k]);
                }
            }
        }
    }
}
