package com.sydera.myids.messaging.model

/**
 * One choice of the attachment chooser: its title, icon and whether it can be picked.
 */
class GridItem(val title: String, val iconRes: Int, val isEnabled: Boolean = true)
