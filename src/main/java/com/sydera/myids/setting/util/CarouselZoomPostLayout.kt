/*
 * Scales each carousel item down by its distance from the center and shifts it along the layout
 * axis by half the size it loses.
 */
package com.sydera.myids.setting.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import logging2.Logger2
import kotlin.math.atan

class CarouselZoomPostLayout : CarouselLayoutManager.ItemTransformer {
    override fun transformChild(
        child: View, itemPositionToCenterDiff: Float, orientation: Int
    ): CarouselItemTransform {
        val factorX: Float
        val factorY: Float

        // Scale is close to 1 at the center and shrinks as the item moves away from it
        var scaleCoefficient = 1.8

        // The result runs from about 0.99 at the center toward 0.18 far away. A diff of 0 gives
        // atan(1) = π/4, so (1 - 0.45) * 1.8 = 0.99. A diff of 1 gives atan(2) ≈ 1.107, so (1 -
        // 0.634) * 1.8 ≈ 0.66. Because of abs, the sign of the diff does not change the scale.
        var factor = ((-atan(Math.abs(itemPositionToCenterDiff) + 1.0) * scaleCoefficient / Math.PI + 1) * scaleCoefficient).toFloat()

        Logger2.log("CarouselZoomPostLayout", "scale :" + factor)

        if (RecyclerView.VERTICAL == orientation)
        {
            val translation= (child.measuredHeight * (1 - factor)) / 2F
            // signum is 0 at the center, so the centered item is not shifted; other items move by
            // half their lost size in the direction of the diff's sign.
            factorY = (translation * Math.signum(itemPositionToCenterDiff))
            factorX = 0f
        }
        else
        {
            val translation= (child.measuredWidth * (1 - factor)) / 2F
            factorX = (translation * Math.signum(itemPositionToCenterDiff))
            factorY = 0f
        }
        return CarouselItemTransform(factor, factor, factorX, factorY)
    }

}
