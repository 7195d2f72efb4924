/*
 * Inflates every XML file found under src/main/res/layout, a path resolved against the working
 * directory, through an AppTheme context. It collects each failure rather than stopping at the
 * first.
 */
package com.valdelix.pcr;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every layout of the app (src/main/res/layout) inflates, with the app's theme, as its screens inflate them. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // getIdentifier returns 0 for a name without a layout resource, and inflating 0
                // throws a runtime exception that is recorded like any other. The FrameLayout
                // parent with attachToRoot false lets the root's layout params resolve without
                // attaching.
                inflater.inflate(context.getResources().getIdentifier(name, "layout", context.getPackageName()),
                        new FrameLayout(context), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
