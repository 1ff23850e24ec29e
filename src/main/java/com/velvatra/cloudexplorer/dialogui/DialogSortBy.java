/*
 * Lets the user choose a sort column with radio buttons and a direction with the ascending or
 * descending button. Pressing either button saves the pair as JSON under "sort by all", broadcasts
 * a sort-by-all event through RxBusHelper and closes the dialog. initView shows the current choice
 * from Toolbox.getSortBy() by highlighting the direction button and checking the column's radio
 * button.
 */
package com.velvatra.cloudexplorer.dialogui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseDialogFragment;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.databinding.DialogSortByBinding;
import com.velvatra.cloudexplorer.model.SortBy;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import prefs.AppPrefs;

import com.google.gson.reflect.TypeToken;

public class DialogSortBy extends BaseDialogFragment<DialogSortByBinding> {

    @Override
    public void initData() {
        binding.btnDesc.setOnClickListener(this::onDescClicked);
        binding.btnAsc.setOnClickListener(this::onAscClicked);
    }

    /**
     * The new order is saved to preferences before the broadcast, so it is already stored when the
     * sort-by-all event goes out.
     */
    private void onDescClicked(View view) {
        setSortBy(SortBy.Type.DESC);
        RxBusHelper.sendSortByAll();
        dismiss();
    }

    private void onAscClicked(View view) {
        setSortBy(SortBy.Type.ASC);
        RxBusHelper.sendSortByAll();
        dismiss();
    }

    /**
     * Takes the column from whichever radio button is checked and falls back to NAME when none is;
     * for example, rdSize checked and DESC pressed store a SortBy of DESC and SIZE.
     */
    private void setSortBy(SortBy.Type type) {
        SortBy.ColloumType colloumType;
        if (binding.rdName.isChecked()) {
            colloumType = SortBy.ColloumType.NAME;
        } else if (binding.rdLastModified.isChecked()) {
            colloumType = SortBy.ColloumType.LAST_MODIFIED;
        } else if (binding.rdSize.isChecked()) {
            colloumType = SortBy.ColloumType.SIZE;
        }  else if (binding.rdType.isChecked()) {
            colloumType = SortBy.ColloumType.TYPE;
        } else {
            colloumType = SortBy.ColloumType.NAME;
        }

        SortBy sortBy = new SortBy(type, colloumType);
        // The TypeToken gives Gson the exact SortBy type to serialize with.
        Type typeToken = new TypeToken<SortBy>() {
        }.getType();
        String json = new Gson().toJson(sortBy, typeToken);

        AppPrefs.putString("sort by all", json);
    }

    @Override
    public void initView() {
        SortBy sortBy = Toolbox.getSortBy();

        // Only ASC and DESC restyle the buttons: the chosen one gets the accent background with
        // white text, and the other gets the normal background with title-coloured text.
        switch (sortBy.getType()) {
            case ASC:
                binding.btnAsc.setBackgroundResource(R.drawable.background_accent_button);
                binding.btnAsc.setTextColor(getResources().getColor(R.color.white));
                binding.btnDesc.setBackgroundResource(R.drawable.background_normal_button);
                binding.btnDesc.setTextColor(getResources().getColor(R.color.text_title_color));
                break;
            case DESC:
                binding.btnDesc.setBackgroundResource(R.drawable.background_accent_button);
                binding.btnDesc.setTextColor(getResources().getColor(R.color.white));
                binding.btnAsc.setBackgroundResource(R.drawable.background_normal_button);
                binding.btnAsc.setTextColor(getResources().getColor(R.color.text_title_color));
                break;
        }

        switch (sortBy.getColloumType()) {
            case NAME:
                binding.rdName.setChecked(true);
                break;
            case LAST_MODIFIED:
                binding.rdLastModified.setChecked(true);
                break;
            case SIZE:
                binding.rdSize.setChecked(true);
                break;
            case TYPE:
                binding.rdType.setChecked(true);
                break;
            // A column that matches no case shows NAME checked, the same fallback that setSortBy
            // uses when saving.
            default:
                binding.rdName.setChecked(true);
                break;
        }
    }

    @Override
    public DialogSortByBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogSortByBinding.inflate(LayoutInflater.from(getContext()));
    }

}
