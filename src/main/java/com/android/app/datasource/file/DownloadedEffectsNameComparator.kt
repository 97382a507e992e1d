/*
 * Orders name strings with compareValues: a null sorts first, then Strings compare by natural,
 * case-sensitive order.
 */
package com.android.app.datasource.file

private class DownloadedEffectsNameComparator : Comparator<String> {
    override fun compare(effect1: String?, effect2: String?): Int {
        return compareValues(effect1, effect2)
    }
}
