/*
 * Tests PlayService with Robolectric against PlayConfig's static playlist. setUp rebuilds that
 * playlist before each test as two ten-minute tracks with ids 11 and 12, playing position 0, play
 * type 0 and an empty list of earlier positions. Each test uses the service created in setUp and
 * destroyed in tearDown. Notification buttons are imitated by broadcasting PlayService.Action with
 * a BUTTON_NOTI extra and idling the main looper. Call states are set through the shadow
 * TelephonyManager, and the shadow SensorManager counts the shake listener. The WaitingSleep
 * shadow, installed by @Config, makes SystemClock.sleep block for real.
 */
package com.cyretor.qianlibrary.music_play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cyretor.qianlibrary.music_play.config.PlayConfig;
import com.cyretor.qianlibrary.music_play.model.Music;
import com.cyretor.qianlibrary.music_play.service.PlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;

/** The music service plays PlayConfig's list; its notification buttons arrive as broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServiceTest.WaitingSleep.class)
public class PlayServiceTest {

    /**
     * SystemClock.sleep waits as on a device. The paused clock's sleep only moves time on, so the
     * service's two polling loops would spin and keep the main looper busy.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class WaitingSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                // Blocks the calling thread for the full time, so a loop that sleeps between
                // checks yields instead of spinning.
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Catching InterruptedException clears the interrupt flag, so it is set again here
                // for the caller to see.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The service for the current test. setUp creates it fresh and tearDown destroys it, so no
     * state carries over between tests.
     */
    private ServiceController<PlayService> controller;

    @Before
    public void setUp() {
        for (String path : new String[]{"/music/rain.mp3", "/music/sea.mp3"}) {
            // Ten-minute pieces: none ends while the test runs
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        // Wrapped in an ArrayList because Arrays.asList is fixed-size and the last test appends a
        // third track.
        PlayConfig.setMusics(new ArrayList<>(Arrays.asList(
                new Music(11, "rain", "/music/rain.mp3", 0),
                new Music(12, "sea", "/music/sea.mp3", 0))));
        PlayConfig.setPrePosition(new ArrayList<>());
        PlayConfig.setPlayPosition(0);
        PlayConfig.setPlayType(0);
        // The service is only created, not started or bound; aRebindRegistersTheShakeListenerAgain
        // binds it itself.
        controller = Robolectric.buildService(PlayService.class).create();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void press(int button) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(PlayService.Action).putExtra("BUTTON_NOTI", button));
        // The broadcast is delivered when the main looper runs, so idling makes its effect visible
        // to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationButtonsDriveThePlayer() {
        PlayService service = controller.get();
        service.play(0);
        assertTrue(service.isPlaying());
        assertEquals(11, PlayConfig.getPlayMusicId());

        // Button 3 moves to the next track: position goes from 0 to 1 and id from 11 to 12.
        press(3);
        assertEquals(1, PlayConfig.getPlayPosition());
        assertEquals(12, PlayConfig.getPlayMusicId());

        // Button 2 toggles between play and pause; once paused, the play state reads 1.
        press(2);
        assertFalse(service.isPlaying());
        assertEquals(1, PlayConfig.getPlayState());

        press(2);
        assertTrue(service.isPlaying());

        // Button 1 moves back: position goes from 1 to 0 and id from 12 to 11.
        press(1);
        assertEquals(0, PlayConfig.getPlayPosition());
        assertEquals(11, PlayConfig.getPlayMusicId());
    }

    @Test
    public void aCallEndingResumesOnlyMusicTheCallPaused() {
        PlayService service = controller.get();
        ShadowTelephonyManager phone = shadowOf(service.getSystemService(TelephonyManager.class));
        // Music the user paused stays paused through a whole call.
        service.play(0);
        service.pause();
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(service.isPlaying());

        // Ringing pauses music that is playing, and the call going idle resumes it.
        service.resume();
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.isPlaying());
    }

    @Test
    public void aDestroyedServiceStopsListeningToCalls() {
        // A second service is created and destroyed at once; afterwards, the telephony shadow's
        // last listen flags are LISTEN_NONE.
        ServiceController<PlayService> other = Robolectric.buildService(PlayService.class).create().destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE,
                shadowOf(other.get().getSystemService(TelephonyManager.class)).getEventFlags());
    }

    @Test
    public void aRebindRegistersTheShakeListenerAgain() {
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        // Exactly one listener after bind, unbind and rebind shows that unbinding removes it and
        // rebinding adds it back once, not twice.
        controller.bind().unbind().rebind();
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void playReturnsMinusOneWhenTheSourceFails() {
        // No media info is known for this path, so the player cannot take it
        PlayConfig.getMusics().add(new Music(13, "wind", "/music/wind.mp3", 0));
        // Position 2 is the wind track, which has no media info, so play reports -1.
        assertEquals(-1, controller.get().play(2));
    }
}
