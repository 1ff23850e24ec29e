/*
 * Supplies one intro page per Config.Intro entry to the pager. onCreateViewHolder inflates an item
 * layout. onBindViewHolder hands the entry at that position to the holder, which fills the title,
 * detail text and image from the entry's resource ids.
 */
package com.velvatra.cloudexplorer.screen.intro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvatra.cloudexplorer.databinding.ItemIntroBinding
import com.velvatra.cloudexplorer.utils.Config

class IntroPagerAdapter(val list: List<Config.Intro>):
    RecyclerView.Adapter<IntroPagerAdapter.IntroViewHolder>(){

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
        // attachToParent is false because the RecyclerView attaches the view itself.
        val binding = ItemIntroBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return IntroViewHolder(binding)
    }

    class IntroViewHolder(private val binding: ItemIntroBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Config.Intro) {
            binding.apply {
                // These are the Int overloads, so titleId and titleId2 are string resource ids,
                // not text.
                tvTitle.setText(item.titleId)
                tvDetail.setText(item.titleId2)
                imvIntro.setImageResource(item.iconId)
            }
        }
    }
}
