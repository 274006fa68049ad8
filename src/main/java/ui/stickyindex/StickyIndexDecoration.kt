/*
 * Keeps a letter index header pinned over a RecyclerView that follows the scrolling of a reference
 * list. On each scroll callback it aligns its own list to the reference list's top child. It then
 * reads the sticky_row_index TextView of the first two visible rows. The pinned header shows the
 * top row's first letter in upper case. When the next row starts a different letter, the header is
 * hidden and the row's own letter fades by how far the row has moved past the top.
 */
package ui.stickyindex

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydera.moviusgood.R
import java.util.Locale
import kotlin.math.abs

class StickyIndexDecoration(
    rl: RelativeLayout,
): StickyScrollListener {

    companion object {
        private const val TAG = "IndexAdapter"
    }

    /**
     * Looked up once from the given layout; the cast needs R.id.sticky_index to be a TextView
     * inside rl.
     */
    val stickyIndex: TextView? = rl.findViewById<View>(R.id.sticky_index) as TextView

    /**
     * Stays null until setRecyclerView is called, and while it is null onScrolled does nothing.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Index TextViews of the first and second visible rows, read again on each onScrolled call.
     */
    private var stickyRowIndex: TextView? = null
    private var nextRowIndex: TextView? = null
    private var rowLayout: LinearLayout? = null



    /**
     * Gives the NUL character for a null view; a non-null view must have non-empty text.
     */
    private fun firstCharOf(rt: TextView?): Char{
        return if(rt != null) rt.text[0] else '\u0000'
    }


    private fun isDifferentLetter(rt: TextView, nt: TextView): Boolean{
        return !isSameLetter(rt.text[0], nt.text[0])
    }


    /**
     * Compares without case, so 'b' and 'B' count as the same section.
     */
    private fun isSameLetter(first: Char, second: Char): Boolean{
        return Character.toLowerCase(first) == Character.toLowerCase(second)
    }


    /**
     * Scrolls this object's own list, not referenceRv, so that the same adapter position sits at
     * the same pixel offset. For example, a reference child at position 7 with top -20 puts this
     * list's row 7 twenty pixels above its top.
     */
    private fun scrollFirstChildToTop(referenceRv: RecyclerView){
        val topMostChildView = referenceRv.getChildAt(0)
        topMostChildView?.let {
            val adapterPosition = referenceRv.getChildAdapterPosition(it)
            val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager?
            layoutManager!!.scrollToPositionWithOffset(adapterPosition, it.top + 0)
        }
    }

    // Called when the reference list is scrolled
    override fun onScrolled(
        referenceList: RecyclerView?,
        dx: Float,
        dy: Float
    ) {

        // referenceList must be non-null here; alignment is done first so the children read below
        // match the reference list.
        recyclerView?.let{

            scrollFirstChildToTop(referenceList!!)

            val current: View? = it.getChildAt(0)
            val secondChild: View? = it.getChildAt(1)
            var currentFirstAdapterPosition: Int
            var currentLastAdapterPosition: Int

            // Try to set current & next rows' (left-most) TextViews
            if (current != null) {
                stickyRowIndex = current.findViewById<View?>(R.id.sticky_row_index) as TextView
                val numberOfTopMostVisibleLetters =  it.childCount

                // For example, a top child at adapter position 4 with 6 children attached gives
                // first 5 and last 10.
                currentFirstAdapterPosition  =  it.getChildAdapterPosition(current) + 1
                currentLastAdapterPosition = currentFirstAdapterPosition - 1 + numberOfTopMostVisibleLetters

                // The pinned header takes the top row's letter and is shown, and the row letter
                // returns to full opacity before the direction branches below hide or fade it.
                stickyRowIndex?.also { _rt->
                    stickyIndex!!.text = firstCharOf(_rt).toString().uppercase(Locale.getDefault())
                    stickyIndex.visibility = View.VISIBLE
                    _rt.alpha = 1f
                }
            }
            else{
                stickyRowIndex = null
                currentFirstAdapterPosition = 0
                currentLastAdapterPosition = 0
            }



            // Try to grab the 2nd child in current RV
            nextRowIndex = secondChild?.let {v->
                v.findViewById<View?>(R.id.sticky_row_index) as TextView
            }

            // Handling Scrolling Direction and animate RTs
            if (dy > 0f) {

                // For a positive dy, a next row with the same letter hides the row letter behind
                // the pinned header. A next row with a new letter hides the header and shows both
                // rows' own letters instead.
                if(currentFirstAdapterPosition <= currentLastAdapterPosition){ /* ANIMATE */

                    nextRowIndex?.let { nt ->
                        stickyRowIndex?.let { rt ->

                            // same letter: park it in the sticky index
                            if (!isDifferentLetter(rt, nt)) {
                                rt.visibility = View.INVISIBLE
                                stickyIndex!!.visibility = View.VISIBLE
                            } else {
                                stickyIndex!!.visibility = View.INVISIBLE
                                rt.visibility = View.VISIBLE

                                // fade rt out as the current row leaves the top
                                current?.let { c ->
                                    val absoluteDistance = abs(c.y)
                                    // A row 12 px above the top (y = -12) with a 48 px index gives
                                    // a ratio of 0.25 and alpha 0.75; at y = -48, alpha reaches 0.
                                    val distanceRatio = absoluteDistance / rt.height
                                    rt.alpha = (1 - distanceRatio)
                                }

                                nt.visibility = View.VISIBLE
                            }

                        }
                    }

                }

            }
            else{

                // For zero or negative dy, the row letter is hidden first and shown again, faded,
                // only when the next row starts a new letter; otherwise the next row's letter is
                // hidden.
                if(currentFirstAdapterPosition <= currentLastAdapterPosition){ /* ANIMATE */
                    stickyRowIndex?.let { rt ->
                        rt.visibility = View.INVISIBLE
                    }
                    nextRowIndex?.let { nt ->
                        stickyRowIndex?.let { rt ->
                            if(isDifferentLetter(rt, nt)){
                                stickyIndex!!.visibility = View.INVISIBLE
                                rt.visibility = View.VISIBLE

                                // fade rt out as the current row leaves the top
                                current?.let { c ->
                                    val absoluteDistance = abs(c.y)
                                    val distanceRatio = absoluteDistance / rt.height
                                    rt.alpha = (1 - distanceRatio)
                                }

                                nt.visibility = View.VISIBLE
                            }
                            else {
                                nt.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }

            // When the pinned header is showing, the top row's own letter is hidden, so the same
            // letter never appears twice.
            if(stickyIndex?.visibility == View.VISIBLE){
                stickyRowIndex?.let {
                    it.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Passing null turns onScrolled back into a no-op.
     */
    fun setRecyclerView(rv: RecyclerView?) {
        this.recyclerView = rv
    }
}
