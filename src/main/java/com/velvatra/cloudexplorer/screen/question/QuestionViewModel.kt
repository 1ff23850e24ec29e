/*
 * Keeps a single saved question-and-answer pair as Gson JSON under one AppPrefs key, and each save
 * overwrites the previous pair.
 */
package com.velvatra.cloudexplorer.screen.question

import android.app.Application
import com.velvatra.cloudexplorer.base.BaseViewModel
import com.velvatra.cloudexplorer.model.AnswerQuestion
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import prefs.AppPrefs

class QuestionViewModel(application: Application) : BaseViewModel(application) {

    fun setAnswerQuestion(answerQuestion: AnswerQuestion) {
        AppPrefs.putString("answer question", Gson().toJson(answerQuestion))
    }

    fun getAnswerQuestion(): AnswerQuestion {
        // When nothing has been saved, "{}" is parsed, which yields an object instead of null.
        val json = AppPrefs.preferences.getString("answer question", "{}")
        val type = object : TypeToken<AnswerQuestion>() {}.type
        return Gson().fromJson(json, type)
    }

}
