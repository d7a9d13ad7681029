package com.obvavex.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way Android does, with Robolectric as the device: the manifest's launcher
 * intent is resolved and its activity started in the app's own Application; then it prints what the
 * screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The launcher activity, resolved from the manifest and started as Android starts it. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("screen: button \"" + ((Button) activity.findViewById(R.id.eireuryewu)).getText() + "\"");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            AlertDialog ageDialog = (AlertDialog) dialog;
            NumberPicker picker = ageDialog.findViewById(R.id.pqoweieru);
            System.out.println("dialog: age picker " + picker.getMinValue() + ".." + picker.getMaxValue()
                    + ", value " + picker.getValue() + "; buttons \""
                    + ageDialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "\", \""
                    + ageDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "\"");
        }
    }
}
