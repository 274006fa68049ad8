package com.sydera.myids.model

/**
 * One question of the FAQ screen with its answer.
 */
class FaqItem(val question: String?, val answer: String?)
