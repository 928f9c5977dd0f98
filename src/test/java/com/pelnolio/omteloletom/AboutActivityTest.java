/*
 * Drives the about screen under Robolectric and checks that its version label reads the localized
 * label plus the version number, and that each of five icons, when clicked, starts a view intent
 * for its own address.
 */
package com.pelnolio.omteloletom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndOpensEachLink() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(R.id.tv_ab_ver);
        // The expected text is the localized version label, one space, then the version number, so
        // this line must change whenever the app's version changes.
        assertEquals(about.getString(R.string.action_version) + " 1.0.2", version.getText().toString());

        // Buttons and links are paired by index, so a new icon needs its address at the same
        // position in the array below.
        int[] buttons = {R.id.iv_about_more, R.id.iv_ab_web, R.id.iv_ab_you, R.id.iv_ab_ins, R.id.iv_ab_twi};
        String[] links = {about.getString(R.string.url_more_game), "https://blog.example",
                "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID",
                "https://www.instagram.com/example_dev", "https://twitter.com/example_dev"};
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            // Reading the next started activity takes it off the queue, so each click's intent is
            // checked before the next click.
            Intent opened = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(links[i], opened.getDataString());
        }
    }
}
