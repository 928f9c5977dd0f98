/*
 * Shows the about screen: onCreate inflates the layout, wires the link icons through linkButton,
 * then fills in the version label. Every icon click builds an ACTION_VIEW intent for one web
 * address and hands it to whichever installed app handles it, so no page is loaded inside this
 * screen.
 */
package com.pelnolio.omteloletom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Elevation 0 removes the action bar shadow so the bar blends into the layout below it.
        getSupportActionBar().setElevation(0);

        linkButton();

        TextView verText = findViewById(R.id.tv_ab_ver);
        // The version shown is this literal string, not read from the package, so it must be
        // edited by hand when the release number changes; the label reads as the action_version
        // text, a space, then this value.
        String versionName = "1.0.2";
        verText.setText(getString(R.string.action_version) + " " + versionName);
    }

    /**
     * Each of the five icons gets its own listener, and every id used here must exist in
     * activity_about for findViewById to find the view.
     */
    private void linkButton(){
        ImageView iv_more = findViewById(R.id.iv_about_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent more_link = new Intent(Intent.ACTION_VIEW);
                // This address comes from the url_more_game string resource, the same one
                // LucianActivity uses, so changing the resource changes both screens.
                more_link.setData(Uri.parse(getString(R.string.url_more_game)));
                startActivity(more_link);
            }
        });

        ImageView iv_web = findViewById(R.id.iv_ab_web);
        iv_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web_link = new Intent(Intent.ACTION_VIEW);
                web_link.setData(Uri.parse("https://blog.example"));
                startActivity(web_link);
            }
        });

        ImageView iv_you = findViewById(R.id.iv_ab_you);
        iv_you.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent you_link = new Intent(Intent.ACTION_VIEW);
                you_link.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                startActivity(you_link);
            }
        });

        ImageView iv_ins = findViewById(R.id.iv_ab_ins);
        iv_ins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ins_link = new Intent(Intent.ACTION_VIEW);
                ins_link.setData(Uri.parse("https://www.instagram.com/example_dev"));
                startActivity(ins_link);
            }
        });

        ImageView iv_twi = findViewById(R.id.iv_ab_twi);
        iv_twi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent twi_link = new Intent(Intent.ACTION_VIEW);
                twi_link.setData(Uri.parse("https://twitter.com/example_dev"));
                startActivity(twi_link);
            }
        });
    }
}
