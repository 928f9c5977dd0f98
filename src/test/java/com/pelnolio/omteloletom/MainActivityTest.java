/*
 * Checks the horn screen end to end. A button tap starts speech recognition, the test answers with
 * a phrase, and an accepted phrase makes the activity play a sound and shake the logo. Every sound
 * the activity may load is registered with the media shadow before the activity is built. Each new
 * MediaPlayer is recorded in creation order, so the tests can inspect the newest player and check
 * that an older one was released (END state). Menu actions for repeat, stop, share and about are
 * checked as well, together with the back key and a screen rotation that happens while a
 * recognition is pending.
 */
package com.pelnolio.omteloletom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The fourteen horns the random button picks from; tests check membership only, so their order
     * doesn't matter.
     */
    private static final int[] TELOLET = {R.raw.telolet_1, R.raw.telolet_2, R.raw.telolet_3,
            R.raw.telolet_4, R.raw.telolet_5, R.raw.telolet_6, R.raw.telolet_7, R.raw.telolet_8,
            R.raw.telolet_9, R.raw.telolet_10, R.raw.telolet_11, R.raw.telolet_12,
            R.raw.telolet_13, R.raw.telolet_14};

    /**
     * Filled by the create listener in construction order, so the last element is always the
     * newest player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The host's media: a player knows a sound only when its source is declared.
        addSound(R.raw.standart);
        for (int id : TELOLET) {
            addSound(id);
        }
        // The listener is registered before the activity is built, so players made during setup
        // are recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Expected sources are built from the package name and the numeric raw ID; they compare equal
     * to a player's source only when the activity builds the same URI.
     */
    private static DataSource source(int rawId) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.pelnolio.omteloletom/" + rawId));
    }

    private static void addSound(int rawId) {
        // Declares a 400 ms sound with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source(rawId), new MediaInfo(400, 0));
    }

    // Taps a button and answers the speech prompt it starts with the phrase.
    private void say(int buttonId, String phrase) {
        activity.findViewById(buttonId).performClick();
        // The tap plays nothing by itself; it starts the recognizer for a result, and the sound
        // only comes once the answer is delivered.
        Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        assertEquals(activity.getString(R.string.action_speak),
                speech.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        answer(speech, phrase);
    }

    // The recogniser hands the phrase back to the screen that is shown now.
    private void answer(Intent speech, String phrase) {
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(phrase)));
        // The result goes to whatever activity the field holds at the time, which after a recreate
        // is the new instance.
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, heard);
    }

    private MediaPlayer lastPlayer() {
        // Throws if no player has been created yet, because the index would be -1.
        return players.get(players.size() - 1);
    }

    private boolean logoShakes() {
        // Shaking is read as the logo having an animation attached; null means it has stopped.
        return activity.findViewById(R.id.iv_main_logo).getAnimation() != null;
    }

    @Test
    public void standardButtonPlaysStandardHornAndShakesLogo() {
        say(R.id.iv_standard, "OM TELOLET OM");
        MediaPlayer first = lastPlayer();
        assertEquals(source(R.raw.standart), shadowOf(first).getDataSource());
        assertTrue(first.isPlaying());
        assertFalse(first.isLooping());
        assertTrue(logoShakes());

        // The sound finishing on its own also stops the shake.
        shadowOf(first).invokeCompletionListener();
        assertFalse(logoShakes());

        say(R.id.iv_standard, "Home Alone");
        // A second accepted phrase releases the earlier player before a new one plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(lastPlayer().isPlaying());
    }

    @Test
    public void randomButtonPlaysOneOfTheFourteenHorns() {
        say(R.id.iv_random, "OM TELOLET OM");
        List<DataSource> horns = new ArrayList<>();
        for (int id : TELOLET) {
            horns.add(source(id));
        }
        assertTrue(horns.contains(shadowOf(lastPlayer()).getDataSource()));
        assertTrue(lastPlayer().isPlaying());
        assertTrue(logoShakes());
    }

    @Test
    public void phraseNotOnTheListStopsTheSoundAndSaysFailed() {
        say(R.id.iv_standard, "OM TELOLET OM");
        MediaPlayer playing = lastPlayer();

        say(R.id.iv_random, "good morning");
        // An unaccepted phrase releases the sound that is playing and creates no new player, so
        // the count stays at one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertEquals(1, players.size());
        assertEquals(activity.getString(R.string.action_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutSpeechRecogniserSaysSorry() {
        // With activity checking on, the recognizer intent resolves to nothing, and the click
        // shows the sorry toast instead of starting it.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.iv_standard).performClick();
        assertEquals(activity.getString(R.string.action_sorry), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotationReleasesTheHornAndKeepsTheButtonForThePhrase() {
        say(R.id.iv_random, "OM TELOLET OM");
        MediaPlayer playing = lastPlayer();
        activity.findViewById(R.id.iv_standard).performClick();
        // The recognition is left unanswered before the screen is rebuilt.
        Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;

        // Recreating simulates a rotation; the new instance must still know that the standard
        // button asked, because the answer then arrives at it.
        activity = controller.recreate().get();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        answer(speech, "OM TELOLET OM");
        assertEquals(source(R.raw.standart), shadowOf(lastPlayer()).getDataSource());
        assertTrue(lastPlayer().isPlaying());
    }

    @Test
    public void repeatTogglesLoopingAndIconAndStopEndsTheSound() {
        // A popup's menu gives a real Menu to inflate the options into, so item icons can be read
        // back.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.iv_main_logo)).getMenu();
        activity.onCreateOptionsMenu(menu);
        MenuItem repeat = menu.findItem(R.id.action_repeat);
        say(R.id.iv_standard, "OM TELOLET OM");

        // The first selection turns repeat on, which sets the green icon and makes the current
        // player loop.
        activity.onOptionsItemSelected(repeat);
        assertEquals(R.drawable.ic_repeat_green_900_48dp, shadowOf(repeat.getIcon()).getCreatedFromResId());
        assertTrue(lastPlayer().isLooping());
        say(R.id.iv_random, "OM TELOLET OM");
        // Looping carries over to players created later.
        assertTrue(lastPlayer().isLooping());

        activity.onOptionsItemSelected(repeat);
        assertEquals(R.drawable.ic_repeat_white_48dp, shadowOf(repeat.getIcon()).getCreatedFromResId());
        assertFalse(lastPlayer().isLooping());

        MediaPlayer playing = lastPlayer();
        // Stop releases the player and ends the shake.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_stop));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertFalse(logoShakes());
    }

    @Test
    public void shareAboutAndBackOpenTheirScreens() {
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back doesn't close this screen; it opens the promo screen instead.
        activity.onBackPressed();
        assertEquals(LucianActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void interstitialChanceRequestsAnAdAndTheHornStillPlays() throws Exception {
        // The private ad field is read by reflection; a non-null value means an interstitial was
        // requested.
        Field ad = MainActivity.class.getDeclaredField("ads_full");
        ad.setAccessible(true);
        // One phrase in 17 requests an interstitial ad: 400 tries miss it with a chance of 3e-11.
        for (int i = 0; i < 400 && ad.get(activity) == null; i++) {
            say(R.id.iv_standard, "call");
        }
        assertNotNull(ad.get(activity));
        // The horn plays whether or not an ad was requested.
        assertTrue(lastPlayer().isPlaying());
    }
}
