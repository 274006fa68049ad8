package com.sydera.myids.setting.util

import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * This can help us find out index for given value
 */
class IndexValueTable
/**
 * Public constructor.
 * Each row holds a string resource id and its value: arrayOf(longArrayOf(resId, value), ...)
 */
(private val indexValueTable: Array<LongArray>) {

    // Linear scan. Returns the first row whose value matches, or -1 if none does, so duplicate
    // values resolve to the lowest index.
    fun indexOfValue(value: Long): Int {
        for (i in indexValueTable.indices)
            if (indexValueTable[i][VALUE] == value)
                return i
        return -1
    }

    val stringArrayFromValueTable: Array<String?>
        get() {
            val result = arrayOfNulls<String>(indexValueTable.size)

            for (i in indexValueTable.indices)
                // An entry stays null when the application context is unavailable.
                result[i] = MyIDsApplication.context?.getString(indexValueTable[i][STRING_RESOURCE_ID].toInt())
            return result
        }

    fun valueAt(index: Int): Long {
        // Out-of-range indexes, including the -1 from indexOfValue, return -1 instead of throwing.
        return if (index in 0 until indexValueTable.size) {
            indexValueTable[index][VALUE]
        } else -1
    }

    companion object {

        // Index of items in the value table
        private val STRING_RESOURCE_ID = 0
        private val VALUE = 1
    }
}
