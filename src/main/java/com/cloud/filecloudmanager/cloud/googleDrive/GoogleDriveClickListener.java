/*
 * Routes a view click to a static handler on a screen class, chosen by the type given at
 * construction. The listener field holds that screen, and it is cast to the handler's class only
 * when a click arrives.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import android.view.View;

import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.dialogui.DialogQuickAccess;
import com.velvatra.cloudexplorer.screen.main.HomeFloatActionFragment;
import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity;
import com.velvatra.cloudexplorer.screen.question.QuestionActivity;
import com.velvatra.cloudexplorer.screen.setting.SettingGeneralFragment;

public final class GoogleDriveClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Typed only as a context-menu listener; a screen whose class does not match the type throws
     * ClassCastException on the first click.
     */
    public final View.OnCreateContextMenuListener listener;

    /**
     * The arguments come in the order listener, then type, which is the reverse of the field
     * order.
     */
    public GoogleDriveClickListener(View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        this.type = i;
        this.listener = onCreateContextMenuListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GoogleDriverActivity.onViewClicked((GoogleDriverActivity) this.listener, view);
                return;
            case 2:
                BottomSheetMenu.onAdvanceClicked((BottomSheetMenu) this.listener, view);
                return;
            case 3:
                DialogQuickAccess.dispatchCancelClick((DialogQuickAccess) this.listener, view);
                return;
            case 4:
                HomeFloatActionFragment.onViewClicked((HomeFloatActionFragment) this.listener, view);
                return;
            case 5:
                PassCodeActivity.onClearAllClick((PassCodeActivity) this.listener, view);
                return;
            case 6:
                QuestionActivity.onQuestionClick((QuestionActivity) this.listener, view);
                return;
            // Covers type 1 and every value above 6, so all of these open the language setting of
            // SettingGeneralFragment.
            default:
                SettingGeneralFragment.onChangeLanguageClick((SettingGeneralFragment) this.listener, view);
                return;
        }
    }
}
