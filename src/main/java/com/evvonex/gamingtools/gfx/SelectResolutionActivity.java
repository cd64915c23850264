/*
 * The first step of the flow: one seek bar whose position is restored from and saved to PrefUtils
 * as the resolution setting. The Next button opens QualityActivity and finishes, so the steps run
 * resolution, quality, boost, complete. An optional settings button opens SettingActivity.
 */
package com.evvonex.gamingtools.gfx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evvonex.gamingtools.PrefUtils;
import com.evvonex.gamingtools.R;
import com.evvonex.gamingtools.ui.BaseActivity;
import com.evvonex.gamingtools.ui.SettingActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SelectResolutionActivity extends BaseActivity implements View.OnClickListener {

    private IndicatorSeekBar seekBar;
    private Button nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_resolution);

        seekBar = findViewById(R.id.seekBar);
        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);

        // settingBtn is inherited from BaseActivity and exists only in some layouts, so the
        // listener is attached only when it is found.
        settingBtn = findViewById(R.id.settingBtn);
        if (settingBtn != null) {
            settingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectResolutionActivity.this, SettingActivity.class);
                    startActivity(intent);
                }
            });
        }

        // The stored position is applied before the listener is attached, so the restore is not
        // routed through the listener.
        int resolutionProgress = PrefUtils.with(this).getResolutionProgress();
        seekBar.setProgress(resolutionProgress);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Each drag position is saved as it happens, so no separate save is needed before
                // moving on.
                int progress = seekParams.progress;
                PrefUtils.with(SelectResolutionActivity.this).setResolutionProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

    }

    /**
     * Only nextBtn uses this listener. Finishing means Back from QualityActivity does not return
     * to this screen.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, QualityActivity.class));
        finish();
    }
}
