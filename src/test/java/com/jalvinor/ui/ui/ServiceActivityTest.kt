/*
 * Checks under Robolectric that the launcher intent opens ServiceActivity with the agreement text,
 * that newInstance starts it, and that the up arrow finishes it. openFromLauncher checks that the
 * launch intent targets ServiceActivity, then builds the activity with setup so its views exist
 * before the tests inspect them.
 */
package com.jalvinor.ui.ui

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import com.jalvinor.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceActivityTest {
    private fun openFromLauncher(): ServiceActivity {
        val launch = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage("com.jalvinor.ui")!!
        assertEquals(ServiceActivity::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(ServiceActivity::class.java, launch).setup().get()
    }

    @Test
    fun launcherOpensTheWholeAgreementUnderTheLabelledToolbar() {
        val activity = openFromLauncher()
        assertEquals("用户协议与隐私条款", activity.supportActionBar!!.title)
        val text = activity.findViewById<TextView>(R.id.showView)!!
        // Only the heading and the final clause are checked, so edits inside the body leave this
        // test passing, and the newline requires the heading to end its own line.
        assertTrue(text.text.startsWith("金鼠网用户协议与隐私条款\n"))
        assertTrue(text.text.endsWith("5.4本协议最终解程权归属于金鼠网。"))
        assertTrue(text.parent is ScrollView)
    }

    @Test
    fun newInstanceStartsTheAgreementScreen() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceActivity.newInstance(caller)
        // The shadow only records the started intent, so the test reads that intent instead of
        // getting a running activity.
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun upArrowClosesTheScreen() {
        val activity = openFromLauncher()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .filterIsInstance<ImageButton>().single().performClick()
        assertTrue(activity.isFinishing)
    }
}
