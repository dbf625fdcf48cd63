/*
 * Starts the server and resolves the app's launcher activity through the package manager, using a
 * MAIN/LAUNCHER intent limited to this package. It builds and sets up that activity, then prints
 * the server's address and every non-empty visible text on the first screen, walking the view tree
 * depth-first.
 */
package com.fenretro.uat.tamilnadu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the stand-in server, then the app's launcher activity as the manifest names it, under
 * Robolectric (the host here), printing what the first screen holds. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(TestSupport.context().getPackageName());
        // The first matching activity is used; if the manifest declares none, get(0) throws and
        // the run fails.
        ResolveInfo launcher = TestSupport.context().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(cls, main).setup().get();
        System.out.println("Started " + cls.getSimpleName() + " (server " + com.fenretro.uat.tamilnadu.Config.Config.HOST + "):");
        print(screen.getWindow().getDecorView(), "  ");
    }

    /**
     * An invisible view is skipped along with its whole subtree. The indent is passed down
     * unchanged, so every printed line shares one level.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
