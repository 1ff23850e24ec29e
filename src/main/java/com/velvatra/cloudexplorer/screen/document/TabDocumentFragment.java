/*
 * One pager page that lists documents for the extension key in its KEY_ITEM argument, defaulting
 * to "all document". Each update of the global document LiveData goes through sortListDocuments
 * with that key. The result is shown in a DocumentAdapter or as an empty image, and the activity's
 * loading view is then hidden. Row taps open the file, and the menu opens BottomSheetDocument,
 * whose actions call base-activity operations and on success update the global list or this
 * adapter and post quick-access refresh events. The sort callback and event handlers use
 * documentAdapter, which initView creates.
 */
package com.velvatra.cloudexplorer.screen.document;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.velvatra.cloudexplorer.base.BaseViewModelFragment;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetDocument;
import com.velvatra.cloudexplorer.databinding.FragmentTabDocumentBinding;
import com.velvatra.cloudexplorer.model.Document;
import com.velvatra.cloudexplorer.screen.document.adapter.DocumentAdapter;
import com.velvatra.cloudexplorer.utils.Config;

import app.media.FileUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class TabDocumentFragment extends BaseViewModelFragment<FragmentTabDocumentBinding, DocumentViewModel> {
    private DocumentAdapter documentAdapter;
    /**
     * The key passed to sortListDocuments on each update.
     */
    private String currentExt = "all document";

    @Override
    public Class<DocumentViewModel> getViewModelClass() {
        return DocumentViewModel.class;
    }

    @Override
    public void initControl() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initObserver() {
        // The key is read before observing starts, so every list this page receives is filtered
        // with its own key.
        if (null != getArguments()) {
            if (getArguments().containsKey("KEY_ITEM")) {
                currentExt = getArguments().getString("KEY_ITEM");
            }
        }
        globalViewModel.getValue().getListDocumentLiveData().observe(this, this::setListAdapter);
    }
    public void setListAdapter(List<Document> documents){
        globalViewModel.getValue().sortListDocuments(documents,currentExt,documents1 -> {
            // An empty result shows the empty image, and INVISIBLE keeps the list's layout space.
            if (documents1.isEmpty()) {
                binding.imvEmpty.setVisibility(View.VISIBLE);
                binding.rcvDocument.setVisibility(View.INVISIBLE);
            } else {
                binding.imvEmpty.setVisibility(View.INVISIBLE);
                binding.rcvDocument.setVisibility(View.VISIBLE);
            }
            // The sorted result is cast to List<Document> before being given to the adapter.
            documentAdapter.addDatas((List<Document>) documents1);
            // Hides the loading view shown in DocumentActivity.initObserver, and every page that
            // receives a list calls this.
            getBaseActivity().showHideLoading(false);
            return null;
        });
    }
    @Override
    public void initView() {
        super.initView();
        binding.swipeRefreshLayout.setOnRefreshListener(this::handleRefresh);
        // Starts empty, and data arrives only through setListAdapter.
        documentAdapter = new DocumentAdapter(new ArrayList<>(), getContext());
        documentAdapter.setListener(new DocumentAdapter.ActionClick() {
            @Override
            public void onClickItem(Document document) {
                openFile(new File(document.getPath()));
            }

            @Override
            public void onClickMenu(Document document, int position) {
                File file = new File(document.getPath());
                // Each action below works on the single file of the tapped row.
                BottomSheetDocument.newInstance(document, action -> {
                    switch (action){
                        case OPEN_WITH:
                            openFile(new File(document.getPath()));
                            break;
                        case SAFE_BOX:
                            // After the move to the safe box, the entry is removed from the global
                            // list and quick access for documents is asked to refetch.
                            getBaseActivity().addSafeBox(Collections.singletonList(file), o -> {
                                globalViewModel.getValue().removeDocumentWithPosition(document);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.DOCUMENTS.getTitleId()));
                            });
                            break;
                        case BOOK_MASK:
                            getBaseActivity().addBookMask(file, o -> {});
                            break;
                        case MOVE:
                            // Move first asks for a target folder, then moves the file and removes
                            // the entry from the global list. Copy keeps the entry and only
                            // refreshes quick access.
                            getBaseActivity().chooseFolderToAction(o -> getBaseActivity().moveFile((String) o, Collections.singletonList(file), o1 -> globalViewModel.getValue().removeDocumentWithPosition(document)));
                            break;
                        case COPY:
                            getBaseActivity().chooseFolderToAction(o -> getBaseActivity().copyFile((String) o, Collections.singletonList(file), o1 -> RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.DOCUMENTS.getTitleId()))));
                            break;
                        case RENAME:
                            getBaseActivity().showDialogRename2File(file, o -> {
                                // Updates the row in place from the new path passed back. The
                                // display name is the base name without extension, so
                                // /docs/report.pdf gives report.
                                documentAdapter.getList().get(position).setDisplayName(FilenameUtils.getBaseName((String) o));
                                documentAdapter.getList().get(position).setPath((String) o);
                                documentAdapter.notifyItemChanged(position);
                            });
                            break;
                        case COMPRESS:
                            getBaseActivity().compress(Collections.singletonList(file), o -> {});
                            break;
                        case DELETE:
                            getBaseActivity().showDialogDelete(Collections.singletonList(file), true, o -> {
                                // After deletion the same cleanup as the safe box is run, removing
                                // the entry and refreshing quick access.
                                globalViewModel.getValue().removeDocumentWithPosition(document);
                                RxBusHelper.sendFetchQuickAccess(Collections.singletonList(Config.TYPE_QUICK_ACCESS.DOCUMENTS.getTitleId()));
                            });
                            break;
                        case SHARE:
                            FileUtilsKt.shareFile(file, getContext());
                            break;
                        case PROPERTIES:
                            getBaseActivity().showPropertiesFile(file);
                            break;
                    }
                }).show(getChildFragmentManager());
            }
        });
        binding.rcvDocument.setAdapter(documentAdapter);
    }
    private void handleRefresh() {
        // Reloads all documents whatever this page's key is, and the observer then refilters them.
        // The spinner is stopped at once rather than when loading ends.
        globalViewModel.getValue().getDocumentsWithExt("all document");
        binding.swipeRefreshLayout.setRefreshing(false);
    }
    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType eventCode, Object data) {
        switch (eventCode) {
            case SORT_BY_ALL:
                // Re-sorts the view model's current list with this page's key.
                setListAdapter(globalViewModel.getValue().getListDocument());
                break;
            case NOTIFY_UPDATE_ADVANCE_SETTING:
                // Redraws every row without changing the data.
                documentAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public FragmentTabDocumentBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated into the container without attaching, as the fragment manager attaches it.
        return FragmentTabDocumentBinding.inflate(inflater, container, false);
    }
}
