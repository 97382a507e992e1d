package com.brilalia.com.data.datasource

import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord

interface LayoutDataSource {
    /**
     * Build the layout part of the fx buffer. A coordinate describe the LED by its position.
     */
    suspend fun build2dLayout(coordinateCount: Int): List<FxLayoutCoord>
    /**
     * Takes column and row counts instead of one coordinate count; options defaults to 0.
     */
    suspend fun buildMatrixLayout(columnCount: Int, rowCount: Int, options: Int = 0): List<FxLayoutCoord>
    suspend fun buildLinearLayout(coordinateCount: Int): List<FxLayoutCoord>
}
