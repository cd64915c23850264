/*
 * Shows the settings screen, where five check boxes each mirror a stored PrefUtils flag. onCreate
 * loads each box from its stored value and then attaches listeners that write each toggle straight
 * back, so there is no separate save step. The back button closes the screen, and the privacy
 * policy row opens the policy page in another app through a view intent.
 */
package com.evvonex.gamingtools.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.evvonex.gamingtools.PrefUtils;
import com.evvonex.gamingtools.R;

/**
 * Is its own click listener for the back button and the privacy policy row; the check boxes use
 * separate change listeners.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView actionBarTitle;
    private ImageView backBtn;
    private AppCompatCheckBox cleaningScheduleCheckBox, ramBoostCheckBox, autoBoostCheckBox,
            fpsOverlayCheckBox, pingBoostCheckBox;
    private View privacyPolicyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        actionBarTitle = findViewById(R.id.actionBarTitle);
        backBtn = findViewById(R.id.backBtn);
        cleaningScheduleCheckBox = findViewById(R.id.cleaningScheduleCheckBox);
        ramBoostCheckBox = findViewById(R.id.ramBoostCheckBox);
        autoBoostCheckBox = findViewById(R.id.autoBoostCheckBox);
        fpsOverlayCheckBox = findViewById(R.id.fpsOverlayCheckBox);
        privacyPolicyContainer = findViewById(R.id.privacyPolicyContainer);
        pingBoostCheckBox = findViewById(R.id.pingBoostCheckBox);

        backBtn.setOnClickListener(this);
        privacyPolicyContainer.setOnClickListener(this);

        actionBarTitle.setText(getString(R.string.setting));

        // Each flag is read through its own PrefUtils.with(this) call; these values are the states
        // the boxes start in.
        boolean isRamBoostOn = PrefUtils.with(this).getRamBoost();
        boolean isCleaningScheduleOn = PrefUtils.with(this).getCleaningSchedule();
        boolean isAutoBoostOn = PrefUtils.with(this).getAutoBoost();
        boolean isFPSOverlayOn = PrefUtils.with(this).getFPSOverlayOn();
        boolean isPingBoostOn = PrefUtils.with(this).getPingBoost();

        // The boxes are set before any change listener is attached, so these setChecked calls
        // write nothing back to PrefUtils. Attaching the listeners first would echo each loaded
        // value into a needless save.
        ramBoostCheckBox.setChecked(isRamBoostOn);
        cleaningScheduleCheckBox.setChecked(isCleaningScheduleOn);
        autoBoostCheckBox.setChecked(isAutoBoostOn);
        fpsOverlayCheckBox.setChecked(isFPSOverlayOn);
        pingBoostCheckBox.setChecked(isPingBoostOn);

        // Each listener saves only its own setting, right away, with the new checked state, so a
        // toggle is stored even if the user leaves without pressing anything else.
        cleaningScheduleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.with(SettingActivity.this).setCleaningSchedule(isChecked);
            }
        });

        ramBoostCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.with(SettingActivity.this).setRamBoost(isChecked);
            }
        });

        autoBoostCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.with(SettingActivity.this).setAutoBoost(isChecked);
            }
        });

        fpsOverlayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.with(SettingActivity.this).setFPSOverlayOn(isChecked);
            }
        });

        pingBoostCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefUtils.with(SettingActivity.this).setPingBoost(isChecked);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; other ids are ignored.
        switch (view.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.privacyPolicyContainer:
                // ACTION_VIEW with an https Uri lets the system pick a browser or other handler,
                // and this screen stays open behind it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://policy.example/privacy"));
                startActivity(intent);
                break;
        }
    }
}
