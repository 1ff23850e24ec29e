/*
 * Shows a full-screen photo slideshow. On start it copies the shared image list away from the main
 * thread, finds the start photo named in the intent, and feeds path/zero pairs into an
 * auto-cycling slider. viewModel.currentIndex is the shared cursor: the page listener writes it,
 * and the menu and share buttons read it to act on the shown file. Actions that take the photo
 * away go through notifiChangeed, which drops it from both parallel lists, rebuilds the adapter
 * and sends bus events. The status bar is set dark on resume and light on pause.
 */
package com.velvatra.cloudexplorer.screen.photo

import android.os.Handler
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.velvatra.cloudexplorer.R
import com.velvatra.cloudexplorer.base.BaseViewModelActivity
import com.velvatra.cloudexplorer.base.rx.RxBusHelper
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetPhoto
import com.velvatra.cloudexplorer.databinding.ActivitySlideshowBinding
import com.velvatra.cloudexplorer.screen.photo.adapter.SlideImageAdapter
import com.velvatra.cloudexplorer.utils.Config
import com.velvatra.cloudexplorer.utils.Config.FILE_ACTION
import com.velvatra.cloudexplorer.utils.Config.TYPE_QUICK_ACCESS
import com.velvatra.cloudexplorer.utils.Toolbox
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import app.media.shareFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class SlideShowActivityKt : BaseViewModelActivity<ActivitySlideshowBinding, PhotoViewModel>() {
    private var adapter: SlideImageAdapter? = null
    override fun getViewModelClass(): Class<PhotoViewModel> = PhotoViewModel::class.java

    override fun getViewBinding(): ActivitySlideshowBinding {
        return ActivitySlideshowBinding.inflate(LayoutInflater.from(this))
    }

    override fun initControl() {
        binding.imvBack.setOnClickListener {
            finish()
        }
        binding.imvMenu.setOnClickListener {
            // The list can be empty or shorter after a removal, so an out-of-range index returns
            // without opening the sheet.
            if (viewModel.currentIndex >= viewModel.listPhotoSlideShow.size){
                return@setOnClickListener
            }
            val path = viewModel.listPhotoSlideShow[viewModel.currentIndex]
            // The file is captured when the menu opens, and the chosen action is applied to this
            // captured file.
            val file = File(path)
            BottomSheetPhoto.newInstance(viewModel.listPhotoSlideShow[viewModel.currentIndex]) { action ->
                onFileAction(file, action)
            }.show(supportFragmentManager)
        }

        binding.imvShare.setOnClickListener {
            shareCurrentPhoto()
        }
    }

    /**
     * Only MOVE, SAFE_BOX and DELETE refresh the slideshow through notifiChangeed. COPY,
     * BOOK_MASK, RENAME and COMPRESS pass empty callbacks, so the slide lists stay as they are.
     */
    private fun onFileAction(file:File,action: Config.FILE_ACTION) {
        when(action){
            FILE_ACTION.OPEN_WITH -> {
                openFile(file)
            }

            FILE_ACTION.MOVE -> {
                // The folder picker hands back its result as Any, and the cast treats it as a path
                // String.
                chooseFolderToAction { data ->
                    moveFile(data as String, arrayListOf(file)) {
                        notifiChangeed()
                    }
                }
            }

            FILE_ACTION.COPY -> {
                chooseFolderToAction { data ->
                    copyFile(data as String, arrayListOf(file)) {
                    }
                }
            }

            FILE_ACTION.SHARE -> {
                file.shareFile(this)
            }

            FILE_ACTION.BOOK_MASK -> {
                addBookMask(file) {
                }
            }

            FILE_ACTION.RENAME -> {
                showDialogRename2File(file) {
                }
            }

            FILE_ACTION.COMPRESS -> {
                compress(listOf(file)) {
                }
            }

            // The rows without a job for a photo (shortcut, hide, restore...) do nothing.
            FILE_ACTION.DECOMPRESS ->{
            }

            FILE_ACTION.SHORT_CUT -> {
            }

            FILE_ACTION.SAFE_BOX -> {
                addSafeBox(arrayListOf(file)) {
                    notifiChangeed()
                }
            }

            FILE_ACTION.DELETE -> {
                showDialogDelete(arrayListOf(file), true) {
                    notifiChangeed()
                }
            }

            FILE_ACTION.PROPERTIES -> {
                showPropertiesFile(file)
            }

            FILE_ACTION.HIDE ->{
            }

            FILE_ACTION.RESTORE ->{
            }

            FILE_ACTION.PLAY_STORE ->{
            }
            FILE_ACTION.UNINSTALL -> {
            }
            FILE_ACTION.BACKUP -> {
            }
        }
    }

    private fun shareCurrentPhoto() {
        // This is the same bounds guard as the menu button, so sharing does nothing when no photo
        // is at the cursor.
        if (viewModel.currentIndex >= viewModel.listPhotoSlideShow.size) {
            return
        }
        val path = viewModel.listPhotoSlideShow[viewModel.currentIndex]
        File(path).shareFile(this)
    }

    /**
     * Shows a 1-based counter: index 2 in a five-photo list reads "3", the "of" string, then "5".
     * The text is set inside a lifecycleScope coroutine.
     */
    private fun setTextCount(index: Int) {
        lifecycleScope.launch {
            binding.tvTitle.text = (index + 1)
                .toString() + " " + getString(R.string.of) + " " + viewModel.listPhotoSlideShow.size
        }
    }

    override fun initObserver() {
    }

    fun plauPauseSlideShow(play: Boolean) {
        // set page start
        binding.slideview.currentPagePosition = viewModel.currentIndex
        binding.slideview.isAutoCycle = play

        // start auto cycle
        if (play) {
            binding.slideview.startAutoCycle()
        } else {
            // stop auto cycle
            binding.slideview.stopAutoCycle()
        }
        // The toolbar fades out when playing and fades in when pausing. onEnd hides it only after
        // the fade-out, and onStart shows it before the fade-in, so it stays visible while it
        // animates.
        val techniques: Techniques = if (play) {
            Techniques.FadeOut
        } else {
            Techniques.FadeIn
        }

        YoYo.with(techniques).duration(300).onEnd {
            if (play) {
                binding.toolbar.visibility = View.GONE
            }
        }.onStart {
            if (!play) {
                binding.toolbar.visibility = View.VISIBLE
            }
        }.playOn(binding.toolbar)

        // The 300 ms delay matches the fade duration, so full-screen mode switches only after the
        // toolbar animation.
        Handler().postDelayed({
            Toolbox.setFullScreen(this, play)
        }, 300)
    }

    override fun initView() {
        super.initView()

        if (intent == null) {
            return
        }

        lifecycleScope.launch {
            // Loading starts after a 100 ms delay. The list is built on the IO dispatcher, and the
            // slider setup that follows runs back in the lifecycleScope context.
            delay(100)
            showHideLoading(true)
            withContext(Dispatchers.IO) {
                loadSlidePhotos()
            }
            setTextCount(viewModel.currentIndex)

            binding.slideview.apply {
                setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
                autoCycleDirection = SliderView.LAYOUT_DIRECTION_LTR
                // Each slide stays 3 seconds while auto-cycling.
                scrollTimeInSec = 3 // set scroll delay in seconds

            }
            // The adapter is built on listItemSlideShow, the same list that notifiChangeed later
            // edits and hands to a fresh adapter.
            adapter = SlideImageAdapter(viewModel.listItemSlideShow) {
            }
            binding.slideview.setSliderAdapter(adapter!!)
            binding.slideview.currentPagePosition =
                viewModel.currentIndex - binding.slideview.currentPagePosition
            // The listener keeps currentIndex and the counter in step with the visible page.
            // Reaching the last index pauses playback, so with 10 photos cycling stops at position
            // 9.
            binding.slideview.setCurrentPageListener { position ->
                setTextCount(position)
                viewModel.currentIndex = position
                if (viewModel.currentIndex == viewModel.listPhotoSlideShow.size - 1) {
                    plauPauseSlideShow(false)
                }
            }
            showHideLoading(false)
        }
    }

    private suspend fun loadSlidePhotos() {
        // If the start path is not in the list, currentIndex keeps whatever value it already had.
        val startPhotoPath = intent.getStringExtra("KEY_START_PHOTO")
        // A copy, so that removing a slide leaves the shared list alone.
        viewModel.listPhotoSlideShow = ArrayList(globalViewModel.value.fullListImage)
        for (i in 0 until viewModel.listPhotoSlideShow.size) {
            // With duplicate paths, the first match becomes the start index.
            if (startPhotoPath == viewModel.listPhotoSlideShow[i]) {
                viewModel.currentIndex = i
                break
            }
        }
        viewModel.listItemSlideShow.clear()
        for (path in viewModel.listPhotoSlideShow) {
            // Each slide is a pair of the path and 0. The two lists keep the same length and
            // order, so one index addresses both.
            viewModel.listItemSlideShow.add(Pair(path, 0))
        }
    }

    fun notifiChangeed() {
        // The same index removes the photo from both lists, which keeps them aligned.
        viewModel.listPhotoSlideShow.removeAt(viewModel.currentIndex)
        viewModel.listItemSlideShow.removeAt(viewModel.currentIndex)
        if (viewModel.listPhotoSlideShow.size == 0) {
            finish()
        }
        // Removing the last photo clamps the cursor: with five photos and index 4, the size
        // becomes 4 and the index becomes 3.
        if (viewModel.currentIndex >= viewModel.listPhotoSlideShow.size && viewModel.listPhotoSlideShow.size > 0) {
            viewModel.currentIndex = viewModel.listPhotoSlideShow.size - 1
        }
        adapter = SlideImageAdapter(viewModel.listItemSlideShow) {
        }
        // The listener is emptied while the new adapter is set and attached again afterwards, so
        // page events raised in between do not touch currentIndex or the counter.
        binding.slideview.setCurrentPageListener {
        }
        setTextCount(viewModel.currentIndex)
        binding.slideview.setSliderAdapter(adapter!!)
        binding.slideview.setCurrentPageListener { position ->
            setTextCount(position)
            viewModel.currentIndex = position
            if (viewModel.currentIndex == viewModel.listPhotoSlideShow.size - 1) {
                plauPauseSlideShow(false)
            }
        }
        // The slider jumps to the possibly clamped cursor, so the photo after the removed one, or
        // the new last one, is shown.
        binding.slideview.currentPagePosition =
            viewModel.currentIndex
        // Other screens are told a slide photo was deleted, and the recent-file and photos
        // quick-access sections are asked to fetch again.
        RxBusHelper.sendDeletePhotoSlide()
        RxBusHelper.sendFetchQuickAccess(
            listOf(
                TYPE_QUICK_ACCESS.RECENT_FILE.getTitleId(),
                TYPE_QUICK_ACCESS.PHOTOS.getTitleId()
            )
        )
    }

    /**
     * Leaving the screen restores a light status bar on white.
     */
    override fun onPause() {
        super.onPause()
        Toolbox.setLightStatusBar(this)
        Toolbox.setColorStatusBar(this, resources.getColor(R.color.white))
    }

    override fun onResume() {
        super.onResume()

        // While the slideshow is in front, the status bar is dark with the status_bar color.
        Toolbox.setDarkStatusBar(this)
        Toolbox.setColorStatusBar(this, resources.getColor(R.color.status_bar))
    }
}
