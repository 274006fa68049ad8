package stats

/**
 * One sample of a call's RTP stream totals and losses, as read from the media engine's stream
 * statistics; compared with the previous sample to judge the call's quality.
 */
data class CallStatData(
    private val rxTotal: String,
    private val txTotal: String,
    private val rxLoss: String,
    private val txLoss: String
) {
    fun rxTotal(): String = rxTotal
    fun txTotal(): String = txTotal
    fun rxLoss(): String = rxLoss
    fun txLoss(): String = txLoss
}
