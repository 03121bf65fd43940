// Stand-in for the "once" library (not served): remembers when a tag was last marked done, in
// SharedPreferences.
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class Once {
    private static SharedPreferences prefs;

    public static void initialise(Context context) {
        prefs = context.getSharedPreferences("once", Context.MODE_PRIVATE);
    }

    /**
     * Whether the tag was marked done within the last amount of time.
     */
    public static boolean beenDone(TimeUnit timeUnit, long amount, String tag) {
        long doneAt = prefs.getLong(tag, -1);
        return doneAt >= 0 && System.currentTimeMillis() - doneAt < timeUnit.toMillis(amount);
    }

    public static void markDone(String tag) {
        prefs.edit().putLong(tag, System.currentTimeMillis()).apply();
    }
}
