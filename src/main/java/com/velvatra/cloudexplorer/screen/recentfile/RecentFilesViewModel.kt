/*
 * Manages which recent-file types are chosen, stored as a Gson JSON list under one AppPrefs key.
 * getListRecentType merges the stored list with Config's suggestions for display, and
 * setListRecentFileType writes the user's selections back. Items are matched by their text
 * throughout.
 */
package com.velvatra.cloudexplorer.screen.recentfile

import android.app.Application
import com.velvatra.cloudexplorer.base.BaseViewModel
import com.velvatra.cloudexplorer.model.RecentFileType
import com.velvatra.cloudexplorer.utils.Config
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import prefs.AppPrefs

class RecentFilesViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Saved entries come first and win over a suggestion with the same text. For example, saved
     * [A] with suggestions [A, B] gives [saved A, B]; suggestion A is marked selected but then
     * dropped as a duplicate.
     */
    fun getListRecentType(): List<RecentFileType> {
        val savedConfig = getListTypeOfRecentFile()
        val predefinedList = Config.listSuggestRecentType(getApplication())

        predefinedList.forEach { recentFileType ->
            recentFileType.selected = savedConfig.any { it.text == recentFileType.text }
        }

        val combinedList = (savedConfig + predefinedList)
        val textSet = mutableSetOf<String>()
        val finalList = mutableListOf<RecentFileType>()

        combinedList.forEach { item ->
            if (textSet.add(item.text)) {
                finalList.add(item)
            }
        }

        return finalList
    }

    fun getListTypeOfRecentFile(): MutableList<RecentFileType> {
        val json = AppPrefs.getString("type recent file")
        val type = object : TypeToken<List<RecentFileType>>() {}.type
        // When the stored text parses to null, an empty list is returned instead.
        return Gson().fromJson(json, type) ?: mutableListOf()
    }

    /**
     * Selected items not yet stored are placed first, stored items that match an unselected input
     * item are dropped, and stored items absent from the input are kept. For example, stored [A,
     * B] with input A off, C on and B on saves [C, B].
     */
    fun setListRecentFileType(listRecentFileType: List<RecentFileType>) {
        val mListTypeOfRecentFile = getListTypeOfRecentFile()
        val listRecentFileAdd = mutableListOf<RecentFileType>()

        listRecentFileType.forEach { recentFileType ->
            if (recentFileType.selected) {
                if (mListTypeOfRecentFile.none { it.text == recentFileType.text }) {
                    listRecentFileAdd.add(recentFileType)
                }
            }
        }

        val listRecentFileToRemove = mutableListOf<RecentFileType>()
        listRecentFileType.forEach { recentFileType ->
            if (!recentFileType.selected) {
                if (mListTypeOfRecentFile.any { it.text == recentFileType.text }) {
                    listRecentFileToRemove.add(recentFileType)
                }
            }
        }

        val mutableListUpdate = mutableListOf<RecentFileType>()
        mListTypeOfRecentFile.forEach {
            if (listRecentFileToRemove.none { existingItem -> existingItem.text == it.text }) {
                mutableListUpdate.add(it)
            }
        }

        setListTypeOfRecentFile(listRecentFileAdd + mutableListUpdate)
    }

    fun setListTypeOfRecentFile(mListTypeOfRecentFile: List<RecentFileType>) {
        AppPrefs.putString("type recent file", Gson().toJson(mListTypeOfRecentFile))
    }
}
