/*
 * Dialog that edits the list of document extension types held by the DocumentViewModel scoped to
 * the host activity. Tapping a listed type copies its text into the input. Add checks the typed
 * extension, then either appends a new DOCUMENT type or marks an existing match selected. Done
 * writes the adapter's list back to the view model and posts an RxBus event so listeners can
 * rebuild from it. The click handlers use viewModel and adapter, which initView assigns.
 */
package com.velvatra.cloudexplorer.screen.document;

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
import com.velvatra.cloudexplorer.model.DocumentType;
import com.velvatra.cloudexplorer.screen.document.adapter.AddTypeOfFileAdapter;
import com.velvatra.cloudexplorer.utils.Config;
import com.velvatra.cloudexplorer.utils.Toolbox;

import java.util.ArrayList;
import java.util.List;

public class DialogAddTypeFragment extends BaseDialogFragment<DialogAddTypeFragemntBinding> {
    private DocumentViewModel viewModel;
    private AddTypeOfFileAdapter adapter;

    @Override
    public void initData() {
        binding.btnCancel.setOnClickListener(this::handleCancelClick);
        binding.btnDone.setOnClickListener(this::handleDoneClick);
        binding.btnAdd.setOnClickListener(this::handleAddClick);
    }

    @Override
    public void initView() {
        // Scoped to the host activity, so this is the same instance any other requireActivity()
        // lookup gets.
        viewModel = new ViewModelProvider(requireActivity()).get(DocumentViewModel.class);
        List<DocumentType> listTypes = viewModel.getListDocumentType();
        adapter = new AddTypeOfFileAdapter(listTypes, getContext());
        binding.rcvType.setAdapter(adapter);
        adapter.setCallBackAdapter(this::handleTypeSelected);
    }
    private void handleCancelClick(View view){
        dismiss();
    }
    private void handleDoneClick(View view){
        // The whole adapter list, including types added in this dialog, is stored before the event
        // is sent, so receivers that reread the view model see the change.
        viewModel.setListDocumentType(adapter.getList());
        RxBusHelper.sendAddedFileType();
        dismiss();
    }
    private void handleTypeSelected(DocumentType type){
        binding.edtExtention.setText(type.getText());
    }
    private void handleAddClick(View view){
        // Counts the types currently selected. At 20 or more the limit toast is shown and nothing
        // is added, while 19 still allows one more.
        ArrayList<DocumentType> documentTypeList = new ArrayList<>();
        List<DocumentType> list = adapter.getList();
        for (int i =0;i<list.size();i++){
            if (list.get(i).getSelected()){
                documentTypeList.add(list.get(i));
            }
        }
        if(documentTypeList.size()<20){
            // The trimmed input must fully match Config.PATTERN_FILE_EXTENSION, otherwise the
            // invalid-type toast is shown.
            if (Config.PATTERN_FILE_EXTENSION.matcher(binding.edtExtention.getText().toString().trim()).matches()){
                List<DocumentType> typeList = adapter.getList();
                // Finds the first type whose text exactly equals the trimmed input,
                // case-sensitive. A value of -1 means there is no such type.
                int position = -1;
                for (int j = 0;j < typeList.size();j++){
                    if(binding.edtExtention.getText().toString().trim().equals(typeList.get(j).getText())){
                        position = j;
                        break;
                    }
                }
                if (position==-1){
                    // A new DOCUMENT type whose colour Toolbox picks from its extension text.
                    adapter.addData(new DocumentType(DocumentType.TYPE.DOCUMENT, binding.edtExtention.getText().toString().trim(), Toolbox.getColorWithType(binding.edtExtention.getText().toString().trim()),false,true,false));
                }
                else {
                    // An existing match is selected instead of being added twice, and only that
                    // row is redrawn.
                    adapter.getList().get(position).setSelected(Boolean.TRUE);
                    adapter.notifyItemChanged(position);
                }
            }else {
                Toast.makeText(getContext(), R.string.invalid_type, Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(getContext(), R.string.limit_type, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public DialogAddTypeFragemntBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated with no parent, and the container argument is ignored.
        return DialogAddTypeFragemntBinding.inflate(LayoutInflater.from(getContext()));
    }
}
