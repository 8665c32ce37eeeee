package me.alrino.smarteach.fr;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: moves through the app as a user would. */
final class App {

    /** Starts the activity that the manifest names the launcher, as the host would. */
    static ActivityController<Choice> launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        assertEquals(Choice.class.getName(), name);
        return Robolectric.buildActivity(Choice.class, launch).setup();
    }

    static ActivityController<zMenuGroup> menu() {
        return follow(tap(launch().get(), R.id.btnGrammar), zMenuGroup.class);
    }

    /** The screen that the last tap in from started, checked to be of class c, now open. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> c) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup();
    }

    static <T extends Activity> T tap(T activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int rightChoice(zTest test) {
        return Integer.parseInt(test.questionBank[test.cat][test.choiceIndex][6]);
    }

    /** Taps the right choice of the question shown, or a wrong one. */
    static void choose(zTest test, boolean right) {
        int choice = right ? rightChoice(test) : rightChoice(test) % 3 + 1;
        tap(test, new int[]{R.id.N1, R.id.N2, R.id.N3}[choice - 1]);
    }

    /** Answers the question shown, rightly or not, and waits for the next one. */
    static void answer(zTest test, boolean right) {
        choose(test, right);
        wait(2000);
    }
}
