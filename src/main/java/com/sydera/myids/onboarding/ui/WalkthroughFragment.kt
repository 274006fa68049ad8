/*
 * Shows the onboarding pages in a ViewPager, one page for each entry of the titles array and its
 * text at the same index. Each page is a plain view built by the adapter, with its own indicator
 * dots and a button. The button moves to the next page, and on the last page it has the activity
 * show AcceptTermsFragment.
 */
package com.sydera.myids.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import app.ui.binding.FragmentWalkthroughViewpagerContentBinding
import app.ui.binding.WalkthroughBinding
import com.sydera.branding.BrandingAssets
import com.sydera.moviusgood.R

/** The pages that tell a new user what the app does; the last one goes on to the terms. */
class WalkthroughFragment : Fragment() {

    private lateinit var binding: WalkthroughBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WalkthroughBinding.inflate(inflater, container, false)
        // The page count comes from titles, so texts must have at least as many entries.
        binding.viewPager.adapter = Pages(resources.getStringArray(R.array.onboarding_walkthrough_titles),
            resources.getStringArray(R.array.onboarding_walkthrough_texts))
        return binding.root
    }

    /**
     * With 3 pages, page 0 moves to 1 and page 2 opens the terms.
     */
    private fun next(page: Int, count: Int) {
        if (page + 1 < count) {
            binding.viewPager.currentItem = page + 1
        } else {
            (requireActivity() as OnBoardingActivity).show(AcceptTermsFragment())
        }
    }

    private inner class Pages(private val titles: Array<String>, private val texts: Array<String>) : PagerAdapter() {

        override fun getCount(): Int = titles.size

        /**
         * instantiateItem returns the page's root view as its key, so identity comparison is
         * enough.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = FragmentWalkthroughViewpagerContentBinding.inflate(layoutInflater, container, false)
            page.tvTitle.text = titles[position]
            page.tvDescription.text = texts[position]
            page.ivIcon.setImageDrawable(BrandingAssets.getDrawable(BrandingAssets.DrawableKey.IMAGE_WALKTHROUGH_TITLE))
            // Only five dots exist: dots beyond count are hidden, and with more than five pages
            // the later pages have no selected dot.
            val indicators = listOf(page.swipeIndicator0, page.swipeIndicator1, page.swipeIndicator2, page.swipeIndicator3, page.swipeIndicator4)
            indicators.forEachIndexed { i, indicator ->
                indicator.visibility = if (i < count) View.VISIBLE else View.GONE
                indicator.isSelected = i == position
            }
            page.btnNavigation.setText(if (position + 1 < count) R.string.onboarding_next else R.string.onboarding_get_started)
            page.btnNavigation.setOnClickListener { next(position, count) }
            container.addView(page.root)
            return page.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // item is the root view that instantiateItem added.
            container.removeView(item as View)
        }
    }
}
