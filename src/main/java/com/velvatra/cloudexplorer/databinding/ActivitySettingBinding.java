/*
 * Binds the settings screen layout, whose only required child is the action bar. inflate builds it
 * from R.layout.activity_setting, and bind wraps it once the action bar is found.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.customview.MyActionBar;

public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    public final MyActionBar actionbar;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull MyActionBar actionbar) {
        this.rootView = rootView;
        this.actionbar = actionbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // false keeps the inflater from attaching, and the parent only gives layout params; the
        // explicit addView below needs a non-null parent whenever z is true.
        View inflate = layoutInflater.inflate(R.layout.activity_setting, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        // There is only one lookup, so the error can name R.id.actionbar directly and no id
        // variable is tracked.
        MyActionBar myActionBar = (MyActionBar) ViewBindings.findChildViewById(view, R.id.actionbar);
        if (myActionBar != null) {
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivitySettingBinding((ConstraintLayout) view, myActionBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.actionbar)));
    }
}
