/*
 * Drives a first launch end to end under Robolectric: a local MonitorApiServer answers the app's
 * requests, the launcher activity routes, and the test follows the first activity it starts.
 * ApiStrategy reads its base URL each time a service is requested, so setting the property before
 * launch is enough to send all calls to this server.
 */
package app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.RuntimeEnvironment
import com.app.MainActivity
import com.app.WelcomeGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowLooper
import stub.monitorapi.MonitorApiServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README): `mvn -B test -Dtest=StartApp`. Does the host's part: the back-end stand-in on
 * localhost with the app's API setting pointed at it, the permissions granted as a user would, the launcher activity
 * started and left to route; prints the activity the app lands on. With native graphics, chosen on the command line
 * (`-Drobolectric.graphicsMode=NATIVE`, where Robolectric has them: x86-64), it also saves its screenshot under
 * target/screens/. Its name is outside surefire's default includes, so the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun firstRunLandsOnTheWelcomeGuide() {
        val server = MonitorApiServer.start()
        System.setProperty("monitor.api.baseUrl", server.baseUrl())
        try {
            val app = RuntimeEnvironment.getApplication()
            // Granted up front so the launch path finds them already held and does not stop to
            // ask.
            shadowOf(app).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CALL_PHONE", "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS) // its delayed permission check, then the version check
            var next: Intent? = shadowOf(app).nextStartedActivity
            // Waits up to 250 rounds of 20 ms, about five seconds, for the start: idling runs
            // posted main-thread work, and the sleep gives work off the main thread time to
            // finish.
            for (i in 0 until 250) {
                if (next != null) break
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
                next = shadowOf(app).nextStartedActivity
            }
            // An explicit intent names its class directly, while an implicit one is resolved
            // through the package manager; if nothing started within the wait, next!! throws here.
            val name = next!!.component?.className ?: app.packageManager.resolveActivity(next, 0)!!.activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val landed = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, next).setup().get()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            println("landed on $name")

            // Only native graphics draw real pixels, so the screenshot is skipped otherwise; the
            // file takes the activity's simple class name.
            if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) {
                val decor = landed.window.decorView
                val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
                decor.draw(Canvas(screen))
                val file = File("target/screens/${name.substringAfterLast('.')}.png")
                file.parentFile!!.mkdirs()
                file.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot ${file.absolutePath}")
            }

            assertEquals(WelcomeGuideActivity::class.java.name, name)
        } finally {
            // Runs even when an assertion fails, so the server is stopped whatever the outcome.
            server.stop()
        }
    }
}
