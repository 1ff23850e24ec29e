/*
 * Runs the launch sequence. initView colours the bars and starts a file scan. After a six-second
 * delay the app shows either a blocking update dialog or the app-open ad, and every ad outcome
 * leads to the storage-permission check. That check branches by API level, asks again until access
 * is granted, and then routes to the passcode screen or straight to MainActivity. A URI in the
 * launching intent is passed on to MainActivity. The splash finishes itself after starting
 * MainActivity, or right after starting the passcode screen when there is no URI.
 */
package com.velvatra.cloudexplorer.screen.splash

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import com.ads.control.activity.JNIUtil
import com.ads.control.admob.AdsOpenManager
import com.velvatra.cloudexplorer.R
import com.velvatra.cloudexplorer.base.BaseActivitySplash
import com.velvatra.cloudexplorer.databinding.SplashActivityBinding
import com.velvatra.cloudexplorer.dialogui.DialogAskPermission
import com.velvatra.cloudexplorer.screen.main.MainActivity
import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity
import com.velvatra.cloudexplorer.utils.Toolbox
import ads.AdDisplayManager
import ads.UpdateClickListener
import app.MyApplication
import config.RemoteConfig
import dialog.UpdateAppDialog
import com.velvatra.cloudexplorer.utils.PermissionUtils
import prefs.AppPrefs

class SplashActivity : BaseActivitySplash<SplashActivityBinding>() {
    override fun initView() {
        window.navigationBarColor = resources.getColor(R.color.color_primary)
        Toolbox.setFullDarkStatusBar(this)
        changeScreen()
    }


    private fun changeScreen() {
        // The scan starts before the delay so it can run while the splash is shown; its result is
        // not read here.
        globalViewModel.value.scanAllFile()
        // postDelayed runs the block on the main thread after 6000 ms and nothing here cancels it,
        // so the guard below is what stops it acting on a finished activity.
        Handler().postDelayed({
            if (isFinishing || isDestroyed) return@postDelayed
            val appOpenManager = MyApplication.getInstance().appOpenManager
            val callback = object : AdsOpenManager.AdCallback {
                // Failure and success both go on to permissions, which close the splash once they
                // open the next screen. onShow only adjusts the interstitial timer.
                override fun onFailed() {
                    showDialogPermission()
                }

                override fun onShow() {
                    val adDisplayManager = AdDisplayManager.getInstance()
                    val currentTimeMillis = System.currentTimeMillis()
                    // Example: with inter_distance 30 and inter_distance_start_after_open 10, the
                    // stored time is set 20,000 ms in the past.
                    val interDistance = RemoteConfig.getInstance().getLong("inter_distance")
                    // Shift the last shown time so the next interstitial waits only "inter_distance_start_after_open" seconds
                    adDisplayManager.lastInterstitialTime = currentTimeMillis - (interDistance - RemoteConfig.getInstance()
                        .getLong("inter_distance_start_after_open")) * 1000
                }

                override fun onSuccess() {
                    showDialogPermission()
                }
            }
            val versionName = JNIUtil.getVersionName(this)
            val appPackageName = packageName
            val versionUpdate = RemoteConfig.getInstance().getString("version_update")
            val forceUpdate = RemoteConfig.getInstance().getBoolean("force_update")
            // Any difference between the remote version string and this build's name triggers the
            // dialog, whether the remote version is newer or older. This branch never reaches
            // showDialogPermission, so the user stays on a dialog that cannot be cancelled and
            // whose only handler is the OK button.
            if (forceUpdate && versionUpdate != versionName) {
                val dialog = UpdateAppDialog(this)
                dialog.requestWindowFeature(1)
                dialog.requestWindowFeature(1)
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.ads_dialog_updateapp)
                dialog.window!!.setLayout(-1, -2)
                dialog.window!!.setGravity(80)
                dialog.findViewById<android.view.View>(R.id.btn_ok)!!
                    .setOnClickListener(UpdateClickListener(appPackageName, this))
                dialog.show()
            } else {
                val openAdLoader = appOpenManager.openAdLoader
                // With no loaded ad, the flow still goes on through the failure path.
                if (openAdLoader != null) {
                    openAdLoader.show(callback)
                } else {
                    callback.onFailed()
                }
            }
        }, 6000)
    }

    /**
     * Each pass checks access again, so a grant ends the loop by opening the next screen and a
     * refusal shows the request again.
     */
    fun showDialogPermission() {
        if (Build.VERSION.SDK_INT >= 30) {
            // From API 30 the check is for all-files access, not the runtime storage permission;
            // the dialog explains first and its action asks for access.
            if (!Environment.isExternalStorageManager()) {
                DialogAskPermission.newInstance {
                    requestPermissionStorage {
                        // A refusal reopens the explanation dialog, so the user cannot get past
                        // the splash without granting access.
                        if (it) {
                            // Mở màn hình chính nếu quyền được cấp
                            if (AppPrefs.getBoolean(
                                    "show password app",
                                    false
                                ) && !TextUtils.isEmpty(AppPrefs.getString("password open app"))
                            ) {
                                openAppWithPassCode()
                            } else {
                                openAppNotPassCode()
                            }
                        } else {
                            // Yêu cầu quyền lần nữa khi người dùng từ chối
                            showDialogPermission()
                        }
                    }
                }.show(supportFragmentManager)
            } else {
                // Password mode needs both the flag and a non-empty stored password; with the flag
                // on but an empty password, the app opens MainActivity.
                if (AppPrefs.getBoolean(
                        "show password app",
                        false
                    ) && !TextUtils.isEmpty(AppPrefs.getString("password open app"))
                ) {
                    openAppWithPassCode()
                } else {
                    openAppNotPassCode() // Mở màn hình chính nếu quyền đã được cấp
                }
            }
        } else {
            // API 23 to 29 use the runtime WRITE_EXTERNAL_STORAGE permission; below 23 it is
            // granted at install, so those devices take the else branch.
            if (Build.VERSION.SDK_INT >= 23 && !PermissionUtils.hasPermission(
                    this@SplashActivity, "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            ) {
                val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
                if (!PermissionUtils.hasAllPermissions(this@SplashActivity, permissions)) {
                    // The grant comes back here and goes on as above.
                    requestPermissionStorage {
                        if (it) showDialogPermission()
                        else DialogAskPermission.newInstance { showDialogPermission() }.show(supportFragmentManager)
                    }
                }
            } else {
                if (AppPrefs.getBoolean(
                        "show password app",
                        false
                    ) && !TextUtils.isEmpty(AppPrefs.getString("password open app"))
                ) {
                    openAppWithPassCode()
                } else {
                    openAppNotPassCode() // Mở màn hình chính nếu quyền đã được cấp
                }
            }
        }
    }

    /**
     * With a launch URI, the splash stays open and the passcode screen's callback opens
     * MainActivity with that URI. Without one, the passcode screen gets the other flag value and
     * the splash finishes at once.
     */
    private fun openAppWithPassCode() {
        if (this.intent.data != null) {
            PassCodeActivity.start(this, "password open app", false) {
                openAppNotPassCode()
            }
        } else {
            PassCodeActivity.start(this, "password open app", true, null)
            finish()
        }
    }

    override fun initControl() {
    }


    private fun openAppNotPassCode() {
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        // Forwarding the launching intent's data lets a link or file that opened the app reach
        // MainActivity.
        if (this@SplashActivity.intent.data != null) {
            intent.data = this@SplashActivity.intent.data
        }
        startActivity(intent)
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish()
    }

    override fun getViewBinding(): SplashActivityBinding {
        return SplashActivityBinding.inflate(LayoutInflater.from(this))
    }
}
