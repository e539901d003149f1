/*
 * Checks BaseActivity's two-button prompt in a Robolectric activity. The test builds a bare
 * subclass and asks for a prompt with request code 101. It lets the main looper run so the prompt
 * appears, reads its texts, clicks the negative button and checks that the listener got "negative
 * 101". The dialog is gone only after a second looper idle, so closing it is posted rather than
 * done inside the click.
 */
package com.lorvatix.mobile.anxinsign.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.lorvatix.mobile.anxinsign.AppOnThisMachine;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.ui.view.InteractiveDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The two-button prompt screens show through BaseActivity.showInteractiveDialog (e.g. the login
 * screen's "save this device?"): the button chosen reaches the caller's listener with its
 * request code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnThisMachine.class)
public class BaseActivityTest {

    /**
     * An empty subclass, so the activity can be built with only BaseActivity's own layout and
     * helpers. It must be public and static for Robolectric to create it.
     */
    public static class HostActivity extends BaseActivity {
    }

    @Test
    public void interactiveDialogReportsTheChosenButtonWithItsRequestCode() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Confirms that setup() inflated the base layout before any dialog is asked for.
        assertNotNull(activity.findViewById(R.id.fragment_container));
        List<String> chosen = new ArrayList<>();

        activity.showInteractiveDialog("保存此设备？", "保存", "不保存", 101,
                new InteractiveDialog.ActionListener() {
                    @Override
                    public void onPositive(int requestCode) {
                        chosen.add("positive " + requestCode);
                    }

                    @Override
                    public void onNegative(int requestCode) {
                        chosen.add("negative " + requestCode);
                    }
                });
        // The dialog is shown through a posted fragment transaction, so without this idle
        // findFragment would return nothing.
        shadowOf(Looper.getMainLooper()).idle();

        InteractiveDialog dialog = activity.findFragment(InteractiveDialog.class);
        TextView message = dialog.getView().findViewById(R.id.dialog_message);
        TextView negative = dialog.getView().findViewById(R.id.negative);
        assertEquals("保存此设备？", message.getText().toString());
        assertEquals("不保存", negative.getText().toString());

        negative.performClick();
        // A list with one entry also proves that onPositive was not called as well.
        assertEquals(List.of("negative 101"), chosen);

        // the dialog closes once the host has its answer
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findFragment(InteractiveDialog.class));
    }
}
