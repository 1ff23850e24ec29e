/*
 * Builds a generic message dialog from a Builder: icon, title, description, an optional text
 * field, an optional checkbox and up to two buttons. build creates the fragment and hands it the
 * Builder itself, and initData turns each empty or zero Builder field into a hidden view. Button
 * clicks go to the Builder's listeners, and the positive one also gets the field text and checkbox
 * state in a map keyed by the two constants. Neither click closes the dialog; the listener gets
 * the dialog and decides.
 */
package com.velvatra.cloudexplorer.dialogui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.velvatra.cloudexplorer.base.BaseDialogFragment;
import com.velvatra.cloudexplorer.databinding.DialogMessageBinding;

import java.util.HashMap;

public class DialogMessage extends BaseDialogFragment<DialogMessageBinding> {

    /**
     * Keys of the map passed to PositiveListener; the text value is a String and the checkbox
     * value a Boolean.
     */
    public static final String DATA_TEXT_INPUT = "data_text_input";
    public static final String DATA_CHECKBOX = "data_checkbox";

    /**
     * Held by reference, so setter calls on the same Builder after build but before initData still
     * show up.
     */
    private Builder builder;

    private void onNegativeClick(View view) {
        builder.negativeListener.onNegativeClickListener(this);
    }

    private void onPositiveClick(View view) {
        // Read from the views even when they are hidden, so with no checkbox title the flag is
        // false, since initData unchecks it.
        HashMap<String, Object> data = new HashMap<>();
        data.put(DATA_TEXT_INPUT, binding.edtInput.getText().toString());
        data.put(DATA_CHECKBOX, binding.cbSelect.isChecked());
        builder.positiveListener.onPositiveClickListener(this, data);
    }

    @Override
    public void initData() {
        // build sets builder. A dialog the system makes again after a rotation has none, and its
        // listeners are gone with it, so it closes. An icon of 0 means none, matching the Builder
        // default.
        if (builder == null) {
            dismiss();
            return;
        }
        if (builder.icon != 0) {
            binding.ivIcon.setVisibility(View.VISIBLE);
            Glide.with(this).load(builder.icon).into(binding.ivIcon);
        } else {
            binding.ivIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(builder.title)) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(builder.title);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(builder.description)) {
            binding.tvDescripton.setVisibility(View.VISIBLE);
            binding.tvDescripton.setText(builder.description);
        } else {
            binding.tvDescripton.setVisibility(View.GONE);
        }

        // The field shows if either the default text or the hint is set; both empty, or null, hide
        // it, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(builder.textInputDefault) && TextUtils.isEmpty(builder.hintTextInput)) {
            binding.llTextInput.setVisibility(View.GONE);
        } else {
            Window window = getDialog().getWindow();
            // Clearing these window flags lets the dialog take focus and raise the soft keyboard
            // for the field, which is then forced visible.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            binding.edtInput.requestFocus();
            binding.llTextInput.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(builder.textInputDefault)) {
                binding.edtInput.setText(builder.textInputDefault);
                // Puts the cursor after the default text, so "photo.jpg" leaves it at position 9
                // and the user types at the end.
                binding.edtInput.setSelection(builder.textInputDefault.length());
            }

            if (!TextUtils.isEmpty(builder.hintTextInput)) {
                binding.edtInput.setHint(builder.hintTextInput);
            }
        }

        if (!TextUtils.isEmpty(builder.checkboxTitle)) {
            binding.cbSelect.setVisibility(View.VISIBLE);
            binding.cbSelect.setText(builder.checkboxTitle);
            // A shown checkbox starts checked; a hidden one is unchecked, so DATA_CHECKBOX reads
            // false for dialogs without one.
            binding.cbSelect.setChecked(true);
        } else {
            binding.cbSelect.setVisibility(View.GONE);
            binding.cbSelect.setChecked(false);
        }

        // An empty button text hides that button, so a listener that was never set can't be
        // reached by a click.
        if (!TextUtils.isEmpty(builder.positive)) {
            binding.tvPositive.setVisibility(View.VISIBLE);
            binding.tvPositive.setText(builder.positive);
        } else {
            binding.tvPositive.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(builder.negative)) {
            binding.tvNegative.setVisibility(View.VISIBLE);
            binding.tvNegative.setText(builder.negative);
        } else {
            binding.tvNegative.setVisibility(View.GONE);
        }

        // Listeners are set each time initData runs, replacing any earlier ones.
        binding.tvNegative.setOnClickListener(view -> onNegativeClick(view));
        binding.tvPositive.setOnClickListener(view -> onPositiveClick(view));

    }

    @Override
    public void initView() {
        getArguments();
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public DialogMessageBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogMessageBinding.inflate(LayoutInflater.from(getContext()));
    }

    public static class Builder {
        /**
         * Empty strings and an icon of 0 are the "not shown" values that initData checks for.
         */
        private String title = "";
        private String description = "";
        private int icon = 0;

        // Text máy nhập vào
        private String hintTextInput = "";
        private String textInputDefault = "";

        // Checkbox
        private String checkboxTitle = "";

        // Text Button
        private String positive = "";
        private String negative = "";

        // Listener
        private PositiveListener positiveListener;
        private NegativeListener negativeListener;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setIcon(@DrawableRes int iconId) {
            this.icon = iconId;
            return this;
        }

        public Builder setHintTextInput(String hint) {
            this.hintTextInput = hint;
            return this;
        }

        public Builder setTextInputDefault(String textInput) {
            this.textInputDefault = textInput;
            return this;
        }

        public Builder setCheckboxTitle(String title) {
            this.checkboxTitle = title;
            return this;
        }

        /**
         * Text and listener are set together; the button shows only when the text is non-empty.
         */
        public Builder setPositive(String textPositive,
                                   PositiveListener positiveListener) {
            this.positive = textPositive;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegative(String textPositive,
                                   NegativeListener negativeListener) {
            this.negative = textPositive;
            this.negativeListener = negativeListener;
            return this;
        }

        public DialogMessage build() {
            DialogMessage dialog = new DialogMessage();
            dialog.setBuilder(this);
            return dialog;
        }

        public interface PositiveListener {
            void onPositiveClickListener(DialogMessage dialog, HashMap<String, Object> data);
        }

        public interface NegativeListener {
            void onNegativeClickListener(DialogMessage dialog);
        }
    }
}
