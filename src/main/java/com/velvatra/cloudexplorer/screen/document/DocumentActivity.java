/*
 * Screen that shows documents filtered by file type, using a horizontal filter list that drives a
 * ViewPager2 with one page per type. Swiping is disabled, so only filter taps change pages. The
 * view model's type list is wrapped with an All entry first and an Add entry last, and the pager
 * gets a list in the same order so filter and page indexes line up. Choosing Add opens
 * DialogAddTypeFragment, and its ADDED_FILE_TYPE event makes onReceivedEvent rebuild both lists
 * and restore the page of the previously chosen type.
 */
package com.velvatra.cloudexplorer.screen.document;

import android.view.LayoutInflater;
import android.view.View;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseViewModelActivity;
import com.velvatra.cloudexplorer.base.rx.RxBusHelper;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.velvatra.cloudexplorer.databinding.ActivityDocumentBinding;
import com.velvatra.cloudexplorer.model.DocumentType;
import com.velvatra.cloudexplorer.screen.document.adapter.DocumentFilterTypeAdapter;
import com.velvatra.cloudexplorer.screen.document.adapter.DocumentPagerAdapter;

import ads.AdDisplayManager;

import java.util.ArrayList;
import java.util.List;

public class DocumentActivity extends BaseViewModelActivity<ActivityDocumentBinding, DocumentViewModel> {
    private DocumentPagerAdapter documentPagerAdapter;
    private DocumentFilterTypeAdapter documentFilterTypeAdapter;
    /**
     * Index of the chosen filter, kept equal to the pager's current page.
     */
    private int currentPos = 0;
    /**
     * Null until a filter is tapped, and while it is null a rebuild after ADDED_FILE_TYPE returns
     * to page 0.
     */
    private DocumentType currentType;

    @Override
    public Class<DocumentViewModel> getViewModelClass() {
        return DocumentViewModel.class;
    }

    @Override
    public void initControl() {
        binding.actionbar.setListener(new MyActionBar.ActionListener() {
            @Override
            public void onClickLeftIcon() {
                finish();
            }

            @Override
            public void onClickRightIcon(View v) {
                BottomSheetMenu.newInstance().show(getSupportFragmentManager());
            }

            @Override
            public void buyIAPClick() {

            }

            @Override
            public void onSearch(String key) {
                globalViewModel.getValue().searchDocument(key);
            }
        });
    }

    @Override
    public void initObserver() {
        // The loading view shown here is hidden by TabDocumentFragment once a page has its sorted
        // list.
        showHideLoading(true);
        // "all document" is the same key TabDocumentFragment uses as its default filter.
        globalViewModel.getValue().getDocumentsWithExt("all document");
    }

    @Override
    public void initView() {
        super.initView();
        List<DocumentType> documentTypeArrayList = viewModel.getListTypeOfFile();
        // With types [pdf, doc] the filter list becomes [All, pdf, doc, Add], with All at index 0
        // and Add at the end.
        documentTypeArrayList.add(0, new DocumentType(DocumentType.TYPE.ALL, getString(R.string.all), R.color.color_2AA4FC, true));
        documentTypeArrayList.add(documentTypeArrayList.size(), new DocumentType(DocumentType.TYPE.ADD, getString(R.string.add_type), R.color.color_text_title));
        documentFilterTypeAdapter = new DocumentFilterTypeAdapter(documentTypeArrayList, this);
        binding.rcvFilter.setAdapter(documentFilterTypeAdapter);
        documentFilterTypeAdapter.setCallBackAdapter(documentType -> handleFilterSelect(documentTypeArrayList, documentType));
        // A separate list with the same order, so page i belongs to filter i when both are
        // created.
        ArrayList<DocumentType> documentTypeArrayList1 = new ArrayList<>();
        documentTypeArrayList1.addAll(documentTypeArrayList);
        documentPagerAdapter = new DocumentPagerAdapter(this, documentTypeArrayList1);
        binding.viewpager.setUserInputEnabled(false);
        // Keeps pages up to 50 away from the current one alive, so switching filters does not
        // recreate them.
        binding.viewpager.setOffscreenPageLimit(50);
        binding.viewpager.setAdapter(documentPagerAdapter);
        AdDisplayManager.getInstance().showBanner(this);
    }

    /**
     * Maps a tapped filter to its page by comparing text, so the first entry with equal text wins.
     * ADD only opens the dialog and leaves the page unchanged.
     */
    private void handleFilterSelect(List<DocumentType> documentTypes, DocumentType documentType){
        switch (documentType.getType()) {
            case ADD:
                showDialogAddType();
                break;
            case DOCUMENT:
            case ALL:
                for (int i = 0; i < documentTypes.size(); i++) {
                    if (documentTypes.get(i).getText().equals(documentType.getText())) {
                        // Passing false switches pages without the scroll animation.
                        binding.viewpager.setCurrentItem(i, false);
                        currentPos = i;
                        currentType = documentType;
                        break;
                    }
                }
                break;
        }
    }

    private void showDialogAddType() {
        DialogAddTypeFragment dialogAddTypeFragment = new DialogAddTypeFragment();
        dialogAddTypeFragment.show(getSupportFragmentManager());
    }

    @Override
    public void onReceivedEvent(RxBusHelper.RxBusType eventCode, Object data) {
        switch (eventCode) {
            case ADDED_FILE_TYPE:
                // Rebuilds the wrapped list from the view model's current types. Here All is
                // created with false, and the checked flag is set later on the restored entry.
                List<DocumentType> documentTypeArrayList = viewModel.getListTypeOfFile();
                documentTypeArrayList.add(0, new DocumentType(DocumentType.TYPE.ALL, getString(R.string.all), R.color.color_2AA4FC, false));
                documentTypeArrayList.add(documentTypeArrayList.size(), new DocumentType(DocumentType.TYPE.ADD, getString(R.string.add_type), R.color.color_text_title));
                int newPos = 0;
                // Looks up the previously chosen type by its text in the new list. If it is gone
                // or none was chosen, index 0 (All) is kept. For example, doc still at index 2
                // gives newPos 2.
                for (int i = 0; currentType != null && i < documentTypeArrayList.size(); i++) {
                    if (documentTypeArrayList.get(i).getText().equals(currentType.getText())) {
                        newPos = i;
                        break;
                    }
                }
                currentPos = newPos;
                documentFilterTypeAdapter.addDatas(documentTypeArrayList);
                // Scrolls the filter row to its last entry, the Add item.
                binding.rcvFilter.scrollToPosition(documentFilterTypeAdapter.getList().size() - 1);
                ArrayList<DocumentType> list = new ArrayList<>(documentFilterTypeAdapter.getList());
                // Falls back to 0 if the index lies beyond the adapter's list.
                if (currentPos > list.size() - 1) {
                    currentPos = 0;
                }
                list.get(currentPos).setChecked(true);
                // A new pager adapter is built because the number and order of pages may have
                // changed.
                documentPagerAdapter = new DocumentPagerAdapter(this, list);
                binding.viewpager.setAdapter(documentPagerAdapter);
                binding.viewpager.setCurrentItem(currentPos);
                break;
        }
    }

    @Override
    public ActivityDocumentBinding getViewBinding() {
        return ActivityDocumentBinding.inflate(LayoutInflater.from(this));
    }
}
