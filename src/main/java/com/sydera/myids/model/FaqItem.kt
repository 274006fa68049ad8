package com.sydera.myids.model

/**
 * One question of the help FAQ and its answer.
 */
data class FaqItem(val question: String?, val answer: String?)
