/*
 * Shows the onboarding pager and then hands over to SplashActivity. If the "firt install" flag is
 * false, it goes straight to the splash screen. Otherwise the Next button steps through the pages.
 * On the page at index 2 it opens a dialog whose callback requests storage permission, and only a
 * granted request moves on to the splash.
 */
package com.velvatra.cloudexplorer.screen.intro

import android.content.Intent
import android.view.LayoutInflater
import com.velvatra.cloudexplorer.R
import com.velvatra.cloudexplorer.base.BaseActivity
import com.velvatra.cloudexplorer.databinding.ActivityIntroBinding
import com.velvatra.cloudexplorer.dialogui.DialogAskPermission
import com.velvatra.cloudexplorer.screen.splash.SplashActivity
import com.velvatra.cloudexplorer.utils.Config
import com.velvatra.cloudexplorer.utils.Toolbox
import indicator.PagerIndicatorLinker
import prefs.AppPrefs

class IntroActivity : BaseActivity<ActivityIntroBinding>() {

    override fun getViewBinding() = ActivityIntroBinding.inflate(LayoutInflater.from(this))

    private fun gotoSplashActivity(){
        // finish removes this screen from the back stack, so pressing back from the splash does
        // not return here.
        activityLauncher.launch(Intent(this, SplashActivity::class.java))
        finish()
    }

    override fun initView() {
        window.navigationBarColor = resources.getColor(R.color.color_primary)
        // The default of true means that when no value is stored, the intro is shown.
        if (!AppPrefs.getBoolean("firt install", true)){
            activityLauncher.launch(Intent(this, SplashActivity::class.java))
            finish()
        }
        Toolbox.setFullDarkStatusBar(this)

        //intro panel
        binding.viewpager.adapter = IntroPagerAdapter(Config.Intro.values().toList())
        // Links the page indicator to the pager so it tracks the current page.
        PagerIndicatorLinker().link(binding.indicator, binding.viewpager)
    }

    override fun initControl() {
        binding.btnNext.setOnClickListener {
            // on the last intro page ask for storage permission, otherwise move to the next page
            if (binding.viewpager.currentItem == 2) {
                // Index 2 is treated as the last page, which matches only when Config.Intro has
                // three values; if permission is refused nothing happens and the user stays here.
                DialogAskPermission.newInstance {
                    requestPermissionStorage { grant ->
                        if (grant) gotoSplashActivity()
                    }
                }.show(supportFragmentManager)
            } else {
                binding.viewpager.setCurrentItem(binding.viewpager.currentItem + 1, true)
            }
        }
    }
}
