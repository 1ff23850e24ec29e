/*
 * Slides a toolbar out upward or in downward over 300 ms, and ignores null toolbars and ones
 * already in the target state.
 */
package app.toolbar

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

object ToolbarAnimations {

    fun hideToolbar(toolbar: Toolbar?) {
        if (toolbar != null && toolbar.isShown) {
            YoYo.with(Techniques.SlideOutUp)
                .duration(300)
                .onEnd(PhotoRefreshListener(toolbar))
                .playOn(toolbar)
        }
    }

    fun showToolbar(toolbar: Toolbar?) {
        if (toolbar != null && !toolbar.isShown) {
            // The toolbar is made visible first; otherwise the slide-in would play on a view that
            // is not drawn.
            toolbar.visibility = View.VISIBLE
            YoYo.with(Techniques.SlideInDown)
                .duration(300)
                .playOn(toolbar)
        }
    }
}
