/*
 * Ties the passcode layout to typed fields so a screen can use its views without repeated ID
 * lookups. Callers either use one of the two inflate methods, which always end in bind, or hand an
 * already inflated root straight to bind. bind checks that every required child exists before it
 * builds the object, so a constructed binding never holds a null view, and it throws instead of
 * returning when a view is absent. All fields are final, so one binding stays tied to one view
 * tree for its whole life.
 */
package com.velvatra.cloudexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.velvatra.cloudexplorer.R;

/**
 * The constructor is private, so every instance comes from bind and holds one reference for each
 * required child plus the root.
 */
public final class ActivityPasscodeBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It stays private and is exposed through getRoot with its concrete
     * ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imvBack;

    @NonNull
    public final AppCompatImageView imvClear;

    @NonNull
    public final PinView pinView;

    /**
     * The text views named after digits, along with tvForgot and tvTitle, are all required, so
     * removing any of them from the layout makes bind throw.
     */
    @NonNull
    public final AppCompatTextView tvEight;

    @NonNull
    public final AppCompatTextView tvFive;

    @NonNull
    public final AppCompatTextView tvForgot;

    @NonNull
    public final AppCompatTextView tvFour;

    @NonNull
    public final AppCompatTextView tvNine;

    @NonNull
    public final AppCompatTextView tvOne;

    @NonNull
    public final AppCompatTextView tvSeven;

    @NonNull
    public final AppCompatTextView tvSix;

    @NonNull
    public final AppCompatTextView tvThree;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTwo;

    @NonNull
    public final AppCompatTextView tvZero;

    /**
     * Typed as plain View, so any view class placed under this ID satisfies bind.
     */
    @NonNull
    public final View viewNone;

    /**
     * Only bind calls this, and only after each argument has been found non-null, so the
     * references are stored without being checked again.
     */
    private ActivityPasscodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imvBack, @NonNull AppCompatImageView imvClear,
            @NonNull PinView pinView, @NonNull AppCompatTextView tvEight,
            @NonNull AppCompatTextView tvFive, @NonNull AppCompatTextView tvForgot,
            @NonNull AppCompatTextView tvFour, @NonNull AppCompatTextView tvNine,
            @NonNull AppCompatTextView tvOne, @NonNull AppCompatTextView tvSeven,
            @NonNull AppCompatTextView tvSix, @NonNull AppCompatTextView tvThree,
            @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTwo,
            @NonNull AppCompatTextView tvZero, @NonNull View viewNone) {
        this.rootView = rootView;
        this.imvBack = imvBack;
        this.imvClear = imvClear;
        this.pinView = pinView;
        this.tvEight = tvEight;
        this.tvFive = tvFive;
        this.tvForgot = tvForgot;
        this.tvFour = tvFour;
        this.tvNine = tvNine;
        this.tvOne = tvOne;
        this.tvSeven = tvSeven;
        this.tvSix = tvSix;
        this.tvThree = tvThree;
        this.tvTitle = tvTitle;
        this.tvTwo = tvTwo;
        this.tvZero = tvZero;
        this.viewNone = viewNone;
    }

    /**
     * Narrows ViewBinding's View return type to the ConstraintLayout the layout is rooted in.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. Without a parent, the root's layout_ attributes
     * are not turned into layout params, so whoever adds the root to a container later supplies
     * them.
     */
    @NonNull
    public static ActivityPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPasscodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed so that LayoutInflater returns the layout root itself rather than
        // the parent. The parent is used only to build layout params, and attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.activity_passcode, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPasscodeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the ID currently being looked up, so a break leaves it naming exactly
        // the view that was not found. Lookups run in field order and stop at the first miss: if
        // tvFive and tvNine are both absent, id ends as R.id.tvFive and only that name is
        // reported.
        missingId: {
            id = R.id.imvBack;
            AppCompatImageView imvBack = ViewBindings.findChildViewById(rootView, id);
            if (imvBack == null) {
                break missingId;
            }

            id = R.id.imvClear;
            AppCompatImageView imvClear = ViewBindings.findChildViewById(rootView, id);
            if (imvClear == null) {
                break missingId;
            }

            id = R.id.pinView;
            PinView pinView = ViewBindings.findChildViewById(rootView, id);
            if (pinView == null) {
                break missingId;
            }

            id = R.id.tvEight;
            AppCompatTextView tvEight = ViewBindings.findChildViewById(rootView, id);
            if (tvEight == null) {
                break missingId;
            }

            id = R.id.tvFive;
            AppCompatTextView tvFive = ViewBindings.findChildViewById(rootView, id);
            if (tvFive == null) {
                break missingId;
            }

            id = R.id.tvForgot;
            AppCompatTextView tvForgot = ViewBindings.findChildViewById(rootView, id);
            if (tvForgot == null) {
                break missingId;
            }

            id = R.id.tvFour;
            AppCompatTextView tvFour = ViewBindings.findChildViewById(rootView, id);
            if (tvFour == null) {
                break missingId;
            }

            id = R.id.tvNine;
            AppCompatTextView tvNine = ViewBindings.findChildViewById(rootView, id);
            if (tvNine == null) {
                break missingId;
            }

            id = R.id.tvOne;
            AppCompatTextView tvOne = ViewBindings.findChildViewById(rootView, id);
            if (tvOne == null) {
                break missingId;
            }

            id = R.id.tvSeven;
            AppCompatTextView tvSeven = ViewBindings.findChildViewById(rootView, id);
            if (tvSeven == null) {
                break missingId;
            }

            id = R.id.tvSix;
            AppCompatTextView tvSix = ViewBindings.findChildViewById(rootView, id);
            if (tvSix == null) {
                break missingId;
            }

            id = R.id.tvThree;
            AppCompatTextView tvThree = ViewBindings.findChildViewById(rootView, id);
            if (tvThree == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTwo;
            AppCompatTextView tvTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvTwo == null) {
                break missingId;
            }

            id = R.id.tvZero;
            AppCompatTextView tvZero = ViewBindings.findChildViewById(rootView, id);
            if (tvZero == null) {
                break missingId;
            }

            id = R.id.viewNone;
            View viewNone = ViewBindings.findChildViewById(rootView, id);
            if (viewNone == null) {
                break missingId;
            }

            // The cast runs only after every child has been found, so a root that is not a
            // ConstraintLayout throws ClassCastException here rather than the missing-view error.
            return new ActivityPasscodeBinding((ConstraintLayout) rootView, imvBack, imvClear,
                    pinView, tvEight, tvFive, tvForgot, tvFour, tvNine, tvOne, tvSeven, tvSix,
                    tvThree, tvTitle, tvTwo, tvZero, viewNone);
        }
        // getResourceName gives the full package:type/entry name, so a missing imvClear is
        // reported with a name ending in id/imvClear.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing loudly here means callers never receive a partly filled binding and can use
        // every field without null checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
