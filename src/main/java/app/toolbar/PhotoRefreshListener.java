package app.toolbar;

import android.animation.Animator;
import android.view.View;

import com.cloud.filecloudmanager.cloud.dropbox.DropboxActivity;
import com.daimajia.androidanimations.library.YoYo;

import io.reactivex.rxjava3.functions.Consumer;

/** Hides a toolbar once it has slid out, or reloads the Dropbox listing once a folder is made. */
public final class PhotoRefreshListener implements YoYo.AnimatorCallback, Consumer<Object> {
    public final Object target;

    public PhotoRefreshListener(Object target) {
        this.target = target;
    }

    @Override
    public void call(Animator animator) {
        ((View) target).setVisibility(View.GONE);
    }

    @Override
    public void accept(Object created) {
        ((DropboxActivity) target).loadFiles();
    }
}
