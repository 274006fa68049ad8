package com.sydera.myids.network.getBlockList

/**
 * Body of the read-block-list call.
 */
class BlockListRequest
