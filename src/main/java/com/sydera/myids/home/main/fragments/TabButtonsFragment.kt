package com.sydera.myids.home.main.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.binding.TabButtonsBinding
import com.sydera.myids.contacts.presentation.ui.fragments.BaseContactsFragment

/**
 * The alphabet index beside a contacts list: "#" and A to Z. Tapping a letter shows it in the
 * overlay for a moment and moves the attached contacts fragment's list to the first contact
 * whose name starts with it.
 */
class TabButtonsFragment : Fragment() {

    private var binding: TabButtonsBinding? = null
    private var contactsFragment: BaseContactsFragment? = null
    private val handler = Handler(Looper.getMainLooper())
    private val hideOverlay = Runnable { binding?.tabOverlay?.visibility = View.GONE }

    fun setContactsFragment(fragment: BaseContactsFragment?) {
        contactsFragment = fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = TabButtonsBinding.inflate(inflater, container, false)
        binding = b
        val buttons = listOf(b.tabButton1, b.tabButton2, b.tabButton3, b.tabButton4, b.tabButton5,
            b.tabButton6, b.tabButton7, b.tabButton8, b.tabButton9, b.tabButton10, b.tabButton11,
            b.tabButton12, b.tabButton13, b.tabButton14, b.tabButton15, b.tabButton16, b.tabButton17,
            b.tabButton18, b.tabButton19, b.tabButton20, b.tabButton21, b.tabButton22, b.tabButton23,
            b.tabButton24, b.tabButton25, b.tabButton26, b.tabButton27)
        buttons.forEachIndexed { index, button ->
            button.text = LETTERS[index]
            button.setOnClickListener { onLetter((it as TextView).text.toString()) }
        }
        b.tabOverlay.visibility = View.GONE
        return b.root
    }

    private fun onLetter(letter: String) {
        binding?.let {
            it.tabOverlayText.text = letter
            it.tabOverlay.visibility = View.VISIBLE
            handler.removeCallbacks(hideOverlay)
            handler.postDelayed(hideOverlay, OVERLAY_MILLIS)
        }
        contactsFragment?.scrollToLetter(letter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(hideOverlay)
        binding = null
    }

    companion object {
        private const val OVERLAY_MILLIS = 700L
        private val LETTERS = listOf("#") + ('A'..'Z').map { it.toString() }
    }
}
