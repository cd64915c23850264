/*
 * Shows a four-step progress screen for the app whose package name arrives in the intent extra,
 * then launches that app. onCreate binds the views, fills in the icon and the text of the last
 * step, draws four random durations and starts one chained animation. Each step slides its row in,
 * holds it for its random time, then swaps its spinner for a check mark. The last step's stop
 * callback calls openApp, which calls ramBooster.clearRAM, shows a toast, starts the app's launch
 * intent and finishes this screen.
 */
package com.evvonex.gamingtools.lauchapp;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.github.ybq.android.spinkit.SpinKitView;
import com.evvonex.gamingtools.PrefUtils;
import com.evvonex.gamingtools.R;
import com.evvonex.gamingtools.ui.BaseActivity;

import java.util.Random;

public class BoostLaunchGameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backBtn;
    private ImageView appIcon;
    private LinearLayout stepContainer1;
    private SpinKitView stepLoading1;
    private ImageView stepCheck1;
    private LinearLayout stepContainer2;
    private SpinKitView stepLoading2;
    private ImageView stepCheck2;
    private LinearLayout stepContainer3;
    private SpinKitView stepLoading3;
    private ImageView stepCheck3;
    private LinearLayout stepContainer4;
    private SpinKitView stepLoading4;
    private ImageView stepCheck4;
    private TextView lastStepBoostTv;

    /**
     * Read from the intent in getAppData and used again in openApp to build the launch intent.
     */
    private String packageName;
    /**
     * Hold time in milliseconds for each step's timed wait; the chain copies these values when
     * startScanAnim builds it, so they must be set before that call.
     */
    private int step1ScanTime = 0;
    private int step2ScanTime = 0;
    private int step3ScanTime = 0;
    private int step4ScanTime = 0;

    /**
     * Kept in a field so onDestroy can reach the running chain.
     */
    private ViewAnimator scanViewAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_launch_game);

        backBtn = findViewById(R.id.backBtn);
        stepContainer1 = findViewById(R.id.stepContainer1);
        stepLoading1 = findViewById(R.id.stepLoading1);
        stepCheck1 = findViewById(R.id.stepCheck1);
        stepContainer2 = findViewById(R.id.stepContainer2);
        stepLoading2 = findViewById(R.id.stepLoading2);
        stepCheck2 = findViewById(R.id.stepCheck2);
        stepContainer3 = findViewById(R.id.stepContainer3);
        stepLoading3 = findViewById(R.id.stepLoading3);
        stepCheck3 = findViewById(R.id.stepCheck3);
        stepContainer4 = findViewById(R.id.stepContainer4);
        stepLoading4 = findViewById(R.id.stepLoading4);
        stepCheck4 = findViewById(R.id.stepCheck4);
        appIcon = findViewById(R.id.appIcon);
        lastStepBoostTv = findViewById(R.id.lastStepBoost);

        backBtn.setOnClickListener(this);
        // getAppData and startGenRanNum must run before startScanAnim: the chain takes its
        // durations when it is built, and the last step's text should be set before that row
        // shows.
        getAppData();
        startGenRanNum();
        startScanAnim();
    }

    // read the package name and show the app's icon and boost text
    private void getAppData() {
        Intent intent = getIntent();
        packageName = intent.getStringExtra("BOOSTING_APP_PACKAGE_NAME");

        try {
            Drawable icon = getPackageManager().getApplicationIcon(packageName);
            appIcon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the package cannot be found, the label falls back to a string resource instead of
        // throwing.
        final PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : getString(R.string.app));

        String boostApp = getString(R.string.optimize) + " " + applicationName;
        // Later checks overwrite earlier ones: with both turbo settings on, the third branch wins
        // and lists both names; with neither on, the text stays as the optimize message.
        if (PrefUtils.with(this).getCpuTurbo()) {
            boostApp = getString(R.string.cpu_turbo) + " " + getString(R.string.will_be_applied);
        }
        if (PrefUtils.with(this).getGpuTurbo()) {
            boostApp = getString(R.string.gpu_turbo) + " " + getString(R.string.will_be_applied);
        }
        if (PrefUtils.with(this).getCpuTurbo() && PrefUtils.with(this).getGpuTurbo()) {
            boostApp = getString(R.string.cpu_turbo) + ", " +  getString(R.string.gpu_turbo) + " " + getString(R.string.will_be_applied);
        }
        lastStepBoostTv.setText(boostApp);
    }

    private void startGenRanNum() {
        step1ScanTime = getRandomInt();
        step2ScanTime = getRandomInt();
        step3ScanTime = getRandomInt();
        step4ScanTime = getRandomInt();
    }

    private void startScanAnim() {

        // step 1
        scanViewAnimator = ViewAnimator
                .animate(stepContainer1).slideRightIn().duration(1500).onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // The first step's start hides rows 2 to 4, so each later row appears only
                        // when its own slide-in begins.
                        stepContainer1.setVisibility(View.VISIBLE);
                        stepContainer2.setVisibility(View.GONE);
                        stepContainer3.setVisibility(View.GONE);
                        stepContainer4.setVisibility(View.GONE);
                    }
                })
                .thenAnimate(stepContainer1).alpha(1f, 1f).duration(step1ScanTime).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Fires after the row has been held for step1ScanTime; the alpha from 1 to
                        // 1 changes nothing visible and serves only as a timed wait.
                        stepCheck1.setVisibility(View.VISIBLE);
                        stepLoading1.setVisibility(View.GONE);
                    }
                })

        // step 2
        .thenAnimate(stepContainer2).slideRightIn().duration(1500).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                stepContainer2.setVisibility(View.VISIBLE);
            }
        })
        .thenAnimate(stepContainer2).alpha(1f, 1f).duration(step2ScanTime).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                stepCheck2.setVisibility(View.VISIBLE);
                stepLoading2.setVisibility(View.GONE);
            }
        })

        // step 3
        .thenAnimate(stepContainer3).slideRightIn().duration(1500).onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        stepContainer3.setVisibility(View.VISIBLE);
                    }
                })
        .thenAnimate(stepContainer3).alpha(1f, 1f).duration(step3ScanTime).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        stepCheck3.setVisibility(View.VISIBLE);
                        stepLoading3.setVisibility(View.GONE);
                    }
                })

        // step 4
        .thenAnimate(stepContainer4).slideRightIn().duration(1500).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                stepContainer4.setVisibility(View.VISIBLE);
            }
        })
        .thenAnimate(stepContainer4).alpha(1f, 1f).duration(step4ScanTime).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The last check mark appears just before openApp, which ends this screen
                        // when the app can be launched.
                        stepCheck4.setVisibility(View.VISIBLE);
                        stepLoading4.setVisibility(View.GONE);

                        // open boosted app
                        openApp();

                    }
                })

        .start();
    }

    @Override
    protected void onDestroy() {
        // The chain is cancelled with the screen, so a destroyed instance never opens the app.
        scanViewAnimator.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
        }

    }

    /**
     * nextInt(4000) gives 0 to 3999, so the result lies between 2000 and 5999 ms; with four 1500
     * ms slide-ins, the whole chain takes 14000 to 29996 ms.
     */
    private int getRandomInt() {
        Random rand = new Random();
        return rand.nextInt(6000 - 2000) + 2000;
    }

    void openApp() {

        ramBooster.clearRAM();

        PackageManager manager = getPackageManager();
        // A package with no launcher activity, or one that is not installed, gives null; the
        // method then shows only an error toast and returns without finishing, so the screen stays
        // open.
        Intent i = manager.getLaunchIntentForPackage(packageName);
        if (i == null) {
            Toast.makeText(this, R.string.app_boosted_error, Toast.LENGTH_SHORT).show();
            return;
        }
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        // Here the fallback label is fixed text, unlike the string resource used in getAppData.
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");

        Toast.makeText(this, applicationName + " " + getString(R.string.is_boosted), Toast.LENGTH_SHORT).show();
        startActivity(i);
        // Calling finish after startActivity removes this screen from the back stack, so leaving
        // the launched app does not show the progress screen again.
        finish();
    }

}
