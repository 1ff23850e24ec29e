/*
 * Shows the language list in a dialog with the entry matching selected marked. Done reports the
 * choice and Cancel dismisses without calling the callback.
 */
package com.velvatra.cloudexplorer.screen.setting;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.base.BaseDialogFragment;
import com.velvatra.cloudexplorer.databinding.DialogChangeLanguageBinding;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

/**
 * Lists the languages with the current one checked; Done hands the checked language's code to the
 * callback.
 */
public class DialogChangeLanguage extends BaseDialogFragment<DialogChangeLanguageBinding> {
    private final List<ItemSelected> languages;
    private final String selected;
    private final ResultCallback<String> callback;
    private LanguageAdapter adapter;

    public DialogChangeLanguage(List<ItemSelected> languages, String selected, ResultCallback<String> callback) {
        this.languages = languages;
        this.selected = selected;
        this.callback = callback;
    }

    @Override
    public void initData() {
        binding.btnCancel.setOnClickListener(view -> dismiss());
        // The adapter is read when Done is clicked, so initView must have created it by then. The
        // callback runs before dismiss.
        binding.btnDone.setOnClickListener(view -> {
            callback.onResult(adapter.getSelected());
            dismiss();
        });
    }

    @Override
    public void initView() {
        // The adapter gets a copy of the list, so changes it makes to its own list leave the
        // caller's list untouched.
        adapter = new LanguageAdapter(new ArrayList<>(languages), getContext(), selected);
        binding.rcvData.setAdapter(adapter);
    }

    @Override
    public DialogChangeLanguageBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogChangeLanguageBinding.inflate(inflater, container, false);
    }
}
