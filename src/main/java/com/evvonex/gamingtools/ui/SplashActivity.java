/*
 * Collects the installed non-system apps on a background thread while the splash layout is shown,
 * then opens MainActivity. For each app it builds an AppData with package and label for PrefUtils,
 * and an AppInfo with label, package, icon and selected flag for appInfoDao. Each AppInfo keeps
 * the selected flag of any row already stored for that package. MainActivity opens whether the
 * work succeeds or fails, and the subscription is held in compositeDisposable.
 */
package com.evvonex.gamingtools.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.evvonex.gamingtools.AppData;
import com.evvonex.gamingtools.PrefUtils;
import com.evvonex.gamingtools.R;
import com.evvonex.gamingtools.lauchapp.AppInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        updateAppNameList();
    }

    private void updateAppNameList() {
        // Observable.just(true) only triggers the pipeline. subscribeOn(io) moves the map, with
        // its package queries and database calls, off the main thread, and observeOn brings the
        // result back for navigation.
        Disposable disposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, List<AppData>>() {
                    @Override
                    public List<AppData> apply(Boolean b) {
                        List<AppData> list = new ArrayList<>();

                        // The 0 flags argument asks for no extra metadata on each ApplicationInfo.
                        PackageManager packageManager = getPackageManager();
                        List<ApplicationInfo> packages =
                                packageManager.getInstalledApplications(0);

                        ArrayList<AppInfo> appInfos = new ArrayList<>();

                        for (ApplicationInfo packageInfo : packages) {
                            // Keeps only apps whose FLAG_SYSTEM bit is clear, so apps marked as
                            // system apps are left out of both lists.
                            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                                String appName = packageManager.getApplicationLabel(packageInfo).toString();
                                String packageName = packageInfo.packageName;
                                // Icon loading also runs here on the io thread, one call for each
                                // kept app.
                                Drawable icon = packageInfo.loadIcon(packageManager);
                                list.add(new AppData(packageName, appName));

                                AppInfo appInfo = new AppInfo();
                                appInfo.setAppName(appName);
                                appInfo.setPackageName(packageName);
                                appInfo.setIcon(icon);
                                appInfo.setSelected(false);

                                // Looks up the stored row for this package so an earlier selection
                                // survives the rescan; a package with no row keeps selected false.
                                AppInfo savedAppInfo = SplashActivity.this.appInfoDao
                                        .getAppByPackageName(packageName);
                                if (savedAppInfo != null) {
                                    appInfo.setSelected(savedAppInfo.getSelected());
                                }

                                appInfos.add(appInfo);
                            }
                        }
                        // Both writes happen once, after the loop: the name list goes to PrefUtils
                        // and the whole AppInfo list goes to appInfoDao in a single call.
                        PrefUtils.with(SplashActivity.this).saveAppNameList(list);
                        SplashActivity.this.appInfoDao.insertAppInfos(appInfos);
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppData>>() {
                    @Override
                    public void accept(List<AppData> appDataList) {
                        // Runs on the main thread; finishing the splash removes it from the back
                        // stack, so Back from MainActivity does not return here.
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        SplashActivity.this.startActivity(intent);
                        SplashActivity.this.finish();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the error is logged and MainActivity still opens, so the
                        // launch does not stop on the splash screen.
                        Timber.e(throwable.getLocalizedMessage());
                        SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        SplashActivity.this.finish();
                    }
                });
        // Holding the disposable lets the background work be disposed together with the screen if
        // it closes first.
        compositeDisposable.add(disposable);
    }
}
