package com.sydera.myids.setting

/**
 * The icon settings that IconUpdater reads and writes.
 */
enum class IconType {
    IdentityIcon
}
