/*
 * Builds and shows two kinds of dialog for an Activity: a list of file paths with a delete button,
 * and a permission request covering usage access and storage access. Each show method stores its
 * new dialog in the shared dialog field. Every inner click listener reads that field when it is
 * clicked, not when it is created, and dismisses whatever dialog it then holds. When the activity
 * is an ActivityAdvancedCleaning, the listeners also work on its fields. Deleting files updates
 * its per-group item lists and size totals, cancelling the permission dialog starts its scan, and
 * the start-cleaning listener resets its progress bar and slides its clean view in.
 */
package app.cleaner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.R;

import bralarix.cleanmaster.batterysaver.batterydoctor.clean.ActivityAdvancedCleaning;

import app.mireria.FileListAdapter;

import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public final class PermissionDialogHelper {

    public final Activity activity;
    /**
     * Null until a show method runs, then replaced by each later call; the listeners dismiss this
     * field's current value, whichever dialog that is.
     */
    public Dialog dialog;

    public PermissionDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 弹出文件详细列表
     */
    @SuppressLint("InflateParams")
    public void showFileDetail(String title, double size, ArrayList<String> list) {
        // Stored in the shared field before the view is built, so the cancel and delete listeners
        // created below dismiss this instance.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background removes the platform's default dialog frame, so only the
        // inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_junk_clean_file_detail, null, false);
        // Unlike the permission dialog, this one closes on a touch outside its bounds.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        RecyclerView recyclerFiles = view.findViewById(R.id.recycler_view);
        FrameLayout mCancel = view.findViewById(R.id.btn_cancel);
        FrameLayout btnDel = view.findViewById(R.id.btn_clean);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSize = view.findViewById(R.id.tv_size_size);
        view.findViewById(R.id.tv_title).setSelected(true);
        // Shows only the text after the last slash. For example, "/sdcard/Download/a.apk" becomes
        // "a.apk", a title without a slash is shown whole, and a title ending in a slash shows
        // empty text.
        tvTitle.setText(title.lastIndexOf("/") != -1 ? title.substring(title.lastIndexOf("/") + 1) : title);
        tvSize.setText(AppUtils.formatSizeWithUnit(size));
        recyclerFiles.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter and the delete listener get the same list reference, so the rows shown are
        // exactly the paths that are deleted.
        recyclerFiles.setAdapter(new FileListAdapter(list));
        // 取消scrollview焦点
        recyclerFiles.setFocusable(false);
        recyclerFiles.setFocusableInTouchMode(false);
        mCancel.setOnClickListener(new CancelDialogListener());
        btnDel.setOnClickListener(new DeleteFilesListener(list));
        dialog.show();
    }

    /**
     * 获取权限
     */
    public void showPermissionDialog(boolean hasPermission1, boolean hasPermission2) {
        // The first flag means usage access is already granted and the second means storage access
        // is, matching the order of PermissionClickListener's fields.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both early returns leave the new dialog stored in the field but never shown.
        if (dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        View inflate = layoutInflater.inflate(R.layout.dialog_app_permission_request, null, false);
        // Touches outside cannot cancel it, but the back key still can, and that runs the
        // CancelListener set below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(inflate);
        // Only on the advanced cleaning screen are both description texts replaced with cache and
        // storage wording; other activities keep the layout's own text.
        if (activity instanceof ActivityAdvancedCleaning) {
            TextView tv_permission_des_1 = inflate.findViewById(R.id.tv_permission_des_1);
            tv_permission_des_1.setText(R.string.to_clean_system_cache_please_enable_permission);
            TextView tv_permission_des_2 = inflate.findViewById(R.id.tv_permission_des_2);
            tv_permission_des_2.setText(R.string.permission_storage_des);
        }
        FrameLayout btn_ok = inflate.findViewById(R.id.btn_ok);
        FrameLayout button_set_1 = inflate.findViewById(R.id.button_set_1);
        FrameLayout button_set_2 = inflate.findViewById(R.id.button_set_2);
        FrameLayout permission_1_check = inflate.findViewById(R.id.permission_1_check);
        FrameLayout permission_2_check = inflate.findViewById(R.id.permission_2_check);
        // A granted permission swaps its set button for a check mark. INVISIBLE, not GONE, keeps
        // the button's space so the row layout does not shift.
        if (hasPermission1) {
            button_set_1.setVisibility(View.INVISIBLE);
            permission_1_check.setVisibility(View.VISIBLE);
        }
        if (hasPermission2) {
            button_set_2.setVisibility(View.INVISIBLE);
            permission_2_check.setVisibility(View.VISIBLE);
        }

        // One listener serves all three buttons, so OK and both set buttons behave the same: each
        // opens whichever permission screen is still needed first.
        PermissionClickListener listener = new PermissionClickListener(hasPermission1, hasPermission2);
        btn_ok.setOnClickListener(listener);
        button_set_1.setOnClickListener(listener);
        button_set_2.setOnClickListener(listener);

        // On the advanced cleaning screen, cancelling starts the scan straight away without any
        // permission screen being opened.
        dialog.setOnCancelListener(new CancelListener());
        dialog.show();
    }

    /**
     * 监听开始清理
     */
    public final class StartCleaningListener implements View.OnClickListener {

        /**
         * Only for ActivityAdvancedCleaning: it resets the progress bar to 0, makes the clean
         * button unclickable, shows cleanView with a slide-in-from-bottom animation, and gives the
         * animation's events to ScanEndListener. The dialog is dismissed for any host activity.
         */
        @Override
        public void onClick(View view) {
            if (activity instanceof ActivityAdvancedCleaning) {
                ActivityAdvancedCleaning activityAdvanced = (ActivityAdvancedCleaning) activity;
                activityAdvanced.cleaningProgressBar.setProgress(0.0f);
                activityAdvanced.cleanJunkButton.setClickable(false);
                activityAdvanced.cleanView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.makeInChildBottomAnimation(activityAdvanced.getApplicationContext());
                activityAdvanced.cleanView.startAnimation(animation);
                animation.setAnimationListener(activityAdvanced.new ScanEndListener());
            }

            dialog.dismiss();
        }
    }

    /**
     * 监听权限点击
     */
    public final class PermissionClickListener implements View.OnClickListener {
        /**
         * Both flags are captured when the dialog is built and are not checked again on click.
         */
        public boolean hasUsagePermission;
        public boolean hasStoragePermission;

        public PermissionClickListener(boolean hasUsagePermission, boolean hasStoragePermission) {
            this.hasUsagePermission = hasUsagePermission;
            this.hasStoragePermission = hasStoragePermission;

        }

        @Override
        public void onClick(View view) {
            try {
                // Each click asks for at most one permission, usage access first. If neither is
                // granted, only the usage access settings screen opens, with request code 1004. If
                // both are granted, nothing is launched and the dialog just closes.
                if (hasUsagePermission == false) {
                    // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack
                    // once the user leaves it.
                    activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 1004);
                } else if (hasStoragePermission == false) {
                    // Storage access depends on the platform. Below Android 11 (R) it is the
                    // runtime WRITE_EXTERNAL_STORAGE request; from R on it is the all-files-access
                    // settings screen. All these paths use request code 1003.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003);
                    } else {
                        try {
                            // First tries this app's own all-files-access page, addressed by a
                            // "package:" URI built from the package name. If starting it throws,
                            // the catch opens the general all-files-access list instead.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse(String.format("package:%s", activity.getApplicationContext().getPackageName())));
                            activity.startActivityForResult(intent, 1003);
                        } catch (Exception e) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            activity.startActivityForResult(intent, 1003);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure to launch is only logged; the dialog still closes below.
                e.printStackTrace();
            }
            dialog.dismiss();
        }
    }

    /**
     * 对话框取消监听
     */
    public final class CancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (activity instanceof ActivityAdvancedCleaning) {
                ActivityAdvancedCleaning activityAdvanced = (ActivityAdvancedCleaning) activity;
                activityAdvanced.startScan();
            }
        }
    }

    /**
     * 删除单文件监听
     */
    public final class DeleteFilesListener implements View.OnClickListener {
        /**
         * The same list object the file detail adapter shows. It is stored as a raw type and cast
         * to a String list when iterated.
         */
        public final ArrayList paths;

        public DeleteFilesListener(ArrayList list) {
            this.paths = list;
        }

        @Override
        public void onClick(View view) {
            // Each path is deleted in list order. The boolean from delete() is not checked, and
            // the category totals below are updated either way.
            for (String path : (ArrayList<String>) paths) {
                File f = new File(path);
                f.delete();

            }
            // Requires the host to be ActivityAdvancedCleaning. This cast sits outside the try, so
            // any other activity throws here, before the dialog is dismissed.
            ActivityAdvancedCleaning activityAdvanced = (ActivityAdvancedCleaning) activity;
            // 刷新相应分类计数
            double childSize = Double.MIN_VALUE;
            try {
                // groupIndex picks the list and total (1 apk, 2 ad cache, 3 download, 4 bin), and
                // childIndex picks the item. That item's size comes off the total, then the item
                // is removed. For example, apkSize 50.0 with an item of size 20.0 in group 1
                // leaves apkSize at 30.0. Any other groupIndex changes nothing. An out-of-range
                // childIndex throws, is logged, and skips the adapter update.
                if (activityAdvanced.groupIndex == 1) {
                    if (activityAdvanced.apkItems.get(activityAdvanced.childIndex).selected) {
                        childSize = activityAdvanced.apkItems.get(activityAdvanced.childIndex).size;
                    }
                    activityAdvanced.apkSize -= activityAdvanced.apkItems.get(activityAdvanced.childIndex).size;
                    activityAdvanced.apkItems.remove(activityAdvanced.childIndex);
                } else if (activityAdvanced.groupIndex == 2) {
                    if (activityAdvanced.adCacheItems.get(activityAdvanced.childIndex).selected) {
                        childSize = activityAdvanced.adCacheItems.get(activityAdvanced.childIndex).size;
                    }
                    activityAdvanced.adCacheSize -= activityAdvanced.adCacheItems.get(activityAdvanced.childIndex).size;
                    activityAdvanced.adCacheItems.remove(activityAdvanced.childIndex);
                } else if (activityAdvanced.groupIndex == 3) {
                    if (activityAdvanced.downloadItems.get(activityAdvanced.childIndex).selected) {
                        childSize = activityAdvanced.downloadItems.get(activityAdvanced.childIndex).size;
                    }
                    activityAdvanced.downloadSize -= activityAdvanced.downloadItems.get(activityAdvanced.childIndex).size;
                    activityAdvanced.downloadItems.remove(activityAdvanced.childIndex);
                } else if (activityAdvanced.groupIndex == 4) {
                    if (activityAdvanced.binItems.get(activityAdvanced.childIndex).selected) {
                        childSize = activityAdvanced.binItems.get(activityAdvanced.childIndex).size;
                    }
                    activityAdvanced.binSize -= activityAdvanced.binItems.get(activityAdvanced.childIndex).size;
                    activityAdvanced.binItems.remove(activityAdvanced.childIndex);
                }
                if (activityAdvanced.cacheAdapter != null) {
                    // The adapter receives the group, the selected size removed and all four
                    // updated totals, then redraws.
                    activityAdvanced.cacheAdapter.subtractGroupSize(activityAdvanced.groupIndex, childSize, activityAdvanced.apkSize, activityAdvanced.adCacheSize, activityAdvanced.downloadSize, activityAdvanced.binSize);
                    activityAdvanced.cacheAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog is dismissed even if the update above threw.
            dialog.dismiss();
        }
    }

    /**
     * 取消对话框监听
     */
    public final class CancelDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Dismisses the dialog the helper currently holds. It throws NullPointerException if
            // no show method has run yet.
            dialog.dismiss();
        }
    }

    /**
     * 关闭对话框监听
     */
    public final class CloseDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Same behaviour as CancelDialogListener: it dismisses the helper's current dialog and
            // needs that field to be non-null.
            dialog.dismiss();
        }
    }

    /**
     * 监听取消
     */
    public final class DismissDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Same behaviour as the two listeners above, and with the same need for a non-null
            // dialog.
            dialog.dismiss();
        }
    }

    /**
     * 打开应用详情设置
     */
    public final class OpenAppSettingsListener implements View.OnClickListener {
        public final String packageName;

        public OpenAppSettingsListener(String _packageName) {
            packageName = _packageName;
        }

        @Override
        public void onClick(View view) {
            // Dismissing before launching means the dialog is gone even if starting the settings
            // screen fails.
            dialog.dismiss();
            try {
                // For a package named a.b the URI is "package:a.b", which the app details screen
                // uses to pick the app.
                Uri packageUri = Uri.parse("package:" + packageName);

                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(packageUri);
                // Any result comes back to the activity with request code 101.
                activity.startActivityForResult(intent, 101);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
