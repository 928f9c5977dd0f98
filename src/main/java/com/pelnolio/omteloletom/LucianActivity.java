/*
 * Shows a full-screen promotional web page with a spinning loader, plus icons to leave the app,
 * close the screen or open the more-games link. onCreate stretches the window, then showAds starts
 * the loader and loads the page; the three remaining methods only attach click listeners. The
 * loader stays visible and the WebView hidden until a page finishes, when onPageFinished swaps
 * them. Back presses do nothing, so the user can only leave through the exit or close icons.
 */
package com.pelnolio.omteloletom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class LucianActivity extends AppCompatActivity {

    /**
     * Application context, used only to find the cache directory for the WebView.
     */
    private Context mContext;
    private WebView web_ads;
    /**
     * Page prefix used both as the first address loaded and as the test for which later links stay
     * inside the WebView.
     */
    private String url_ads;

    private ImageView iv_load;
    private Animation load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucian);
        // Sets both window dimensions to MATCH_PARENT so the screen fills the display.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        showAds();
        exitAds();
        noAds();
        moreGame();
    }

    // Back button is ignored on this screen
    @Override
    public void onBackPressed() {
    }

    private void startLoad(){
        // iv_load is only assigned here, so stopLoad must not run before startLoad; showAds keeps
        // that order by starting the loader before it loads anything.
        iv_load = findViewById(R.id.iv_load);

        load = AnimationUtils.loadAnimation(this, R.anim.rotate);
        iv_load.startAnimation(load);
    }

    private void stopLoad(){
        iv_load.setAnimation(null);
    }

    private void showAds(){
        startLoad();

        mContext = getApplicationContext();
        web_ads = findViewById(R.id.iv_ads_lucian);

        url_ads = "https://ads.example/promo/";

        // Hidden until onPageFinished so the half-loaded page is not shown under the loader.
        web_ads.setVisibility(View.GONE);
        web_ads.getSettings().setJavaScriptEnabled(true);
        web_ads.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // App cache files go to the app's cache directory, and LOAD_DEFAULT uses cached copies
        // when they are valid and the network otherwise.
        web_ads.getSettings().setAppCacheEnabled(true);
        web_ads.getSettings().setAppCachePath(mContext.getCacheDir().getPath());
        web_ads.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        web_ads.setWebViewClient(new WebViewClient(){
            // shouldOverrideUrlLoading keeps pages under url_ads in the WebView and opens other links outside the app

            @Override
            public void onPageFinished(WebView view, String url) {
                web_ads.setVisibility(View.VISIBLE);
                iv_load.setVisibility(View.GONE);
                stopLoad();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: a link that begins with url_ads and adds a path returns false and loads
                // in place, while any other address goes to the else branch and is handed to the
                // system.
                if (url != null && url.startsWith(url_ads)) {
                    return false;
                } else {
                    try {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException failed) {
                        // No installed app opens this link: stay on the page
                    }
                    // Returning true tells the WebView this load was handled, so it stays on the
                    // current page whether or not another app opened the link.
                    return true;
                }
            }
        });
        web_ads.loadUrl(url_ads);
    }

    private void exitAds(){
        ImageView close_lucian = findViewById(R.id.iv_exit);
        close_lucian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                // ACTION_MAIN with CATEGORY_HOME opens the launcher, so this icon sends the user
                // to the home screen; finish then drops this screen from the back stack.
                homeIntent.addCategory( Intent.CATEGORY_HOME );
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();
            }
        });
    }

    private void noAds(){
        ImageView no_ads = findViewById(R.id.iv_no);
        no_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing returns to the screen that started this one, which is MainActivity when
                // opened from its back press.
                finish();
            }
        });
    }

    private void moreGame(){
        ImageView more_game = findViewById(R.id.iv_more_game);
        more_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent game_link = new Intent(Intent.ACTION_VIEW);
                game_link.setData(Uri.parse(getString(R.string.url_more_game)));
                startActivity(game_link);
            }
        });
    }
}
