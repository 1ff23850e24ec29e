/*
 * Dialog for adding types to the recent-files filter list. It shares the activity-scoped
 * RecentFilesViewModel with the host activity and shows that model's recent-type list in an
 * adapter. Tapping a row copies its text into the edit field. The add button checks the selection
 * limit and the typed text, then either appends a new entry or marks the matching entry selected.
 * Done writes the adapter's list back to the view model, posts the added-file-type event and
 * dismisses; Cancel only dismisses.
 */
package com.velvatra.cloudexplorer.screen.recentfile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseDialogFragment;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.databinding.DialogAddTypeFragemntBinding;
import com.velvatra.cloudexplorer.model.RecentFileType;
import com.velvatra.cloudexplorer.screen.recentfile.adapter.AddTypeRecentFileAdapter;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.utils.Toolbox;

import java.util.ArrayList;
import java.util.List;

public class DialogAddTypeRecentFragment extends BaseDialogFragment<DialogAddTypeFragemntBinding> {
    private AddTypeRecentFileAdapter adapter;
    private RecentFilesViewModel viewModel;
    @Override
    public void initView() {
        // Scoped to the activity, not the dialog, so the list written in confirmTypes lives on
        // after the dialog is gone.
        viewModel = new ViewModelProvider(requireActivity()).get(RecentFilesViewModel.class);
        binding.tvDescription.setVisibility(View.VISIBLE);
        adapter = new AddTypeRecentFileAdapter(viewModel.getListRecentType(),getContext());
        binding.rcvType.setAdapter(adapter);
        // A tapped row only fills the edit field; it becomes an entry only after the add button is
        // pressed.
        adapter.setCallBackAdapter(this::fillExtensionText);
    }

    @Override
    public void initData() {
        binding.btnCancel.setOnClickListener(this::dismissDialog);
        binding.btnDone.setOnClickListener(this::confirmTypes);
        binding.btnAdd.setOnClickListener(this::addTypedExtension);
    }

    @Override
    public DialogAddTypeFragemntBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The given inflater and container are ignored; the layout is inflated without a parent.
        return DialogAddTypeFragemntBinding.inflate(LayoutInflater.from(getContext()));
    }

    private void dismissDialog(View view) {
        DialogAddTypeRecentFragment.this.dismiss();
    }

    private void confirmTypes(View view) {
        // The list is stored before the event is posted, so a receiver that reads the view model
        // when the event arrives sees the new list.
        viewModel.setListRecentFileType(adapter.getList());
        RxBusHelper.sendAddedFileType();
        DialogAddTypeRecentFragment.this.dismiss();
    }

    /**
     * Counts the entries that are currently selected before it validates the text. With 19
     * selected an add is still allowed; with 20 or more the limit toast is shown and nothing
     * changes.
     */
    private void addTypedExtension(View view) {
        List<RecentFileType> listSelected = new ArrayList<>();
        List<RecentFileType> dataListRecentFileType = adapter.getList();
        for (int i = 0; i < dataListRecentFileType.size(); i++) {
            if (dataListRecentFileType.get(i).getSelected()) {
                listSelected.add(dataListRecentFileType.get(i));
            }
        }

        if (listSelected.size() < 20) {
            //Check extension is valid or not
            if (!Config.PATTERN_FILE_EXTENSION.matcher(binding.edtExtention.getText().toString().trim()).matches()&&!binding.edtExtention.getText().toString().trim().toLowerCase().equals(RecentFileType.TYPE.AUDIO.getType().toLowerCase())&&!binding.edtExtention.getText().toString().trim().toLowerCase().equals(RecentFileType.TYPE.VIDEO.getType().toLowerCase()) && !binding.edtExtention.getText().toString().trim().toLowerCase().equals(RecentFileType.TYPE.IMAGE.getType().toLowerCase()) && !binding.edtExtention.getText().toString().trim().toLowerCase().equals(RecentFileType.TYPE.DOCUMENTS.getType().toLowerCase())) {
                // Reached when the trimmed text fails the extension pattern and also differs,
                // ignoring case, from the type strings of AUDIO, VIDEO, IMAGE and DOCUMENTS.
                Toast.makeText(getContext(), R.string.invalid_type, Toast.LENGTH_SHORT).show();
                return;
            }

            //Check duplicate extension
            int index = -1;
            List<RecentFileType> listFileType = adapter.getList();
            for (int i = 0; i < listFileType.size(); i++) {
                // Case-sensitive match on the trimmed text, so "PDF" and "pdf" count as different
                // entries. The first match wins.
                if (binding.edtExtention.getText().toString().trim().equals(listFileType.get(i).getText())) {
                    index = i;
                    break;
                }
            }

            // A new entry stores the trimmed text and takes its color from the trimmed text.
            if (index == -1) {
                //If extension is not exist, add to list
                adapter.addData(new RecentFileType(RecentFileType.TYPE.RECENT_FILE, binding.edtExtention.getText().toString().trim(), Toolbox.getColorWithType(binding.edtExtention.getText().toString().trim()), false, false, true));
            } else {
                //If extension is exist, change selected
                adapter.getList().get(index).setSelected(true);
                // An existing entry is selected in place instead of being added a second time, and
                // only that row is redrawn.
                adapter.notifyItemChanged(index);
            }
        } else {
            Toast.makeText(getContext(), R.string.limit_type, Toast.LENGTH_SHORT).show();
        }
    }

    private void fillExtensionText(RecentFileType item) {
        // Fills the field only; validation runs later, when the add button is pressed.
        binding.edtExtention.setText(item.getText());
    }
}
