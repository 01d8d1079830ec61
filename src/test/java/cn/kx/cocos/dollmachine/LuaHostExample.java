/*
 * Drives the app from a call script: it starts AppActivity, broadcasts connectivity, then for each
 * line resolves a public static method by class, name and argument count. It converts the text
 * arguments, invokes the method and settles the main looper. settle passes the toast count from
 * one call to the next, so each step prints only toasts that are new.
 */
package cn.kx.cocos.dollmachine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the engine's Lua part. It launches AppActivity, then makes the static Java calls
 * listed in the file named by -Dcalls (class, method, arguments, tab-separated; # starts a comment)
 * and prints each return value, the toasts and what Lua receives.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHostExample {

    @Test
    public void run() throws Exception {
        // Sends all Android log output, Lua messages included, to standard output.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // Sets the network receiver's flag before any scripted call runs.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        int toasts = settle(app, 0);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Only a # in the first column marks a comment; blank and whitespace-only lines are
            // skipped too.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // For example, the fields "pkg.Cls", "foo" and "7" give class pkg.Cls, method foo and
            // one argument, so find looks for a one-parameter method.
            String[] parts = line.split("\t");
            System.out.println("> " + parts[0] + "." + parts[1]);
            Method method = find(Class.forName(parts[0]), parts[1], parts.length - 2);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(types[i], parts[i + 2]);
            }
            // A null receiver works because find returns only static methods.
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class) {
                System.out.println("return: " + result);
            }
            toasts = settle(app, toasts);
        }
    }

    /** Runs what is queued, launches this app's started activities and prints the latest new toast. */
    private static int settle(Application app, int toasts) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // Activities of this package are built and run as Android would launch them; intents
            // for other apps, such as a share screen, are only printed.
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                System.out.println("started: " + intent);
            }
        }
        // Only the latest toast is printed, even if a call showed several.
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        return ShadowToast.shownToastCount();
    }

    private static Method find(Class<?> type, String name, int count) {
        for (Method method : type.getMethods()) {
            // The first match wins: among public static overloads with the same parameter count,
            // the order of getMethods decides.
            if (Modifier.isStatic(method.getModifiers()) && method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        throw new IllegalArgumentException("no static method " + name + " with " + count + " arguments in " + type);
    }

    private static Object convert(Class<?> type, String value) {
        if (type == int.class) {
            // A malformed number throws NumberFormatException and ends the run.
            return Integer.parseInt(value);
        } else if (type == long.class) {
            return Long.parseLong(value);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(value);
        }
        // Any other parameter type gets the raw string, so String parameters pass through
        // unchanged.
        return value;
    }
}
