package com.sydera.myids.contacts.utils

import java.util.Random

/**
 * Hands out the icon colours of new contacts: each call to nextColor() draws one of a fixed
 * palette at random.
 */
class ColorGenerator private constructor(private val colors: List<Int>) {

    private val random = Random(System.currentTimeMillis())

    fun nextColor(): Int = colors[random.nextInt(colors.size)]

    companion object {
        private val MATERIAL = ColorGenerator(listOf(
            0xffe57373.toInt(), 0xfff06292.toInt(), 0xffba68c8.toInt(), 0xff9575cd.toInt(),
            0xff7986cb.toInt(), 0xff64b5f6.toInt(), 0xff4fc3f7.toInt(), 0xff4dd0e1.toInt(),
            0xff4db6ac.toInt(), 0xff81c784.toInt(), 0xffaed581.toInt(), 0xffff8a65.toInt(),
            0xffd4e157.toInt(), 0xffffd54f.toInt(), 0xffffb74d.toInt(), 0xffa1887f.toInt(),
            0xff90a4ae.toInt()))

        @JvmStatic
        fun getInstance(): ColorGenerator = MATERIAL
    }
}
