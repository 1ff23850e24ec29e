/*
 * Shows a question taken from Config.getListQuestion next to an answer field, and runs in one of
 * two modes chosen by the KEY_ACTION extra. In save mode, the trimmed answer and the chosen
 * question's index are stored through QuestionViewModel. In confirm mode, both values must equal
 * the stored pair. On success the answer is returned as the DATA_RESULT extra with RESULT_OK, and
 * start and handleStartResult pass it to the caller's callback.
 */
package com.velvatra.cloudexplorer.screen.question

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupMenu
import androidx.activity.result.ActivityResult
import com.velvatra.cloudexplorer.R
import com.velvatra.cloudexplorer.base.BaseActivity
import com.velvatra.cloudexplorer.base.BaseViewModelActivity
import com.velvatra.cloudexplorer.customview.MyActionBar
import com.velvatra.cloudexplorer.databinding.ActivityQuestionBinding
import com.velvatra.cloudexplorer.model.AnswerQuestion
import com.velvatra.cloudexplorer.utils.Config

class QuestionActivity : BaseViewModelActivity<ActivityQuestionBinding, QuestionViewModel>() {

    /**
     * Set in initView and used there only to label the button; the button's click handler reads
     * the extra again instead of using this field.
     */
    private var action = 1

    /** position của câu hỏi*/
    private var position = 0

    override fun getViewBinding(): ActivityQuestionBinding {
        return ActivityQuestionBinding.inflate(LayoutInflater.from(this))
    }

    override fun getViewModelClass(): Class<QuestionViewModel> {
        return QuestionViewModel::class.java
    }

    override fun initView() {
        super.initView()
        // The first question is shown at start, which matches the default position of 0.
        binding.tvQuestion.text = Config.getListQuestion(this)[0]

        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 (confirm) applies only
        // when the intent has no extras at all.
        action = intent.extras?.getInt("KEY_ACTION") ?: 1

        when (action) {
            ACTION_SAVE -> {
                binding.btnOk.text = getString(R.string.save)
            }

            ACTION_CONFIRM -> {
                binding.btnOk.text = getString(R.string.confirm)
            }
        }
    }

    override fun initObserver() {
    }

    override fun initControl() {
        binding.actionbar.setListener(object : MyActionBar.ActionListener {
            override fun onClickLeftIcon() {
                finish()
            }

            override fun onSearch(query: String) {}
            override fun buyIAPClick() {}

            override fun onClickRightIcon(view: View) {}
        })

        binding.imMenu.setOnClickListener {
            // The menu is rebuilt on every tap and anchored to the question text. Each item's id
            // is its index in the question list, which is how position is recovered when an item
            // is picked.
            val popupMenu = PopupMenu(this, binding.tvQuestion)
            for (i in Config.getListQuestion(this).indices) {
                popupMenu.menu.add(0, i, 0, Config.getListQuestion(this)[i])
            }

            popupMenu.setOnMenuItemClickListener {
                position = it.itemId
                binding.tvQuestion.text = it.title
                return@setOnMenuItemClickListener true
            }
            popupMenu.show()
        }

        binding.btnOk.setOnClickListener {
            // This reads the extra rather than the action field, so when the intent has no extras
            // neither branch runs and the tap does nothing.
            when (intent.extras?.getInt("KEY_ACTION")) {
                ACTION_SAVE -> {
                    save()
                }

                ACTION_CONFIRM -> {
                    confirm()
                }
            }
        }
    }

    private fun confirm() {
        val answerQuestion = viewModel.getAnswerQuestion()
        val answer = binding.edtAnswer.text.toString().trim()

        // Both the question index and the trimmed answer must match the stored pair. For example,
        // a stored pair of index 2 and "blue" accepts only question 2 with "blue", and letter case
        // counts.
        if (position == answerQuestion.postionQuestion && answer == answerQuestion.answer) {
            val resultIntent = Intent()
            resultIntent.putExtra(DATA_RESULT, answer)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } else {
            toast(getString(R.string.incorrect_information))
        }
    }

    private fun save() {
        val answer = binding.edtAnswer.text.toString().trim().length
        if (answer == 0) {
            toast(getString(R.string.invalid_answer))
            return
        }

        // The question text is checked without trimming, and only for being empty.
        val question = binding.tvQuestion.text.toString().length
        if (question == 0) {
            toast(getString(R.string.invalid_question))
            return
        }

        // The index is stored rather than the question text, so confirm relies on the question
        // list keeping the same order.
        val answerQuestion = AnswerQuestion(binding.edtAnswer.text.toString().trim(), position)
        viewModel.setAnswerQuestion(answerQuestion)

        val resultIntent = Intent()
        resultIntent.putExtra(DATA_RESULT, answerQuestion.answer)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    companion object {

        const val ACTION_SAVE = 0
        const val ACTION_CONFIRM = 1

        const val DATA_RESULT = "data result"

        /**
         * Opens this screen in the given mode. The result callback receives the answer string only
         * when the screen finishes with RESULT_OK.
         */
        fun start(activity: BaseActivity<*>, action: Int, result: (String) -> Unit) {
            val intent = Intent(activity, QuestionActivity::class.java)
            intent.putExtra("KEY_ACTION", action)
            activity.activityLauncher.launchWithCallback(intent) { activityResult ->
                handleStartResult(result, activityResult)
            }
        }

        /**
         * A cancelled screen, or a result without a DATA_RESULT string, never calls result.
         */
        fun handleStartResult(result: (String) -> Unit, activityResult: ActivityResult) {
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val intent = activityResult.data
                intent?.getStringExtra(DATA_RESULT)?.let { result(it) }
            }
        }
    }
}
