/*
 * Breadcrumb adapter that draws one chip per path string, in list order. The storage root gets a
 * localized label and every other path shows its last segment. The final chip is highlighted and
 * has no arrow after it. Tapping a chip's title passes that chip's full path to itemClickListener.
 */
package com.velvatra.cloudexplorer.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.StorageSizes
import com.velvatra.cloudexplorer.R
import com.velvatra.cloudexplorer.base.BaseRecyclerAdapterNew
import com.velvatra.cloudexplorer.databinding.ItemPathFolderBinding
import org.apache.commons.io.FilenameUtils

class PathFolderAdapter(
    context: Context?, list: MutableList<String>
) : BaseRecyclerAdapterNew<String, PathFolderAdapter.ViewHolder>(context, list) {

    var itemClickListener: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_path_folder, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemPathFolderBinding.bind(itemView)
        fun bindData(path: String) {
            // Exact string match. A root path written with a trailing slash would fall through to
            // the name branch.
            if (path == StorageSizes.StorageDirs.ExternalRoot) {
                binding.tvTitle.text = mContext.getString(R.string.internal_storage)
            } else {
                // getName keeps the whole last segment, so "my.folder" shows as "my.folder".
                binding.tvTitle.text = FilenameUtils.getName(path)
            }
            // The color is reset to the sub color on every bind, because recycled holders may
            // still carry the title color from a last position.
            binding.tvTitle.setTextColor(mContext.resources.getColor(R.color.color_text_sub))
            if (list.size == 1) {
                binding.ivNext.visibility = View.INVISIBLE
                binding.tvTitle.setTextColor(mContext.resources.getColor(R.color.color_text_title))
            } else if (adapterPosition == list.size - 1) {
                binding.ivNext.visibility = View.INVISIBLE
                binding.tvTitle.setTextColor(mContext.resources.getColor(R.color.color_text_title))
            } else {
                binding.ivNext.visibility = View.VISIBLE
            }
            binding.tvTitle.setOnClickListener {
                itemClickListener?.invoke(path)
            }
        }
    }
}
