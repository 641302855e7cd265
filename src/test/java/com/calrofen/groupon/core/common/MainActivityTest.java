/*
 * Checks that the package's launch intent resolves to MainActivity, that the first MainActivity
 * start records a start of GuideActivity, and that after the guide's detail-out view is clicked, a
 * second MainActivity start records none. Each activity is driven through Robolectric setup and
 * its shadow's started-activity queue.
 */
package com.calrofen.groupon.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.base.ZzApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public Harness app = new Harness();

    @Test
    public void launcherStartsMainActivityAndTheGuideOnlyOnFirstRun() {
        // This local Application shadows the Harness rule field of the same name, so inside the
        // test app is the Application, not the rule.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZzApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs the create, start and resume callbacks, so a guide start made in any of
        // them is already on the shadow's queue for the next line.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent guideIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.guide_detail_text_out).performClick();
        assertTrue(guide.isFinishing());

        // The same launch intent is reused on a fresh activity; a null next start shows the
        // first-run state outlived both the first MainActivity and the guide.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
