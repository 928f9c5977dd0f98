/*
 * Checks the promo screen: it loads one fixed page in a web view and keeps a loading view
 * animating until the page finishes. Its web view client keeps links under that page inside the
 * view and hands any other link to an outside app. The exit, more-games and no buttons and the
 * back key are checked as well. Each test gets a new activity from the @Before method, so intents
 * and finishing state don't carry over from one test to the next.
 */
package com.pelnolio.omteloletom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LucianActivityTest {

    /**
     * The address the screen loads first, which is also the prefix that decides which links stay
     * in the web view.
     */
    private static final String PROMO = "https://ads.example/promo/";

    private LucianActivity lucian;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the page load has already been started when
        // each test begins.
        lucian = Robolectric.buildActivity(LucianActivity.class).setup().get();
    }

    @Test
    public void promoPageShowsWhenLoadedAndKeepsOnlyItsOwnLinks() {
        WebView web = lucian.findViewById(R.id.iv_ads_lucian);
        View load = lucian.findViewById(R.id.iv_load);
        // Until the page finishes, the web view stays hidden and only the loading view, with its
        // animation attached, is shown.
        assertEquals(PROMO, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());
        assertNotNull(load.getAnimation());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling the client directly stands in for the web view finishing the load, which swaps
        // the two views and clears the animation.
        client.onPageFinished(web, PROMO);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, load.getVisibility());
        assertNull(load.getAnimation());

        // A link under the promo prefix returns false, so the web view loads it itself and no
        // intent is started.
        assertFalse(client.shouldOverrideUrlLoading(web, PROMO + "game.html"));
        assertNull(shadowOf(lucian).getNextStartedActivity());
        // Any other address returns true and goes out as a view intent instead of loading in the
        // page.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://store.example/app"));
        Intent outside = shadowOf(lucian).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://store.example/app", outside.getDataString());

        // A link that no installed app opens stays on the page.
        shadowOf(lucian.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=example"));
        // The app has nowhere to send the link, yet the screen stays open.
        assertFalse(lucian.isFinishing());
    }

    @Test
    public void exitGoesHomeAndCloses() {
        // Exit sends the user to the home screen through a main/home intent and also finishes this
        // screen.
        lucian.findViewById(R.id.iv_exit).performClick();
        Intent home = shadowOf(lucian).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(lucian.isFinishing());
    }

    @Test
    public void noClosesMoreGamesOpensLinkAndBackStays() {
        // The back key is ignored here: only the no button closes the screen.
        lucian.onBackPressed();
        assertFalse(lucian.isFinishing());

        lucian.findViewById(R.id.iv_more_game).performClick();
        Intent game = shadowOf(lucian).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals(lucian.getString(R.string.url_more_game), game.getDataString());

        lucian.findViewById(R.id.iv_no).performClick();
        assertTrue(lucian.isFinishing());
    }
}
