/*
 * Converts custom effect patterns in both directions between the file-backed local models and the
 * wizard entities. toEntities parses a JSON array with the injected Moshi and sends each element
 * to the pattern fromRemote, which hands palettes, selected palettes, attributes and blend to the
 * smaller overloads; palette colors go to the injected EffectColorMapper. toRemote walks the same
 * tree back. Enums are mostly matched by name, so a name with no counterpart becomes null, falls
 * back to NONE, or drops the whole pattern, depending on the field. The mapper holds no mutable
 * state.
 */
package com.android.app.datasource.file.mapper

import com.android.app.datasource.api.mapper.EffectColorMapper
import com.android.app.datasource.file.local.customeffect.EffectAttributeLocal
import com.android.app.datasource.file.local.customeffect.EffectBlendLocal
import com.android.app.datasource.file.local.customeffect.EffectColorLocal
import com.android.app.datasource.file.local.customeffect.EffectPaletteLocal
import com.android.app.datasource.file.local.customeffect.EffectPaletteValueLocal
import com.android.app.datasource.file.local.customeffect.EffectPatternLocal
import com.android.app.datasource.file.local.customeffect.EffectSelectedPaletteLocal
import com.android.app.entity.Led
import com.android.app.entity.wizard.effect.EffectAttributeEntity
import com.android.app.entity.wizard.effect.EffectBlendEntity
import com.android.app.entity.wizard.effect.EffectColorEntity
import com.android.app.entity.wizard.effect.EffectPaletteEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.entity.wizard.effect.EffectSelectedPaletteEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import javax.inject.Inject

class EffectPatternMapper @Inject constructor(
    private val moshi: Moshi,
    private val effectColorMapper: EffectColorMapper
) {

    /**
     * Returns null when the local type is null or no entity type has its name; toEntities relies
     * on this to skip such patterns. Missing counts become 0 and missing lists become empty
     * mutable lists.
     */
    fun fromRemote(remote: EffectPatternLocal): EffectPatternEntity? {
        // Attributes come either as a list or as a map; the list takes precedence
        val attributes = if (!remote.attributes.isNullOrEmpty()) {
            // Attributes with a null key are dropped, and when two share a key the later one wins
            // because associateBy keeps the last; for example keys [a, null, a] give one entry for
            // a, built from the third element.
            remote.attributes!!.map {
                // Every attribute receives the pattern-wide selectedPaletteIndex, but only palette
                // attributes use it, as their paletteIndex.
                fromRemote(it, remote.selectedPaletteIndex)
            }.filter { it.key != null }.associateBy { it.key!! }
        } else if (!remote.attributesAsMap.isNullOrEmpty()) {
            // Only the map's values are read; each attribute's own key becomes the entity map key,
            // so the incoming map keys are ignored.
            remote.attributesAsMap!!.values.map {
                fromRemote(it, remote.selectedPaletteIndex)
            }.filter { it.key != null }.associateBy { it.key!! }
        } else {
            // With neither source present, the pattern gets an empty mutable attribute map.
            emptyMap()
        }.toMutableMap()
        return EffectPatternEntity(
            type = EffectPatternEntity.Type.values().firstOrNull { it.name == remote.type?.name }
                ?: return null,
            paletteColors = remote.paletteColors ?: 0,
            paletteColorsMaxNumber = remote.paletteColorsMaxNumber ?: 0,
            supportedLedProfiles = remote.supportedLedProfiles.orEmpty().toMutableList(),
            selectedPalette = remote.selectedPalette.orEmpty().map {
                fromRemote(it)
            }.toMutableList(),
            palettes = remote.palettes.orEmpty().map {
                fromRemote(it)
            }.toMutableList(),
            blend = remote.blend?.let { fromRemote(it) },
            attributes = attributes.toMutableMap()
        )
    }

    /**
     * A JSON null gives an empty list, patterns whose type cannot be matched are left out instead
     * of failing the whole list, and malformed JSON makes Moshi throw.
     */
    fun toEntities(json: String): List<EffectPatternEntity> {
        // The parameterized List<EffectPatternLocal> type is needed because the element type of a
        // generic list is erased at runtime.
        val type =
            Types.newParameterizedType(List::class.java, EffectPatternLocal::class.java)
        return moshi.adapter<List<EffectPatternLocal>>(type).fromJson(json).orEmpty()
            .mapNotNull { fromRemote(it) }
    }

    /**
     * The local type becomes null when no local type shares the entity type's name. Attributes are
     * written as a list of the map's values, so the map keys are not kept apart from each
     * attribute's own key, and selectedPaletteIndex is not passed.
     */
    fun toRemote(entity: EffectPatternEntity): EffectPatternLocal {
        return EffectPatternLocal(
            type = EffectPatternLocal.Type.values().firstOrNull { it.name == entity.type.name },
            paletteColors = entity.paletteColors,
            paletteColorsMaxNumber = entity.paletteColorsMaxNumber,
            supportedLedProfiles = entity.supportedLedProfiles,
            selectedPalette = entity.selectedPalette.orEmpty().map {
                toRemote(it)
            }.toMutableList(),
            palettes = entity.palettes.orEmpty().map {
                toRemote(it)
            }.toMutableList(),
            blend = entity.blend?.let { toRemote(it) },
            attributes = entity.attributes.map { toRemote(it.value) }
        )
    }

    fun toRemote(entity: EffectPaletteEntity): EffectPaletteLocal {
        return EffectPaletteLocal(
            colors = entity.colors.orEmpty().map {
                // Each color goes through EffectColorMapper, and a null color list becomes empty.
                effectColorMapper.toRemote(it)
            },
            ledProfile = entity.ledProfile
        )
    }

    fun toRemote(entity: EffectSelectedPaletteEntity): EffectSelectedPaletteLocal {
        return EffectSelectedPaletteLocal(
            ledProfile = entity.ledProfile,
            index = entity.index
        )
    }

    /**
     * Gestures are matched by name and fall back to NONE when missing or unmatched. Each branch
     * passes only some entity fields; PALETTE, TEXT and COLOR pass no min, max or gesture, and
     * only FLOAT and INT pass a factor.
     */
    fun toRemote(entity: EffectAttributeEntity): EffectAttributeLocal {
        return when (entity.type) {
            EffectAttributeEntity.Type.FLOAT -> EffectAttributeLocal.FloatType(
                key = entity.key,
                min = entity.min,
                max = entity.max,
                iconType = entity.iconType,
                gesture = EffectAttributeLocal.GestureType.values()
                    .firstOrNull { it.name == entity.gesture?.name }
                    ?: EffectAttributeLocal.GestureType.NONE,
                value = entity.floatValue,
                factor = entity.factor,
            )
            EffectAttributeEntity.Type.INT -> EffectAttributeLocal.IntType(
                key = entity.key,
                min = entity.min,
                max = entity.max,
                iconType = entity.iconType,
                gesture = EffectAttributeLocal.GestureType.values()
                    .firstOrNull { it.name == entity.gesture?.name }
                    ?: EffectAttributeLocal.GestureType.NONE,
                value = entity.intValue,
                factor = entity.factor,
            )
            // The entity's paletteIndex is written here, but reading back through fromRemote takes
            // the palette index from the pattern's selectedPaletteIndex, not from this value.
            EffectAttributeEntity.Type.PALETTE -> EffectAttributeLocal.PaletteType(
                key = entity.key,
                value = EffectPaletteValueLocal(
                    paletteIndex = entity.paletteIndex, paletteColorIndex = entity.paletteColorIndex,
                ),
            )
            EffectAttributeEntity.Type.TEXT -> EffectAttributeLocal.TextType(
                key = entity.key,
                iconType = entity.iconType,
                value = entity.textValue,
            )
            // Colour attributes keep their value in textValue, the same field that text attributes
            // use.
            EffectAttributeEntity.Type.COLOR -> EffectAttributeLocal.ColorType(
                key = entity.key,
                iconType = entity.iconType,
                value = entity.textValue,
            )
        }
    }

    /**
     * Every color is converted with the palette's own ledProfile, so all colors in one palette
     * share it.
     */
    fun fromRemote(remote: EffectPaletteLocal): EffectPaletteEntity {
        return EffectPaletteEntity(
            colors = remote.colors.orEmpty().map {
                effectColorMapper.fromRemote(it, remote.ledProfile)
            },
            ledProfile = remote.ledProfile
        )
    }

    fun fromRemote(remote: EffectSelectedPaletteLocal): EffectSelectedPaletteEntity {
        return EffectSelectedPaletteEntity(
            ledProfile = remote.ledProfile,
            index = remote.index
        )
    }

    /**
     * selectedPaletteIndex is read only in the PALETTE branch, and the other branches leave the
     * palette fields unset.
     */
    fun fromRemote(
        remote: EffectAttributeLocal,
        selectedPaletteIndex: Int?
    ): EffectAttributeEntity {
        return when (remote) {
            is EffectAttributeLocal.FloatType -> {
                EffectAttributeEntity(
                    type = EffectAttributeEntity.Type.FLOAT,
                    key = remote.key,
                    min = remote.min,
                    max = remote.max,
                    factor = remote.factor,
                    iconType = remote.iconType,
                    gesture = EffectAttributeEntity.GestureType.values()
                        .firstOrNull { it.name == remote.gesture?.name }
                        ?: EffectAttributeEntity.GestureType.NONE,
                    floatValue = remote.value
                )
            }
            is EffectAttributeLocal.IntType -> {
                EffectAttributeEntity(
                    type = EffectAttributeEntity.Type.INT,
                    key = remote.key,
                    min = remote.min,
                    max = remote.max,
                    factor = remote.factor,
                    iconType = remote.iconType,
                    gesture = EffectAttributeEntity.GestureType.values()
                        .firstOrNull { it.name == remote.gesture?.name }
                        ?: EffectAttributeEntity.GestureType.NONE,
                    intValue = remote.value
                )
            }
            is EffectAttributeLocal.PaletteType -> {
                // remote.value's own paletteIndex is not read here. A null value leaves
                // paletteColorIndex null.
                EffectAttributeEntity(
                    type = EffectAttributeEntity.Type.PALETTE,
                    key = remote.key,
                    paletteIndex = selectedPaletteIndex,
                    paletteColorIndex = remote.value?.paletteColorIndex
                )
            }
            is EffectAttributeLocal.TextType -> {
                EffectAttributeEntity(
                    type = EffectAttributeEntity.Type.TEXT,
                    key = remote.key,
                    iconType = remote.iconType,
                    textValue = remote.value
                )
            }
            is EffectAttributeLocal.ColorType -> {
                EffectAttributeEntity(
                    type = EffectAttributeEntity.Type.COLOR,
                    key = remote.key,
                    iconType = remote.iconType,
                    textValue = remote.value
                )
            }
        }
    }

    /**
     * A null entity type is written as NORMAL. Colour burn is the one case whose enum names differ
     * between the two sides, so each type is mapped explicitly instead of by name.
     */
    fun toRemote(entity: EffectBlendEntity): EffectBlendLocal {
        return EffectBlendLocal(
            type = when (entity.type ?: EffectBlendEntity.Type.NORMAL) {
                EffectBlendEntity.Type.NORMAL -> EffectBlendLocal.Type.NORMAL
                EffectBlendEntity.Type.SCREEN -> EffectBlendLocal.Type.SCREEN
                EffectBlendEntity.Type.DIFFERENCE -> EffectBlendLocal.Type.DIFFERENCE
                EffectBlendEntity.Type.COLOUR_BURN -> EffectBlendLocal.Type.COLOR_BURN
                EffectBlendEntity.Type.MULTIPLY -> EffectBlendLocal.Type.MULTIPLY
                EffectBlendEntity.Type.CHMAX -> EffectBlendLocal.Type.CHMAX
            },
            value = entity.value,
        )
    }

    /**
     * The type is matched by enum name, except colour burn whose names differ, so any other local
     * type with no same-named entity type becomes null.
     */
    fun fromRemote(remote: EffectBlendLocal): EffectBlendEntity {
        return EffectBlendEntity(
            type = if (remote.type == EffectBlendLocal.Type.COLOR_BURN) EffectBlendEntity.Type.COLOUR_BURN
            else EffectBlendEntity.Type.values().firstOrNull { it.name == remote.type?.name },
            value = remote.value
        )
    }
}
