/*
 * Lets the user toggle three boost options, each mirrored to a PrefUtils flag: the first box is
 * CPU turbo, the second GPU turbo, and the third internet speed-up. onCreate labels the boxes from
 * the inherited boostOptions list, loads the stored values, and only then attaches the change
 * listeners. The Next button replaces this screen with BoostActivity, and an optional settings
 * button opens SettingActivity.
 */
package com.evvonex.gamingtools.gfx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.evvonex.gamingtools.PrefUtils;
import com.evvonex.gamingtools.R;
import com.evvonex.gamingtools.ui.BaseActivity;
import com.evvonex.gamingtools.ui.SettingActivity;

public class BoostOptionActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatCheckBox radioButton1, radioButton2, radioButton3;
    private Button nextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_option);
        nextBtn = findViewById(R.id.nextBtn);
        radioButton1 = findViewById(R.id.radioButton1);
        radioButton2 = findViewById(R.id.radioButton2);
        radioButton3 = findViewById(R.id.radioButton3);
        // boostOptions must hold at least three entries; entries 0, 1 and 2 label the boxes in
        // order.
        radioButton1.setText(boostOptions.get(0));
        radioButton2.setText(boostOptions.get(1));
        radioButton3.setText(boostOptions.get(2));
        // The stored values are applied before the listeners are attached. Otherwise setChecked
        // would fire the listeners and write the same values straight back to preferences.
        setupValue();
        setupListener();
        nextBtn.setOnClickListener(this);

        // settingBtn is a field inherited from BaseActivity. Layouts without this id return null,
        // so the click handler is attached only when the button exists.
        settingBtn = findViewById(R.id.settingBtn);
        if (settingBtn != null) {
            settingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BoostOptionActivity.this, SettingActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Each flag is read through a fresh PrefUtils.with call, and each box's checked state is set
     * to match.
     */
    private void setupValue() {
        boolean cpuTurbo = PrefUtils.with(BoostOptionActivity.this).getCpuTurbo();
        boolean gpuTurbo = PrefUtils.with(BoostOptionActivity.this).getGpuTurbo();
        boolean speedUpInternetConnection = PrefUtils.with(BoostOptionActivity.this).getSpeedUpInternetConnection();
        radioButton1.setChecked(cpuTurbo);
        radioButton2.setChecked(gpuTurbo);
        radioButton3.setChecked(speedUpInternetConnection);
    }

    /**
     * Every toggle is saved the moment it changes, so nothing needs to be saved when Next is
     * pressed.
     */
    private void setupListener() {
        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.with(BoostOptionActivity.this).setCpuTurbo(isChecked);
            }
        });
        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.with(BoostOptionActivity.this).setGpuTurbo(isChecked);
            }
        });
        radioButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.with(BoostOptionActivity.this).setSpeedUpInternetConnection(isChecked);
            }
        });
    }

    /**
     * Only nextBtn uses this listener. finish() removes this screen from the back stack, so Back
     * from BoostActivity does not return here.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, BoostActivity.class));
        finish();
    }
}
