/*
 * One step of the boost flow: two seek bars for FPS and rendering quality, each restored from and
 * saved to PrefUtils. The Next button replaces this screen with BoostActivity. An optional
 * settings button opens SettingActivity when the layout contains one.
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

public class QualityActivity extends BaseActivity implements View.OnClickListener {

    private IndicatorSeekBar fpsSeekBar, renderingQualitySeekBar;
    private Button nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality);
        fpsSeekBar = findViewById(R.id.fpsSeekBar);
        renderingQualitySeekBar = findViewById(R.id.renderingQualitySeekBar);
        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);

        // settingBtn is inherited from BaseActivity and may be absent from this layout, hence the
        // null check.
        settingBtn = findViewById(R.id.settingBtn);
        if (settingBtn != null) {
            settingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QualityActivity.this, SettingActivity.class);
                    startActivity(intent);
                }
            });
        }

        // The saved position is restored before the listener is attached, so the restore itself is
        // not routed through the listener.
        int fpsProgress = PrefUtils.with(this).getFPSProgress();
        fpsSeekBar.setProgress(fpsProgress);
        fpsSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // onSeeking fires repeatedly during a drag, and every position is written
                // immediately, so the last one stays saved even if the user leaves without
                // pressing Next.
                int progress = seekParams.progress;
                PrefUtils.with(QualityActivity.this).setFPSProgress(progress);
            }

            // Touch start and stop need no handling because all saving happens in onSeeking.
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // Same pattern as the FPS bar, against its own preference key.
        int renderingQualityProgress = PrefUtils.with(this).getRenderingQualityProgress();
        renderingQualitySeekBar.setProgress(renderingQualityProgress);
        renderingQualitySeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                PrefUtils.with(QualityActivity.this).setRenderingQualityProgress(progress);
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
     * Only nextBtn uses this listener. finish() drops this screen from the back stack.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, BoostActivity.class));
        finish();
    }
}
