/*
 * Adapts one target object to many callback interfaces. Each override casts target to the single
 * type that interface expects and forwards the call, so a target of the wrong type fails with a
 * ClassCastException only when that callback fires. Three callbacks (refresh, result and run) are
 * shared by several screens, and for those kind picks the target type; the other overrides ignore
 * kind. The database override does not forward: it runs two SQL statements itself.
 */
package com.cloud.filecloudmanager.cloud.googleDrive

import a5.p_2
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.applovin.impl.g10
import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveActivity
import com.velvatra.cloudexplorer.dialogui.DialogMessage
import com.velvatra.cloudexplorer.screen.apk.ApkViewModel
import com.velvatra.cloudexplorer.screen.appmanager.AppManagerActivity
import com.velvatra.cloudexplorer.screen.compressed.CompressedActivity
import com.velvatra.cloudexplorer.screen.main.HomeFloatActionFragment
import com.velvatra.cloudexplorer.screen.music.MusicActivity
import com.velvatra.cloudexplorer.screen.photo.PhotoViewModel
import com.velvatra.cloudexplorer.screen.recentfile.TabRecentFileFragment
import com.velvatra.cloudexplorer.screen.setting.SettingSecurityFragment
import com.velvatra.cloudexplorer.screen.trash.SpecialActivity
import com.velvatra.cloudexplorer.screen.video.ListVideosActivity
import com.velvatra.cloudexplorer.utils.FileManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ui.dialog.DialogBuilder2
import java.io.IOException
import listener.ItemOptionListener
import model.FileModel
import org.apache.commons.io.function.IOConsumer
import org.apache.commons.io.input.ProxyInputStream
import result.ResultCallback

/**
 * Callback shared by several screens. [kind] selects the behavior where one interface
 * serves more than one screen.
 */
class DriveCallbackDispatcher(
    val target: Any,
    val kind: Int,
) :
    DialogBuilder2.DialogConfig.DialogCallback,
    ItemOptionListener,
    nb.a_2<Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    SwipeRefreshLayout.OnRefreshListener,
    ResultCallback,
    DialogMessage.Builder.NegativeListener,
    lb.m,
    b5.a_2.a_3<Any?>,
    p_2.a_2<SQLiteDatabase, Any?>,
    IOConsumer<IOException> {
    /**
     * Returns whatever the target's e() returns, unchanged.
     */
    override fun execute(): Any? = (target as a5.c_2).e()

    override fun accept(exception: IOException?) {
        // The exception, which may be null, is handed together with the target to
        // ProxyInputStream.a; nothing is rethrown here.
        ProxyInputStream.a(target as ProxyInputStream, exception)
    }

    override fun onDriveResult(dialog: DialogBuilder2?, driveResult: HashMap<*, *>?) {
        (target as GoogleDriverActivity).handleDialogResult(dialog, driveResult)
    }

    /**
     * position is not used, and item must be a FileModel. The popup's actions are built by g10
     * from 3, the activity and that file.
     */
    override fun showFileOptions(view: AppCompatImageView, position: Int, item: Any?) {
        val activity = target as OneDriveActivity
        val fileModel = item as FileModel
        activity.showPopupItemOption(
            anchor = view,
            actionList = g10(3, activity, fileModel)
        )
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // target is passed as the fragment list that AppManagerActivity.setTabText uses along with
        // the tab and its position.
        @Suppress("UNCHECKED_CAST")
        AppManagerActivity.setTabText(target as List<Fragment>, tab, position)
    }

    override fun onNegativeClickListener(message: DialogMessage) {
        (target as SettingSecurityFragment).onPasswordAppCancel(message)
    }

    override fun onRefresh() {
        // Kinds 4, 6 and 8 each have their own screen. Any other kind, for example 2 or 5, is
        // treated as ListVideosActivity, so the target must be one.
        when (kind) {
            4 -> (target as CompressedActivity).refreshCompressedList()
            6 -> (target as MusicActivity).refreshAlbums()
            8 -> (target as TabRecentFileFragment).refreshRecentFiles()
            else -> (target as ListVideosActivity).reloadVideos()
        }
    }

    override fun b(emitter: ub.a_2.a_3<Any?>) {
        FileManager.loadFiles(target as Context, emitter)
    }

    override fun onResult(obj: Any) {
        // Only kind 5 goes to HomeFloatActionFragment. For every other kind, obj must be a Boolean
        // or null, or the cast throws.
        when (kind) {
            5 -> (target as HomeFloatActionFragment).handleResult(obj)
            else -> (target as SpecialActivity).onRestoreResult(obj as Boolean?)
        }
    }

    override fun run() {
        // Kind 2 means ApkViewModel; every other kind is taken as PhotoViewModel.
        when (kind) {
            2 -> (target as ApkViewModel).hideLoading()
            else -> (target as PhotoViewModel).hideLoading()
        }
    }

    override fun apply(database: SQLiteDatabase): Any? {
        val store = target as p_2
        // Both statements run in order on the database handed in. The first one empties
        // log_event_dropped entirely.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        // There is no WHERE clause, so every row gets the value from store.c.a(), concatenated
        // into the SQL text.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.c.a()).execute()
        return null
    }
}
