/*
 * A timed holding screen in the boost flow. It shows its layout and, after seven seconds, opens
 * CompleteGFXActivity and finishes itself. Back navigation is blocked, so the timer is the only
 * way forward. On every resume it calls clearRAM on the inherited ramBooster when one is set.
 */
package com.evvonex.gamingtools.gfx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvonex.gamingtools.R;
import com.evvonex.gamingtools.ui.BaseActivity;

public class BoostActivity extends BaseActivity implements View.OnClickListener {
    private TextView actionBarTitle, contentText;
    private ImageView backBtn;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        actionBarTitle = findViewById(R.id.actionBarTitle);
        contentText = findViewById(R.id.contentText);
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);


        // The posted runnable fires 7000 ms after creation, even if the screen has gone to the
        // background in the meantime; onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BoostActivity.this, CompleteGFXActivity.class);
                startActivity(intent);
                finish();
            }
        }, 7000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ramBooster != null) {
            ramBooster.clearRAM();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button routes to onBackPressed, which is empty here, so tapping it does
        // nothing.
        if (id == R.id.backBtn) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
