/*
 * Robolectric tests of AndroidLauncher: each test builds a fresh activity, drains the main looper,
 * then checks the window flags, the interstitial ad held in a private field, toasts, the share
 * chooser and the double-back exit. The two back tests together bound the exit window: a second
 * press after 2000 ms still exits, one after 2200 ms only warns again.
 */
package ru.solnodex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private AndroidLauncher launcher;

    @Before
    public void start() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Runs the work posted during setup, so the first ad exists before any test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object interstitial() throws Exception {
        // Read by reflection because the launcher keeps the field private; a renamed field makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = AndroidLauncher.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return field.get(launcher);
    }

    @Test
    public void startsFullScreenWithTheGameViewAndLoadsAnAd() throws Exception {
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(launcher.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // The cast assumes the game view sits in a RelativeLayout, and it must be that layout's
        // first child.
        RelativeLayout layout = (RelativeLayout) launcher.gameView.getParent();
        assertSame(launcher.gameView, layout.getChildAt(0));
        assertNotNull(interstitial());
    }

    @Test
    public void interstitialShowsTheLoadedAdThenLoadsTheNext() throws Exception {
        Object first = interstitial();
        launcher.showInterstitialAd();
        // Draining the looper lets the launcher replace the ad after showing it before the field
        // is read again.
        shadowOf(Looper.getMainLooper()).idle();
        Object next = interstitial();
        assertNotNull(next);
        // An identity comparison: showing must swap in a new ad object, not keep the one already
        // used.
        assertFalse(first == next);
    }

    @Test
    public void toastSaysThereIsNoAd() {
        launcher.showToast();
        assertEquals("НЕТ РЕКЛАМЫ ДЛЯ ПОКАЗА :(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheAppNameAndStoreLink() {
        launcher.share();
        // The launcher starts a chooser whose EXTRA_INTENT holds the plain-text send intent
        // checked below.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(launcher.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));
    }

    @Test
    public void backTwiceWithinTheWindowExits() {
        launcher.onBackPressed();
        assertEquals("Нажмите НАЗАД еще раз что бы выйти", ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isFinishing());
        // Advances Robolectric's clock by 2000 ms and runs any delayed tasks due by then; the
        // press after it still counts as the second press.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void backAfterTheWindowOnlyWarnsAgain() {
        launcher.onBackPressed();
        // 2200 ms is past the window, so the next press starts a new warning instead of finishing.
        ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS);
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
    }
}
