package com.android.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.NumberPicker

/**
 * A wheel of text items (hours, minutes) the user turns to pick one. Only the user's turns are
 * reported to the item-selected listener; setSelectedItemPosition stays silent.
 */
class DorvonixWheelPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NumberPicker(context, attrs) {

    private var items: List<String> = emptyList()
    private var itemSelectedListener: ((DorvonixWheelPicker, Any?, Int) -> Unit)? = null

    /** True from the moment a finger goes down on the wheel until it is lifted. */
    var isOngoingTouch: Boolean = false
        private set

    var data: List<String>
        get() = items
        set(value) {
            items = value
            // The displayed values must be replaced while the range still fits both lists.
            displayedValues = null
            minValue = 0
            maxValue = (value.size - 1).coerceAtLeast(0)
            displayedValues = if (value.isEmpty()) null else value.toTypedArray()
        }

    val currentItemPosition: Int
        get() = value

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        setOnValueChangedListener { _, _, newVal ->
            itemSelectedListener?.invoke(this, items.getOrNull(newVal), newVal)
        }
    }

    fun setSelectedItemPosition(position: Int, animated: Boolean) {
        if (position in minValue..maxValue) value = position
    }

    fun setOnItemSelectedListener(listener: ((picker: DorvonixWheelPicker, data: Any?, position: Int) -> Unit)?) {
        itemSelectedListener = listener
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> isOngoingTouch = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isOngoingTouch = false
        }
        return super.dispatchTouchEvent(event)
    }
}
