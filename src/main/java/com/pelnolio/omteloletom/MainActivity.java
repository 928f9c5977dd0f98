/*
 * Plays a sound when speech recognition returns one of a fixed list of phrases. Each of two
 * buttons records its mode in idBtn and opens the system speech dialog; onActivityResult then
 * checks the first result against the list and plays either the standard clip or one picked at
 * random from idSounds, vibrating the logo while it plays. The single MediaPlayer in mp is shared
 * by playback, the repeat and stop menu items and onDestroy, and stopPlaying releases the old
 * player before each new one is created. Each successful recognition result also has a
 * one-in-seventeen chance of loading and showing an interstitial ad, and the back key opens
 * LucianActivity instead of leaving.
 */
package com.pelnolio.omteloletom;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    private ImageView standardButton, randomButton;
    private InterstitialAd ads_full;
    /**
     * Fourteen clips for random mode; randomSounds picks an index from 0 to length minus 1, so
     * adding a resource here is enough to include it.
     */
    private static final int[] idSounds = {R.raw.telolet_1, R.raw.telolet_2, R.raw.telolet_3,
            R.raw.telolet_4, R.raw.telolet_5, R.raw.telolet_6, R.raw.telolet_7,
            R.raw.telolet_8, R.raw.telolet_9, R.raw.telolet_10, R.raw.telolet_11,
            R.raw.telolet_12, R.raw.telolet_13, R.raw.telolet_14};

    /**
     * Current player, or null when nothing is loaded; stopPlaying is the only place it is released
     * and cleared.
     */
    private MediaPlayer mp;
    /**
     * "1" for the standard button and "2" for the random one, read after the speech dialog returns
     * to choose what to play.
     */
    private String idBtn;

    private Animation vibrate_logo;
    private ImageView iv_main_logo;

    // Speech To Text intent code
    private final int SPEECH_RECOGNITION_CODE = 1;

    // Loop
    boolean isPressed, isLoop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setElevation(0);

        setTitle("");
        if (savedInstanceState != null) {
            // Restores the mode chosen before the activity was recreated, so the result delivered
            // afterwards still knows which button was pressed.
            idBtn = savedInstanceState.getString("idBtn");
        }

        buttonClick();

        // The banner ad is requested once, when the screen is created.
        final AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
    }

    // Keep the pressed button while the speech dialog is open
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("idBtn", idBtn);
    }

    // Button Click Action
    private void buttonClick(){
        // Standard button
        standardButton = findViewById(R.id.iv_standard);
        // Both buttons share the same flow and differ only in the idBtn value they store before
        // opening the speech dialog.
        standardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idBtn = "1";
                startSpeechToText();
            }
        });

        // Random button
        randomButton = findViewById(R.id.iv_random);
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idBtn = "2";
                startSpeechToText();
            }
        });
    }

    // Start Speech to text intent
    private void startSpeechToText(){
        // Intent speech to text
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The recognizer is asked for US English free-form speech, so the phrases compared in
        // onActivityResult are English transcriptions.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.action_speak));

        try {
            // Open intent speech to text dialog box
            startActivityForResult(intent, SPEECH_RECOGNITION_CODE);
        }catch (ActivityNotFoundException failed){
            // With no speech recognizer installed, the user only sees this short message and
            // nothing plays.
            Toast.makeText(getApplicationContext(),
                    getString(R.string.action_sorry),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // After speaking
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request code is handled; a cancelled dialog or missing data falls
        // through without stopping sound, rolling for an ad or showing a message.
        switch (requestCode){
            // request speech to text is success
            case SPEECH_RECOGNITION_CODE:
                if(resultCode == RESULT_OK && data != null){
                    // Index 0 is the recognizer's first candidate; the other candidates are
                    // ignored.
                    String speaking = data.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS).get(0);

                    // The match is exact and case-sensitive against a fixed list, so for example
                    // "OM TELOLET OM" matches while the same words in lowercase do not, and every
                    // accepted variant must be listed here word for word.
                    if(speaking.equals("Home Telecom") || speaking.equals("umbrella Dome") ||
                            speaking.equals("Under the Dome") || speaking.equals("umbrella term") ||
                            speaking.equals("umbrella Corps") || speaking.equals("Hometown Rental") ||
                            speaking.equals("I'm not at all") || speaking.equals("on the way home") ||
                            speaking.equals("I'm not alone") || speaking.equals("I'm throwing up") ||
                            speaking.equals("AutoZone") || speaking.equals("Amsterdam") ||
                            speaking.equals("I'm a lonely boy") || speaking.equals("Montana Lotto") ||
                            speaking.equals("home delivery") || speaking.equals("velodrom") ||
                            speaking.equals("Hometown Auto") || speaking.equals("1 kilometer") ||
                            speaking.equals("ham fam Allentown") || speaking.equals("Anna Nicole") ||
                            speaking.equals("Manalapan") || speaking.equals("Home Depot rental") ||
                            speaking.equals("Othello level") || speaking.equals("mdlottery") ||
                            speaking.equals("I'm going home") || speaking.equals("homegrown") ||
                            speaking.equals("El Dorado") || speaking.equals("umbrella") ||
                            speaking.equals("Home Alone") || speaking.equals("oh no no no") ||
                            speaking.equals("Aleppo") || speaking.equals("undella town") ||
                            speaking.equals("the title") || speaking.equals("Andrew Lowe") ||
                            speaking.equals("all at all at all") || speaking.equals("Interra health") ||
                            speaking.equals("fla Lottery") || speaking.equals("I'm going on") ||
                            speaking.equals("I'm not") || speaking.equals("on the phone") ||
                            speaking.equals("Alabama") || speaking.equals("how's the weather") ||
                            speaking.equals("Homedale Idaho") || speaking.equals("underwriter") ||
                            speaking.equals("Colorado") || speaking.equals("LOL") ||
                            speaking.equals("Amarillo") || speaking.equals("home Dorado") ||
                            speaking.equals("Cinderella") || speaking.equals("unalome") ||
                            speaking.equals("Google") || speaking.equals("open alarm") ||
                            speaking.equals("underarm") || speaking.equals("on the road again") ||
                            speaking.equals("home going home") || speaking.equals("Amber Alert") ||
                            speaking.equals("On the Run Tour") || speaking.equals("omnitalk") ||
                            speaking.equals("home demolition") || speaking.equals("Ontario") ||
                            speaking.equals("amaretto") || speaking.equals("on the Haram") ||
                            speaking.equals("Boca Raton") || speaking.equals("Intel laptop") ||
                            speaking.equals("undertow") || speaking.equals("on the weather") ||
                            speaking.equals("Palmetto") || speaking.equals("My Little Pony") ||
                            speaking.equals("all my life") || speaking.equals("apparently") ||
                            speaking.equals("Empire Lyon") || speaking.equals("O'Fallon IL") ||
                            speaking.equals("Impala layout") || speaking.equals("Alan layout") ||
                            speaking.equals("Galileo") || speaking.equals("all alone at home") ||
                            speaking.equals("Palo Alto") || speaking.equals("all Lotto") ||
                            speaking.equals("all alone") || speaking.equals("I'm going") ||
                            speaking.equals("Anthony") || speaking.equals("Halo Lego") ||
                            speaking.equals("Alona Tal") || speaking.equals("ambella home") ||
                            speaking.equals("ambulatory") || speaking.equals("Holmdel Anton") ||
                            speaking.equals("Omnicom") || speaking.equals("on the right on") ||
                            speaking.equals("on the Run") || speaking.equals("on telephone") ||
                            speaking.equals("home") || speaking.equals("old") ||
                            speaking.equals("Hulu") || speaking.equals("FL lotto") ||
                            speaking.equals("I'm telling it all") || speaking.equals("I'm to the left arm") ||
                            speaking.equals("Oregon") || speaking.equals("Boom Boom Ballon") ||
                            speaking.equals("weather") || speaking.equals("call Mom") ||
                            speaking.equals("all night long") || speaking.equals("Honda") ||
                            speaking.equals("Home Depot") || speaking.equals("Hong Kong") ||
                            speaking.equals("Under Armour") || speaking.equals("all grown up") ||
                            speaking.equals("on the right arm") || speaking.equals("on the road") ||
                            speaking.equals("alarm") || speaking.equals("on the go") ||
                            speaking.equals("umbrella doll") || speaking.equals("Honda Rebel") ||
                            speaking.equals("Altamonte Mall") || speaking.equals("room") ||
                            speaking.equals("all that all that all") || speaking.equals("owner of the home") ||
                            speaking.equals("Fontana Dam") || speaking.equals("a little later on") ||
                            speaking.equals("on the weather app") || speaking.equals("on that level") ||
                            speaking.equals("Amazon") || speaking.equals("I'm going to go home") ||
                            speaking.equals("Bom bom bom") || speaking.equals("I'm going to have them") ||
                            speaking.equals("all that I know") || speaking.equals("online") ||
                            speaking.equals("online AutoZone") || speaking.equals("ombre at home") ||
                            speaking.equals("under the weather") || speaking.equals("empanadas") ||
                            speaking.equals("Optimum") || speaking.equals("Pop a Top") ||
                            speaking.equals("ambetter left arm") || speaking.equals("umbrella alarm") ||
                            speaking.equals("Ontonagon") || speaking.equals("call Loretta") ||
                            speaking.equals("all the Legos") || speaking.equals("I'm gonna go home") ||
                            speaking.equals("on the lotto") || speaking.equals("call") ||
                            speaking.equals("OM TELOLET OM")){
                        // Any match stops the previous sound and rolls for an ad before playing;
                        // in standard mode the logo animation starts before the clip.
                        if(idBtn.equals("1")){
                            // Stop sounds
                            stopPlaying();

                            // Interstitial ads
                            randomAds();

                            // Start animation
                            startAnim();

                            // Standard sounds
                            mp = MediaPlayer.create(this, R.raw.standart);
                            mp.start();
                            // The completion listener stops the logo, but while looping is on the
                            // player does not report completion, so the logo keeps moving until
                            // the stop menu item is used.
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // Stop animation
                                    stopAnim();
                                }
                            });

                            // Loop
                            repeatPlaying();

                        }else if(idBtn.equals("2")){
                            // Stop sounds
                            stopPlaying();

                            // Interstitial ads
                            randomAds();

                            // Random sounds
                            randomSounds();

                            // Loop
                            repeatPlaying();
                        }else{
                            // Stop sounds
                            stopPlaying();

                            // Interstitial ads
                            randomAds();

                            Toast.makeText(this, getString(R.string.action_failed), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // Stop sounds
                        stopPlaying();

                        // Interstitial ads
                        randomAds();

                        // A phrase outside the list still stops what was playing and may show an
                        // ad before the failure message appears.
                        Toast.makeText(this, getString(R.string.action_failed), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    // Start logo animation
    private void startAnim(){
        // The logo is looked up and the vibrate animation loaded each time playback starts;
        // stopAnim clears it when the clip ends or the stop item is used.
        iv_main_logo = findViewById(R.id.iv_main_logo);

        vibrate_logo = AnimationUtils.loadAnimation(this, R.anim.vibrate);
        iv_main_logo.startAnimation(vibrate_logo);
    }

    // Stop logo animation
    private void stopAnim(){
        iv_main_logo.setAnimation(null);
    }

    // Random sounds
    private void randomSounds(){
        // Example: with fourteen entries rn.nextInt(14) gives 0 to 13, and the loop plays only the
        // entry whose index equals that number, so exactly one clip starts per call.
        Random rn = new Random();
        int range = idSounds.length;
        int sound = rn.nextInt(range);

        for(int i=0; i<idSounds.length; i++){
            if(sound == i){
                // Start animation
                startAnim();
                mp = MediaPlayer.create(this, idSounds[i]);
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Stop animation
                        stopAnim();
                    }
                });
            }
        }
    }

    // Stop sounds
    private void stopPlaying(){
        // Stop then release frees the native player; setting mp to null lets the menu items tell
        // that nothing is loaded.
        if(mp != null){
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    // Release sounds when the screen is gone
    @Override
    protected void onDestroy() {
        // Releasing here keeps the player from outliving the screen and holding audio resources.
        stopPlaying();
        super.onDestroy();
    }

    // Repeat sounds
    private void repeatPlaying(){
        // Called right after a new player starts; calling start on a player that is already
        // playing has no effect, so the real work is applying the current isLoop setting to the
        // new player.
        if(isLoop){
            mp.start();
            mp.setLooping(true);
        }else{
            mp.start();
            mp.setLooping(false);
        }
    }

    // Interstitial ad
    private void interstitialAd(){
        // A new InterstitialAd is built on every call, so the ad is requested fresh each time
        // randomAds picks it.
        ads_full = new InterstitialAd(this);
        ads_full.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        ads_full.loadAd(adRequest);
        // onAdLoaded shows the ad as soon as it arrives, so the interstitial appears over the
        // screen without further user action.
        ads_full.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(ads_full.isLoaded()){
                    ads_full.show();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // After the user leaves the app through the ad, it is shown again if one is still
                // loaded.
                if(ads_full.isLoaded()){
                    ads_full.show();
                }
            }
        });
    }

    // Random show interstitial ad
    private void randomAds(){
        Random rn = new Random();
        // range is 17, so nextInt gives 0 to 16 and ads runs from 1 to 17; only a 1 loads an ad, a
        // chance of one in seventeen per recognition result.
        int range = 17-1+1;
        int ads = rn.nextInt(range)+1;

        if(ads == 1){
            interstitialAd();
        }
    }

    // Activity back button click
    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; it opens LucianActivity, whose close icon
        // returns here and whose exit icon goes to the home screen.
        Intent lucian_ads = new Intent(this, LucianActivity.class);
        startActivity(lucian_ads);
    }

    // Buat Option Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    // On Option Menu Clicked
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so handled items report that the click was consumed; only unknown items
        // defer to the superclass.
        boolean mainMenu = true;

        int id = item.getItemId();
        if (id == R.id.action_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBodyText = getString(R.string.share_text);
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject here");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
            // The chooser lets the user pick any app that accepts plain text, with share_text as
            // the body.
            startActivity(Intent.createChooser(sharingIntent, "Shearing Option"));
        }else{
            if(id == R.id.action_about){
                Intent about = new Intent(this, AboutActivity.class);
                startActivity(about);
            }
            // isPressed tracks the icon state and isLoop the looping setting, and they always flip
            // together; a second tap restores the white icon and stops looping on the current
            // player, and later players read isLoop through repeatPlaying.
            if(id == R.id.action_repeat){
                if(isPressed){
                    item.setIcon(R.drawable.ic_repeat_white_48dp);

                    if(mp != null){
                        mp.setLooping(false);
                    }
                    isLoop = false;

                }else{
                    item.setIcon(R.drawable.ic_repeat_green_900_48dp);

                    if(mp != null){
                        mp.setLooping(true);
                    }
                    isLoop = true;
                }
                isPressed = !isPressed;
            }else if(id == R.id.action_stop){
                // mp is only non-null after startAnim has set the logo, so stopAnim here always
                // has a view to clear.
                if(mp != null){
                    stopPlaying();

                    stopAnim();
                }
            }
            else{
                mainMenu = super.onOptionsItemSelected(item);
            }
        }
        return mainMenu;
    }
}
