package indicator

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Makes the dots of an indicator follow the pages of a pager, one dot per page.
 */
class PagerIndicatorLinker {
    fun link(indicator: TabLayout, pager: ViewPager2) {
        TabLayoutMediator(indicator, pager) { _, _ -> }.attach()
    }
}
