/*
 * Holds name comparators and object filters: names compare case-insensitively and uuid breaks
 * ties, and filterSortAndSelectFirst uses these to choose the first object by name that is not
 * deleted and holds no music-family or pro-family device.
 */
package com.android.app.ext

import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.installation.InstallationObjectEntity
import com.dorvonix.entities.objects.ObjectMinimalWithDevices
import com.dorvonix.models.DeviceItemModel

val ObjectNameComparator = Comparator<DorvonixDeviceEntity> { o1, o2 ->
    if (o1.objectName.lowercase() == o2.objectName.lowercase()) {
        return@Comparator o1.uuid.compareTo(o2.uuid, ignoreCase = true)
    }
    o1.objectName.compareTo(o2.objectName, ignoreCase = true)
}

val ObjectMinimalNameComparator = Comparator<ObjectMinimalWithDevices> { o1, o2 ->
    if (o1.name.lowercase() == o2.name.lowercase()) {
        o1.uuid.compareTo(o2.uuid, ignoreCase = true)
    } else o1.name.compareTo(o2.name, ignoreCase = true)
}

val DeviceNameComparator = Comparator<DeviceItemModel> { o1, o2 ->
    o1.title.compareTo(o2.title, ignoreCase = true)
}

fun List<InstallationObjectEntity>.filterSortToShow(): Sequence<DorvonixDeviceEntity> {
    return this
        .asSequence()
        .map { it.device }
        .sortedWith(ObjectNameComparator)
}

/**
 * An object counts as a group only when it has two or more devices.
 */
fun ObjectMinimalWithDevices.isGroup() = devices.size > 1

fun ObjectMinimalWithDevices.isDorvonixMusic(): Boolean {
    // A group matches if any one of its devices is in the music family; a single device must be in
    // that family itself.
    return if (isGroup()) devices.any { it.family == DeviceFamilyEntity.DORVONIX_MUSIC }
    else devices.first().family == DeviceFamilyEntity.DORVONIX_MUSIC
}

fun ObjectMinimalWithDevices.isPro(): Boolean {
    return if (isGroup()) devices.any { it.family.isPro }
    else devices.first().family.isPro
}

/**
 * Returns null when the list is empty or every object is filtered out.
 */
fun List<ObjectMinimalWithDevices>.filterSortAndSelectFirst(): String? {
    return this
        .asSequence()
        .filterNot { it.deleted || it.isDorvonixMusic() || it.isPro() }
        .sortedWith(ObjectMinimalNameComparator)
        .firstOrNull()
        ?.uuid
}
