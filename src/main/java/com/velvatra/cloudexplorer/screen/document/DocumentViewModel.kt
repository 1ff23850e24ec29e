/*
 * Keeps the user's selected document types as a JSON list in AppPrefs under the key "type file
 * document". getListDocumentType merges that stored list with the fixed
 * FileTypeResolver.DOCUMENT_TYPES for display. setListDocumentType takes the edited list, works
 * out what to add and what to drop against the stored one, and writes the result back through
 * setListTypeOfFile.
 */
package com.velvatra.cloudexplorer.screen.document

import filetype.FileTypeResolver
import android.app.Application
import com.velvatra.cloudexplorer.base.BaseViewModel
import com.velvatra.cloudexplorer.model.DocumentType
import com.velvatra.cloudexplorer.utils.Toolbox
import com.google.gson.Gson
import prefs.AppPrefs
import com.google.gson.reflect.TypeToken

class DocumentViewModel (application: Application) : BaseViewModel(application) {

    fun getListDocumentType() : List<DocumentType>{
        val listTypeSelected = getListTypeOfFile()
        val fixedListType = FileTypeResolver.DOCUMENT_TYPES
        // Each fixed type gets its colour from Toolbox and a flag that is true when the stored
        // list already has an entry with the same text.
        val ouputList = fixedListType.map { x -> DocumentType(
            DocumentType.TYPE.DOCUMENT,
            x,
            Toolbox.getColorWithType(x),
            false,
            listTypeSelected.any { it.text == x },
            false
        ) }

        val allList = listTypeSelected + ouputList
        // distinctBy keeps the first entry per text, and stored entries come first; stored [pdf]
        // plus fixed [doc, pdf] gives [stored pdf, fixed doc].
        val ffffff = allList.distinctBy { it.text }
        return ffffff
    }

    fun getListTypeOfFile() : List<DocumentType>{
        // The elvis falls back to an empty list when Gson yields null, so callers never see null.
        val listUrl = Gson().fromJson<List<DocumentType>>(AppPrefs.getString("type file document"),
            object : TypeToken<List<DocumentType>>() {}.type) ?: ArrayList()

        return listUrl
    }

    fun setListDocumentType(listDocumentType: List<DocumentType>){
        val listTypeOld = getListTypeOfFile()

        // Only selected entries whose text is not stored yet are added.
        val addList = listDocumentType.filter {
            it.selected and listTypeOld.all { old -> old.text != it.text }
        }

        // Unselected entries whose text is already stored are marked for removal.
        val removelist = listDocumentType.filter {
            it.selected.not() and listTypeOld.any { old -> old.text == it.text }
        }

        val oldFilter = listTypeOld.filter {old ->
            removelist.all { remove ->  remove.text != old.text }
        }

        // Stored entries absent from the input are kept; with old [a, b] and input a unselected, c
        // selected, the result is [c, b].
        val listUpdate = addList + oldFilter
        setListTypeOfFile(listUpdate)
    }

    fun setListTypeOfFile(list: List<DocumentType>){
        val myJson = Gson().toJson(list)
        AppPrefs.setString("type file document", myJson)
    }
}
