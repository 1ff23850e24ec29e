/*
 * RecyclerView adapter that shows one row per File, with name, modified date, an optional size or
 * child count, a type icon, and a selection state. The owner supplies click callbacks and keeps
 * stackItemSelected. After a tap or long press the row is rebound, so any change the callback made
 * to the selection shows at once. Display options come from AppPrefs booleans read on every bind,
 * so a changed setting shows up the next time rows are bound.
 */
package com.velvatra.cloudexplorer.adapter

import filetype.FileTypeResolver
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.formatSize
import com.velvatra.cloudexplorer.R
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapterNew
import com.velvatra.cloudexplorer.databinding.ItemFolderManagerBinding
import format.DateFormatter
import prefs.AppPrefs.getBoolean
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.util.Date

class FolderManagerAdapter(
    context: Context, list: MutableList<File>, var onlyFolder: Boolean = false
) : BaseRecyclerAdapterNew<File, RecyclerView.ViewHolder>(context, list) {

    /**
     * A row is drawn as selected when its File is in this list. While the list has any entry,
     * every row shows the radio in place of the more button.
     */
    var stackItemSelected = mutableListOf<File>()

    var itemClickListener: ((File) -> Unit)? = null
    var itemLongClickListener: ((File) -> Unit)? = null
    /**
     * Also gets the tapped view, so the caller can place a popup against it.
     */
    var itemMoreClickListener: ((File, View) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_folder_manager, parent, false)
        // There is only one row layout, so viewType is ignored.
        return ViewHolderHorizontal(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolderHorizontal
        viewHolder.binData(list[position])
    }

    inner class ViewHolderHorizontal(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var binding = ItemFolderManagerBinding.bind(itemView)

        @SuppressLint("SetTextI18n")
        fun binData(file: File) {
            // With "show full name" on, "report.pdf" shows as "report.pdf". With it off, it shows
            // as "report".
            val title = if (getBoolean("show full name", true)) {
                FilenameUtils.getName(file.path)
            } else {
                FilenameUtils.getBaseName(file.path)
            }
            binding.tvTitle.text = title
            if (file.isDirectory) {
                // The suffix appears only when listFiles() returns a non-empty array, which
                // excludes unreadable folders that give null, and the setting is on. For example,
                // a folder with 3 children shows the date, tabs, then "3" and the item string.
                val folderSize =
                    if (!file.listFiles().isNullOrEmpty() && getBoolean("show folder size", true)) {
                        "\t\t\t${file.listFiles().size} ${itemView.context.getString(R.string.item)}"
                    } else ""
                val date = DateFormatter.format(Date(file.lastModified()))
                binding.tvDate.text = date + folderSize
            } else {
                val fileSize = file.formatSize()
                if (getBoolean("show file size", true)) {
                    binding.tvDate.text = "${DateFormatter.format(Date(file.lastModified()))}\t\t\t$fileSize"
                } else {
                    binding.tvDate.text = DateFormatter.format(Date(file.lastModified()))
                }
            }
            binding.rnMore.visibility = if (onlyFolder) View.GONE else View.VISIBLE
            FileTypeResolver.setIcon(binding.ivIcon, file.path)
            // Alpha is reset because holders are recycled. Without it, a visible file could keep
            // the 0.3 dimming from a hidden file bound earlier.
            binding.ivIcon.alpha = 1f
            if (file.isHidden) {
                binding.ivIcon.alpha = 0.3f
            }
            upDateItemSelected(file)
            binding.viewMask.setOnClickListener {
                if (duplicateClick()) return@setOnClickListener
                itemClickListener?.invoke(file)
                // Rebinding runs after the callback, so the row reflects any selection change the
                // callback made.
                this@FolderManagerAdapter.notifyItemChanged(adapterPosition)
            }
            binding.viewMask.setOnLongClickListener {
                itemLongClickListener?.invoke(file)
                this@FolderManagerAdapter.notifyItemChanged(adapterPosition)
                // Returning true consumes the long press, so no click fires after it.
                true
            }
            binding.ivMore.setOnClickListener {
                if (duplicateClick()) return@setOnClickListener
                itemMoreClickListener?.invoke(file, it)
            }
        }


        private fun upDateItemSelected(file: File) {
            // Visibility depends on whether anything is selected at all, not on this file.
            // Contains on the next check compares File paths.
            if (stackItemSelected.isNotEmpty()) {
                binding.rdSelected.visibility = View.VISIBLE
                binding.ivMore.visibility = View.GONE
            } else {
                binding.rdSelected.visibility = View.GONE
                binding.ivMore.visibility = View.VISIBLE
            }
            if (stackItemSelected.contains(file)) {
                itemView.setBackgroundColor(mContext.resources.getColor(R.color.color_item_selected))
                binding.rdSelected.isChecked = true
            } else {
                binding.rdSelected.isChecked = false
                itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
