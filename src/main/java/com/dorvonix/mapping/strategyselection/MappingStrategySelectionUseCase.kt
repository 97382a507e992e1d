/*
 * Builds the grouped list of mapping strategies offered for an object, plus the localized title
 * and subtitle for each strategy and object shape pair. availableOptions asks the product service
 * whether the object supports 2D or 3D mapping, uses the pro flag and the advanced-mapping
 * preference to pick 3D-group items, and labels every item through title and subtitle. Items in
 * the 2D group are always enabled. Items in the 3D group are enabled only while connectivity is
 * Available, read at the moment each item is built.
 */
package com.dorvonix.mapping.strategyselection

import com.android.app.repository.ConnectivityRepository
import com.dorvonix.common.ResourceProvider
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.dependencies.MappingPreferencesRepository
import com.dorvonix.mapping.dependencies.MappingProductService
import com.dorvonix.mapping.models.MappableObject
import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mappingflow.R
import javax.inject.Inject

/**
 * Holds no state of its own, and every call re-reads the preference and connectivity repositories,
 * so two calls can return different items and enabled flags.
 */
class MappingStrategySelectionUseCase @Inject constructor(
    private val products: MappingProductService,
    private val reachability: ConnectivityRepository,
    private val preferencesRepository: MappingPreferencesRepository,
    private val resourceProvider: ResourceProvider,
) {
    fun title(
        strategy: MappingStrategy,
        shape: MappingObjectShape,
        isSquaresOnly: Boolean = false,
    ): String {
        // The infix to binds tighter than ==, so each branch compares two Pairs. isSquaresOnly
        // changes only the TWO_D_SINGLE_VIEW with GENERIC case, and any pair not listed, such as
        // FLOOR with CONE, falls back to the 2D single view title.
        val titleRes = when {
            strategy to shape == MappingStrategy.TWO_D_SINGLE_VIEW to MappingObjectShape.GENERIC ->
                if (isSquaresOnly) R.string.mapping_strategy_2d_square_free_position else R.string.mapping_strategy_2d_single_view
            strategy to shape == MappingStrategy.TWO_D_SINGLE_VIEW to MappingObjectShape.PIXEL_ART -> R.string.mapping_strategy_2d_square_pixel_art
            strategy to shape == MappingStrategy.THREE_D_MULTI_VIEW to MappingObjectShape.GENERIC -> R.string.mapping_strategy_generic_3d
            strategy to shape == MappingStrategy.THREE_D_MULTI_VIEW to MappingObjectShape.CONE -> R.string.mapping_strategy_cone_3d
            strategy to shape == MappingStrategy.TWO_D_STITCHING to MappingObjectShape.GENERIC -> R.string.mapping_strategy_2d_stitching
            strategy to shape == MappingStrategy.FLOOR to MappingObjectShape.GENERIC -> R.string.mapping_strategy_floor
            else -> R.string.mapping_strategy_2d_single_view
        }
        return resourceProvider.getString(titleRes)
    }

    fun subtitle(
        strategy: MappingStrategy,
        shape: MappingObjectShape,
        isSquaresOnly: Boolean = false,
    ): String {
        // Mirrors the branches of title, so a new strategy or shape must be added to both to keep
        // the two texts matched; unlisted pairs fall back to the 2D single view subtitle.
        val textRes = when {
            strategy to shape == MappingStrategy.TWO_D_SINGLE_VIEW to MappingObjectShape.GENERIC ->
                if (isSquaresOnly) R.string.mapping_strategy_2d_square_free_position_subtitle else R.string.mapping_strategy_2d_single_view_subtitle
            strategy to shape == MappingStrategy.TWO_D_SINGLE_VIEW to MappingObjectShape.PIXEL_ART -> R.string.mapping_strategy_2d_square_pixel_art_subtitle
            strategy to shape == MappingStrategy.THREE_D_MULTI_VIEW to MappingObjectShape.GENERIC -> R.string.mapping_strategy_generic_3d_subtitle
            strategy to shape == MappingStrategy.THREE_D_MULTI_VIEW to MappingObjectShape.CONE -> R.string.mapping_strategy_cone_3d_subtitle
            strategy to shape == MappingStrategy.TWO_D_STITCHING to MappingObjectShape.GENERIC -> R.string.mapping_strategy_2d_stitching_subtitle
            strategy to shape == MappingStrategy.FLOOR to MappingObjectShape.GENERIC -> R.string.mapping_strategy_floor_subtitle
            else -> R.string.mapping_strategy_2d_single_view_subtitle
        }
        return resourceProvider.getString(textRes)
    }

    /**
     * For example, a squares-only object fails both support checks, so only the 2D group is
     * returned, holding the pixel art and free position items. Groups with no items are removed by
     * the filter.
     */
    fun availableOptions(context: MappingContext): List<MappingStrategyGroup> {
        return listOf(twodOptions(context.entity), threedOptions(context.entity, context.isProUser))
            .filter { it.items.isNotEmpty() }
    }

    private fun twodOptions(entity: MappableObject): MappingStrategyGroup {
        val title = resourceProvider.getString(R.string.mapping_strategy_group_2d_title)
        val subtitle = resourceProvider.getString(R.string.mapping_strategy_group_2d_subtitle)
        // Single view needs an object that is not squares-only and has 2D support, while both
        // square items need a squares-only object, so the two kinds never appear together; list
        // order sets item order in the group.
        val twoD =
            listOfNotNull(
                if (supports2dSingleView(entity)) twodSingleView() else null,
                if (entity.isSquaresOnly) twodSquarePixelArt() else null,
                if (entity.isSquaresOnly) twodSquareFreePosition() else null,
            )
        return MappingStrategyGroup(title, subtitle, twoD)
    }

    private fun threedOptions(entity: MappableObject, isProUser: Boolean): MappingStrategyGroup {
        val supports3d = supports3dMultiView(entity)
        // Returns before loading the group strings, so squares-only objects and objects without 3D
        // support give MappingStrategyGroup.empty.
        if (!supports3d) return MappingStrategyGroup.empty

        val title = resourceProvider.getString(R.string.mapping_strategy_group_3d_title)
        val subtitle = resourceProvider.getString(R.string.mapping_strategy_group_3d_subtitle)
        // Generic and cone are always listed once 3D is supported; stitching needs a pro user, and
        // floor also needs advancedMapping. For example, a pro user with the preference off gets
        // three items.
        val threeD = listOfNotNull(
            threedGeneric(),
            threedCone(),
            if (isProUser) twodStitching() else null,
            if (isProUser && advancedMapping) floor() else null
        )
        return MappingStrategyGroup(title, subtitle, threeD)
    }

    private fun twodSingleView(): MappingStrategyItem {
        val strategy = MappingStrategy.TWO_D_SINGLE_VIEW
        val shape = MappingObjectShape.GENERIC
        return MappingStrategyItem(
            title(strategy, shape),
            subtitle(strategy, shape),
            R.drawable.mapping_type_single_generic,
            enabled = true,
            strategy,
            shape
        )
    }

    private fun twodSquarePixelArt(): MappingStrategyItem {
        val strategy = MappingStrategy.TWO_D_SINGLE_VIEW
        val shape = MappingObjectShape.PIXEL_ART
        return MappingStrategyItem(
            title(strategy, shape),
            subtitle(strategy, shape),
            R.drawable.mapping_type_single_square_pixel_art,
            enabled = true,
            strategy,
            shape
        )
    }

    /**
     * Uses the same strategy and shape as twodSingleView, so picking either writes identical
     * values into the mapping context; only isSquaresOnly = true changes the title, subtitle and
     * icon.
     */
    private fun twodSquareFreePosition(): MappingStrategyItem {
        val strategy = MappingStrategy.TWO_D_SINGLE_VIEW
        val shape = MappingObjectShape.GENERIC
        return MappingStrategyItem(
            title(strategy, shape, isSquaresOnly = true),
            subtitle(strategy, shape, isSquaresOnly = true),
            R.drawable.mapping_type_single_square_free_position,
            enabled = true,
            strategy,
            shape
        )
    }

    /**
     * Like every 3D-group item, enabled is a snapshot of cloudIsReachable taken when the item is
     * built; a disabled item is still listed.
     */
    private fun threedGeneric(): MappingStrategyItem {
        val strategy = MappingStrategy.THREE_D_MULTI_VIEW
        val shape = MappingObjectShape.GENERIC
        return MappingStrategyItem(
            title(strategy, shape),
            subtitle(strategy, shape),
            R.drawable.mapping_type_multi_generic_3d_object,
            enabled = cloudIsReachable,
            strategy,
            shape
        )
    }

    fun threedCone(): MappingStrategyItem {
        val strategy = MappingStrategy.THREE_D_MULTI_VIEW
        val shape = MappingObjectShape.CONE
        return MappingStrategyItem(
            title(strategy, shape),
            subtitle(strategy, shape),
            R.drawable.mapping_strategy_icon_3d_shape_cone,
            enabled = cloudIsReachable,
            strategy,
            shape
        )
    }

    /**
     * Placed in the 3D group although its strategy is TWO_D_STITCHING, and gated on reachability
     * like the other items there.
     */
    private fun twodStitching(): MappingStrategyItem {
        val strategy = MappingStrategy.TWO_D_STITCHING
        val shape = MappingObjectShape.GENERIC
        return MappingStrategyItem(
            title(strategy, shape),
            subtitle(strategy, shape),
            R.drawable.mapping_type_multi_planar_surface,
            enabled = cloudIsReachable,
            strategy,
            shape
        )
    }

    private fun floor(): MappingStrategyItem {
        val strategy = MappingStrategy.FLOOR
        val shape = MappingObjectShape.GENERIC
        return MappingStrategyItem(
            title(strategy, shape),
            subtitle(strategy, shape),
            R.drawable.mapping_type_multi_floor,
            enabled = cloudIsReachable,
            strategy,
            shape
        )
    }

    /**
     * Read from the repository on each access, so the floor item follows the preference at the
     * moment threedOptions runs.
     */
    private val advancedMapping: Boolean
        get() = preferencesRepository.advancedMapping

    /**
     * Only the Available status counts; any other status disables every 3D-group item.
     */
    private val cloudIsReachable: Boolean
        get() = reachability.getCurrentConnectivityStatus() == ConnectivityRepository.ConnectivityStatus.Available

    private fun supports2dSingleView(entity: MappableObject): Boolean {
        return entity.isSquaresOnly.not() && products.supports2dMapping(entity)
    }

    /**
     * Like supports2dSingleView, rejects squares-only objects first, so thanks to &&
     * short-circuiting the product service is asked only about other objects.
     */
    private fun supports3dMultiView(entity: MappableObject): Boolean {
        return entity.isSquaresOnly.not() && products.supports3dMapping(entity)
    }

    private fun isPro(context: MappingContext): Boolean {
        return context.entity.isPro && context.isProUser
    }
}
