package com.sydera.myids.network.getBlockList

/**
 * Answer of the read-block-list call.
 */
class BlockListResponse
