/*
 * Runs a two-phase scan-and-clean screen built from timed view animations and RxJava counters.
 * onCreate draws random step durations and a random count, then starts one ViewAnimator chain.
 * That chain slides in four step rows, holds each row for its random duration, swaps its spinner
 * for a check mark, and finally calls updateScanDataValue to count up to valueScan. When that
 * count completes, the clean button appears. A click starts a second chain that bounces the rows
 * out in reverse order and then counts valueScan down to zero. When the countdown completes, the
 * cleaning time is recorded in PrefUtils and a CompleteObj is handed to CompleteActivity.
 */
package com.evvonex.gamingtools.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.github.ybq.android.spinkit.SpinKitView;
import com.evvonex.gamingtools.CompleteObj;
import com.evvonex.gamingtools.PrefUtils;
import com.evvonex.gamingtools.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Extends BaseActivity, whose compositeDisposable collects the Rx subscriptions started here; the
 * activity itself is the click listener for the back and clean buttons.
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which updateCleanDataValue passes the CompleteObj; CompleteActivity
     * has to look it up by this same key to get the result.
     */
    public static final String PHONE_CLEANING_COMPLETE_DATA_KEY = "PHONE_CLEANING_COMPLETE_DATA_KEY";

    private ImageView backBtn;
    private LinearLayout stepContainer1, stepContainer2, stepContainer3, stepContainer4;
    private ImageView stepCheck1, stepCheck2, stepCheck3, stepCheck4;
    private SpinKitView stepLoading1, stepLoading2, stepLoading3, stepLoading4;
    private Button cleanBtn;
    private TextView valueScanText, unitText;

    /**
     * Step durations are milliseconds in 2000–5999 from getRandomInt, and totalScanTime is their
     * sum, 8000–23996. valueScan, 50–249, is the top of the count-up, the start of the countdown
     * and the figure in the result text. All stay 0 until startGenRanNum runs.
     */
    private int step1ScanTime = 0, step2ScanTime = 0, step3ScanTime = 0, step4ScanTime = 0,
            totalScanTime = 0, valueScan = 0;

    /**
     * Held as fields so onBackPressed and onDestroy can cancel a running chain; cleanViewAnimator
     * stays null until the clean button is pressed.
     */
    private ViewAnimator scanViewAnimator, cleanViewAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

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
        cleanBtn = findViewById(R.id.cleanBtn);
        valueScanText = findViewById(R.id.valueScanText);
        unitText = findViewById(R.id.unitText);

        backBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);

        // Order matters: startScanAnim reads the step durations while it builds its chain, so
        // drawing them afterwards would leave every hold stage at 0 ms.
        startGenRanNum();
        startScanAnim();
    }

    private void updateScanDataValue() {
        // Emits 1 through valueScan, one every 20 ms from time zero, so the count takes about
        // valueScan × 20 ms, e.g. 150 → 3 s. The subscription is added to compositeDisposable, so
        // it ends with the screen.
        Observable.intervalRange(1, valueScan, 0, 20, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long tick) {
                        // tick runs from 1 to valueScan, so the last value shown equals valueScan,
                        // e.g. 150.
                        valueScanText.setText(String.valueOf(tick));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Nothing earlier sets the button VISIBLE, so it appears only after the
                        // full count. The 3000 ms fadeIn at the end of the scan chain changes
                        // alpha while the button is still GONE, so in effect it only delays the
                        // count-up.
                        cleanBtn.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Fresh random values are drawn each time the screen is created, so every visit shows
     * different timings and a different total.
     */
    private void startGenRanNum() {
        step1ScanTime = getRandomInt();
        step2ScanTime = getRandomInt();
        step3ScanTime = getRandomInt();
        step4ScanTime = getRandomInt();

        totalScanTime = step1ScanTime + step2ScanTime + step3ScanTime + step4ScanTime;

        valueScan = getRandomIntValueScan();
    }

    /**
     * Builds one sequential chain in which each thenAnimate starts after the previous stage ends.
     * Each row gets a 2000 ms slideRightIn, then alpha(1, 1) for its step time; that stage leaves
     * the view unchanged and only waits, and its onStop marks the row done. With step times 3000,
     * 2500, 4000 and 5000 ms, the check marks land at 5, 9.5, 15.5 and 22.5 s, and the count-up
     * starts at 25.5 s.
     */
    private void startScanAnim() {

        scanViewAnimator = ViewAnimator.animate(stepContainer1)
                .slideRightIn()
                .duration(2000)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // The first stage resets the screen: only row 1 shows and the clean button
                        // is hidden, so each later row appears only when its own slide-in starts.
                        stepContainer1.setVisibility(View.VISIBLE);
                        stepContainer2.setVisibility(View.GONE);
                        stepContainer3.setVisibility(View.GONE);
                        stepContainer4.setVisibility(View.GONE);

                        cleanBtn.setVisibility(View.GONE);
                    }
                })
                .thenAnimate(stepContainer1)
                .alpha(1, 1)
                .duration(step1ScanTime)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Row 1's hold has ended, so the check mark replaces the loading spinner;
                        // rows 2 to 4 repeat this in their own onStop.
                        stepCheck1.setVisibility(View.VISIBLE);
                        stepLoading1.setVisibility(View.GONE);
                    }
                })
                .thenAnimate(stepContainer2)
                .slideRightIn()
                .duration(2000)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        stepContainer2.setVisibility(View.VISIBLE);
                    }
                })
                .thenAnimate(stepContainer2)
                .alpha(1, 1)
                .duration(step2ScanTime)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        stepCheck2.setVisibility(View.VISIBLE);
                        stepLoading2.setVisibility(View.GONE);
                    }
                })
                .thenAnimate(stepContainer3)
                .slideRightIn()
                .duration(2000)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        stepContainer3.setVisibility(View.VISIBLE);
                    }
                })
                .thenAnimate(stepContainer3)
                .alpha(1, 1)
                .duration(step3ScanTime)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        stepCheck3.setVisibility(View.VISIBLE);
                        stepLoading3.setVisibility(View.GONE);
                    }
                })
                .thenAnimate(stepContainer4)
                .slideRightIn()
                .duration(2000)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        stepContainer4.setVisibility(View.VISIBLE);
                    }
                })
                .thenAnimate(stepContainer4)
                .alpha(1, 1)
                .duration(step4ScanTime)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        stepCheck4.setVisibility(View.VISIBLE);
                        stepLoading4.setVisibility(View.GONE);
                    }
                })
                .thenAnimate(cleanBtn)
                .fadeIn()
                .duration(3000)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {

                    }
                })
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The count-up starts only after the whole scan chain, including the 3 s
                        // fade stage, has stopped.
                        updateScanDataValue();
                    }
                })
                .start();
    }

    /**
     * Reverses the scan: rows 4 to 1 each bounce out for 3000 ms in turn, 12 s in all, and only
     * the final stage's onStop begins the countdown.
     */
    private void startCleanAnim() {

        cleanViewAnimator = ViewAnimator.animate(stepContainer4)
                .bounceOut()
                .duration(3000)
                .onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // Hidden as soon as cleaning begins, so the button cannot be pressed again
                        // while this chain runs.
                        cleanBtn.setVisibility(View.GONE);
                    }
                })
                .thenAnimate(stepContainer3)
                .bounceOut()
                .duration(3000)
                .thenAnimate(stepContainer2)
                .bounceOut()
                .duration(3000)
                .thenAnimate(stepContainer1)
                .bounceOut()
                .duration(3000)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        updateCleanDataValue();
                    }
                })
                .start();
    }

    /**
     * Counts down at the same 20 ms cadence as the count-up: ticks 1 to valueScan show valueScan
     * minus tick, so 150 gives 149, 148 … 0 over about 3 s. The completion Action then saves the
     * time and moves on.
     */
    private void updateCleanDataValue() {
        Disposable disposable = Observable.intervalRange(1, valueScan, 0, 20, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        valueScanText.setText(String.valueOf(valueScan - tick));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // Stores the completion time in milliseconds since the epoch, so anything
                        // that reads the last cleaning time sees this run.
                        PrefUtils.with(ScanActivity.this).setLastCleaningTime(System.currentTimeMillis());
                        // finish() only marks the activity to close once this callback returns, so
                        // the startActivity below still launches from this context.
                        finish();


                        CompleteObj completeObj = new CompleteObj();
                        completeObj.setTitle(getString(R.string.phone_cleaning));
                        completeObj.setContent(getString(R.string.cleaned) + " " + valueScan + getString(R.string.mb));
                        Intent intent = new Intent(ScanActivity.this, CompleteActivity.class);
                        // putExtra only compiles for supported types, so CompleteObj must be
                        // something like Serializable or Parcelable for this call to work.
                        intent.putExtra(PHONE_CLEANING_COMPLETE_DATA_KEY, completeObj);
                        startActivity(intent);
                    }
                });
        // Added to compositeDisposable, which belongs to BaseActivity, as the count-up
        // subscription is.
        compositeDisposable.add(disposable);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; other ids do nothing.
        switch (view.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.cleanBtn:
                // The clean button is only visible after the count-up completes, so cleaning
                // always starts from a finished scan.
                startCleanAnim();
                break;
        }
    }

    private int getRandomInt() {
        // nextInt(4000) yields 0–3999, so each step lasts 2000–5999 ms.
        return new Random().nextInt(4000) + 2000;
    }

    private int getRandomIntValueScan() {
        // nextInt(200) yields 0–199, so the count lies in 50–249.
        return new Random().nextInt(200) + 50;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() closes the screen first; cancelling afterwards stops any later
        // chain stages from starting. The clean chain can be null here because it exists only
        // after the clean button is pressed.
        if (scanViewAnimator != null)
            scanViewAnimator.cancel();

        if (cleanViewAnimator != null)
            cleanViewAnimator.cancel();
    }

    @Override
    protected void onDestroy() {
        // A rotation destroys the screen without onBackPressed, so both chains stop here too.
        scanViewAnimator.cancel();
        if (cleanViewAnimator != null)
            cleanViewAnimator.cancel();
        super.onDestroy();
    }
}
