/*
 * Starts the activity that the manifest's launch intent names, the way the launcher would, and
 * prints every visible non-empty text on its first screen. It then checks that this activity is
 * MainActivity and that "Next" appears among the texts.
 */
package com.sylatix.e027763.ppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does (the manifest's launcher activity) and prints the text the
 * first screen shows. The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherOpensTheFirstTutorialPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher entry from the package manager, so the test follows the manifest
        // instead of naming the class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        StringBuilder screen = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), screen);
        System.out.println("Started " + launcher.getSimpleName() + ", showing:\n" + screen);

        assertEquals(MainActivity.class, launcher);
        assertTrue(screen.toString().contains("Next"));
    }

    private static void collectText(View view, StringBuilder out) {
        // Hidden or GONE views are skipped along with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out, and each remaining text goes on its own line, indented by
        // two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
