/*
 * Shows the home screen's grid of quick-access shortcuts and opens the matching screen when one is
 * tapped, after handing control to the interstitial ad manager. The entry list comes from
 * MainViewModel.listQuickAccess, and an "add" tile is always appended to it. Sizes arrive
 * separately as (titleId, size) pairs from the global view model and are patched into the matching
 * adapter items. Bus events toggle the fragment's visibility, push new selections to the view
 * model or request size refreshes. Because the adapter is lateinit, initView must run before
 * initObserver or any bus event touches it.
 */
package com.velvatra.cloudexplorer.screen.main

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import ads.AdDisplayManager as InterstitialAdsManager
import app.media.StorageSizes.StorageDirs
import com.velvatra.cloudexplorer.R
import com.velvatra.cloudexplorer.base.BaseActivity
import com.velvatra.cloudexplorer.base.BaseViewModelFragment
import com.velvatra.cloudexplorer.base.rx.RxBusHelper
import com.velvatra.cloudexplorer.databinding.FragmentHomeQuickAccessBinding
import com.velvatra.cloudexplorer.dialogui.DialogMessage
import com.velvatra.cloudexplorer.dialogui.DialogQuickAccess
import com.velvatra.cloudexplorer.model.FileData
import com.velvatra.cloudexplorer.screen.apk.ApksActivity
import com.velvatra.cloudexplorer.screen.appmanager.AppManagerActivity
import com.velvatra.cloudexplorer.screen.compressed.CompressedActivity
import com.velvatra.cloudexplorer.screen.document.DocumentActivity
import com.velvatra.cloudexplorer.screen.main.adapter.QuickAccessAdapter
import com.velvatra.cloudexplorer.screen.music.MusicActivity
import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity
import com.velvatra.cloudexplorer.screen.photo.PhotoBucketActivity
import com.velvatra.cloudexplorer.screen.recentfile.RecentFilesActivity
import com.velvatra.cloudexplorer.screen.storage.StorageActivity
import com.velvatra.cloudexplorer.screen.trash.SpecialActivity
import com.velvatra.cloudexplorer.screen.video.VideoBucketActivity
import com.velvatra.cloudexplorer.utils.Config
import prefs.AppPrefs

class HomeQuickAccessKtFragment : BaseViewModelFragment<FragmentHomeQuickAccessBinding, MainViewModel>() {
    /**
     * Set only in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: QuickAccessAdapter

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeQuickAccessBinding {
        return FragmentHomeQuickAccessBinding.inflate(inflater,container,false)
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun initView() {
        super.initView()
        // Starts empty and is filled by the listQuickAccess observer in initObserver.
        adapter = QuickAccessAdapter(arrayListOf(),context)
        binding.rcv.adapter = adapter
        // Navigation runs only inside the lambda passed to the ad manager, so when it happens, and
        // whether it happens, depends on that manager.
        adapter.setCallBackAdapter { item ->
            InterstitialAdsManager.getInstance().showInterstitialAds {
                openScreenFunction(item)
            }
        }
    }
    /**
     * Dispatches on titleId; an item whose titleId matches no branch does nothing. Most branches
     * use the host activity's activityLauncher, while Downloads, Safe Box and Trash use their
     * activities' own start helpers.
     */
    private fun openScreenFunction(data: FileData) {
        when (data.titleId) {
            Config.TYPE_QUICK_ACCESS.DOCUMENTS.titleId -> baseActivity.activityLauncher.launch(
                Intent(activity, DocumentActivity::class.java)
            )

            Config.TYPE_QUICK_ACCESS.MUSIC.titleId -> baseActivity.activityLauncher.launch(
                Intent(
                    activity,
                    MusicActivity::class.java
                )
            )

            Config.TYPE_QUICK_ACCESS.PHOTOS.titleId -> baseActivity.activityLauncher.launch(
                Intent(activity, PhotoBucketActivity::class.java)
            )

            Config.TYPE_QUICK_ACCESS.VIDEOS.titleId -> baseActivity.activityLauncher.launch(
                Intent(activity, VideoBucketActivity::class.java)
            )

            Config.TYPE_QUICK_ACCESS.APK.titleId -> baseActivity.activityLauncher.launch(
                Intent(activity, ApksActivity::class.java)
            )

            Config.TYPE_QUICK_ACCESS.APP_MANAGER.titleId -> baseActivity.activityLauncher.launch(
                Intent(
                    activity,
                    AppManagerActivity::class.java
                )
            )

            Config.TYPE_QUICK_ACCESS.RECENT_FILE.titleId -> baseActivity.activityLauncher.launch(
                Intent(activity, RecentFilesActivity::class.java)
            )

            Config.TYPE_QUICK_ACCESS.DOWNLOADS.titleId -> StorageActivity.start(
                requireActivity(),
                StorageDirs.DownloadsDir
            )

            Config.TYPE_QUICK_ACCESS.COMPRESSED.titleId -> baseActivity.activityLauncher.launch(
                Intent(
                    activity,
                    CompressedActivity::class.java
                )
            )

            // The Safe Box is reached either through the setup dialog or through the passcode
            // screen, depending on whether a password is stored.
            Config.TYPE_QUICK_ACCESS.SAFE_BOX.titleId -> {
                // TextUtils.isEmpty is true for both null and an empty string, so a missing
                // password leads to the setup dialog.
                if (TextUtils.isEmpty(AppPrefs.getPassword("password open app"))) {
                    DialogMessage.Builder().setTitle(getString(R.string.safe_box))
                        .setDescription(getString(R.string.set_safebox_password_first))
                        .setNegative(getString(R.string.cancel)) { dialog -> dialog.dismiss() }
                        .setPositive(getString(R.string.set_now)) { dialog, _ ->
                            dialog.dismiss()
                            showDialogPasswordSafeBox(true)
                        }
                        .build().show(parentFragmentManager)
                } else {
                    // The key string passed here must match the one checked above, or the passcode
                    // screen would verify a different stored password than the one tested.
                    PassCodeActivity.start(
                        requireActivity() as BaseActivity<*>,
                        "password open app"
                    ) {
                        // The Safe Box directory is resolved from the activity each time, not
                        // cached.
                        SpecialActivity.start(
                            requireActivity(),
                            StorageDirs.getSafeBoxDir(requireActivity())
                        )
                    }
                }
            }

            Config.TYPE_QUICK_ACCESS.TRASH.titleId -> SpecialActivity.start(
                requireActivity(),
                StorageDirs.getTrashDir(requireContext())
            )

            // The "add" tile opens the picker in the child fragment manager, so the dialog is tied
            // to this fragment.
            Config.TYPE_QUICK_ACCESS.ADD.titleId -> DialogQuickAccess().show(childFragmentManager)

        }

    }

    override fun onReceivedEvent(event: RxBusHelper.RxBusType?, value: Any?) {
        when (event) {
            RxBusHelper.RxBusType.SEARCH_HOME -> {
                // Throws if value is null or not a Boolean.
                view?.visibility = if (value as Boolean) View.VISIBLE else View.GONE
            }

            RxBusHelper.RxBusType.UPDATE_QUICK_ACCESS -> {
                // The cast is unchecked, so the element types of the list are not verified here.
                viewModel.updateQuickAccess(adapter, value as List<FileData>)
            }


            RxBusHelper.RxBusType.FETCH_QUICK_ACCESS -> {
                fetchSizeQuickAccess(value as List<Int>)
            }

            RxBusHelper.RxBusType.NOTIFY_UPDATE_ALL_FILE -> {
                viewModel.getAllQuickAccessSelected()
            }

            // Every remaining bus type, and null, is ignored on purpose.
            RxBusHelper.RxBusType.DELETE_PHOTO_SLIDE, RxBusHelper.RxBusType.CLICK_EDIT, RxBusHelper.RxBusType.CLICK_PROPERTIES, RxBusHelper.RxBusType.CLICK_DELETE, RxBusHelper.RxBusType.UPDATE_HOME_DATA, RxBusHelper.RxBusType.ADDED_FILE_TYPE, RxBusHelper.RxBusType.UNINSTALL_APP, RxBusHelper.RxBusType.OPEN, RxBusHelper.RxBusType.PLAY_STORE, RxBusHelper.RxBusType.SHARE, RxBusHelper.RxBusType.PROPERTIES_APP_INFO, RxBusHelper.RxBusType.SORT_BY_ALL, RxBusHelper.RxBusType.NOTIFY_UPDATE_ADVANCE_SETTING, null -> {}
        }
    }

    // The recent files entry is always refreshed together with the requested types.
    fun fetchSizeQuickAccess(type: List<Int>) {
        // The recent files id always comes first. For example, requested [DOCUMENTS, MUSIC]
        // becomes [RECENT_FILE, DOCUMENTS, MUSIC]. If RECENT_FILE is already requested, it appears
        // twice, because no duplicates are removed.
        val listType = mutableListOf<Int>()
        listType.add(Config.TYPE_QUICK_ACCESS.RECENT_FILE.titleId)
        (listType + type).let {
            // A request made while the fragment is paused waits until it is resumed.
            lifecycleScope.launchWhenResumed {
                globalViewModel.value.fetchSizeWithTypeQuickAccess(it.toMutableList())
            }
        }
    }

    override fun initObserver() {
        // For each (titleId, size) pair, only the first item with that titleId is updated. The
        // whole adapter is then refreshed even when nothing matched.
        globalViewModel.value.pairTypeSizeLiveData.observe(viewLifecycleOwner) {
            val list = adapter.getList()
            val size = list.size
            for (i in 0 until size) {
                val fileData = list[i]
                // The !! throws if the adapter list holds a null entry.
                if (fileData!!.titleId == it.first) {
                    fileData.size = it.second

                    break
                }
            }
            adapter.notifyDataSetChanged()
        }
        // The load is started before observing. LiveData delivers its latest value to a new
        // observer, so a result that arrives early is still received.
        viewModel.getAllQuickAccessSelected()
        viewModel.listQuickAccess.observe(viewLifecycleOwner) {
            val list = mutableListOf<FileData>()
            list.addAll(it)
            // The "add" tile is rebuilt and placed last on every emission, so it never comes from
            // the view model's list.
            list.add(FileData(Config.TYPE_QUICK_ACCESS.ADD.titleId, 0, 0L, Config.TYPE_QUICK_ACCESS.ADD.iconId))
            adapter.addDatas(list)
        }
    }

    override fun initData() {}

    override fun initControl() {}

}
