/*
 * Ties the question layout to typed fields: a ConstraintLayout root with an action bar, a nested
 * ConstraintLayout named llTop, question and answer labels, a MaterialEditText for the answer, a
 * menu image and a text view named btnOk. Both inflate methods end in bind, which looks up the
 * eight children in a fixed order and throws on the first absent one. A returned binding therefore
 * holds no null views, and its final fields keep it tied to one view tree.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.customview.MyActionBar;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The constructor is private, so each instance comes from bind.
 */
public final class ActivityQuestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MyActionBar actionbar;

    /**
     * Typed as AppCompatTextView despite its name. The layout element under btn_ok must be that
     * class or a subclass.
     */
    @NonNull
    public final AppCompatTextView btnOk;

    /**
     * A MaterialEditText from the rengwuxian library, found under the ID edt_answer.
     */
    @NonNull
    public final MaterialEditText edtAnswer;

    @NonNull
    public final AppCompatImageView imMenu;

    /**
     * A second ConstraintLayout nested inside the root and looked up like any other child.
     */
    @NonNull
    public final ConstraintLayout llTop;

    @NonNull
    public final AppCompatTextView tvQuestion;

    @NonNull
    public final AppCompatTextView tvTitleAnswer;

    /**
     * Declared as plain TextView, unlike the other labels. The lookup's generic result is cast to
     * this type at assignment, so a view of an unrelated class under this ID throws
     * ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final TextView tvTitleQuestion;

    /**
     * Called only from bind, with every child already found.
     */
    private ActivityQuestionBinding(@NonNull ConstraintLayout rootView,
            @NonNull MyActionBar actionbar, @NonNull AppCompatTextView btnOk,
            @NonNull MaterialEditText edtAnswer, @NonNull AppCompatImageView imMenu,
            @NonNull ConstraintLayout llTop, @NonNull AppCompatTextView tvQuestion,
            @NonNull AppCompatTextView tvTitleAnswer, @NonNull TextView tvTitleQuestion) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.btnOk = btnOk;
        this.edtAnswer = edtAnswer;
        this.imMenu = imMenu;
        this.llTop = llTop;
        this.tvQuestion = tvQuestion;
        this.tvTitleAnswer = tvTitleAnswer;
        this.tvTitleQuestion = tvTitleQuestion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no layout params until it is added
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed so that the returned view is the root itself. attachToParent
        // being true then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuestionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The layout's snake_case IDs such as btn_ok and edt_answer map to camelCase fields. id
        // holds the current one, so a failed lookup breaks out with id naming that view, and only
        // the first absent view in order is reported.
        missingId: {
            id = R.id.actionbar;
            MyActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
            if (actionbar == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            AppCompatTextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.edt_answer;
            MaterialEditText edtAnswer = ViewBindings.findChildViewById(rootView, id);
            if (edtAnswer == null) {
                break missingId;
            }

            id = R.id.im_menu;
            AppCompatImageView imMenu = ViewBindings.findChildViewById(rootView, id);
            if (imMenu == null) {
                break missingId;
            }

            id = R.id.ll_top;
            ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.tv_question;
            AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestion == null) {
                break missingId;
            }

            id = R.id.tv_title_answer;
            AppCompatTextView tvTitleAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleAnswer == null) {
                break missingId;
            }

            id = R.id.tv_title_question;
            TextView tvTitleQuestion = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleQuestion == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws after all eight children
            // have been found.
            return new ActivityQuestionBinding((ConstraintLayout) rootView, actionbar, btnOk,
                    edtAnswer, imMenu, llTop, tvQuestion, tvTitleAnswer, tvTitleQuestion);
        }
        // The name resolves to package:id/entry form, for example ending in id/edt_answer when
        // that field's view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
