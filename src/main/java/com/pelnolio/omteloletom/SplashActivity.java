/*
 * Shows the splash logo with an animation and, after 2.5 seconds, opens MainActivity from a
 * background timer thread. onPause finishes this screen, so once MainActivity covers it the splash
 * leaves the back stack and back presses never return to it.
 */
package com.pelnolio.omteloletom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashActivity extends AppCompatActivity {

    private ImageView imageTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        imageTeam = findViewById(R.id.splash_team);

        Animation animSplash = AnimationUtils.loadAnimation(this, R.anim.splash);
        imageTeam.setAnimation(animSplash);

        Thread timerThread = new Thread(){
            @Override
            public void run(){
                try{
                    // The thread sleeps 2500 ms, and the finally block starts MainActivity even if
                    // the sleep is interrupted.
                    sleep(2500);
                    } catch(InterruptedException e){
                        e.printStackTrace();
                        } finally{

                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
            }
        };
        timerThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
