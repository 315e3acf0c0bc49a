/*
 * Formats phone numbers with decoro masks written as strings, where each underscore is one digit
 * slot and every other character is fixed text.
 */
package com.norneno.presentation.utils

import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.slots.Slot
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

object PhoneNumberUtils {

    fun createWatcher(mask: String): MaskFormatWatcher? {
        // An empty mask yields no watcher, so callers get null instead of a mask with no slots.
        if (mask.isEmpty()) {
            return null
        } else {
            return MaskFormatWatcher(createMask(mask))
        }
    }

    fun formatNumberPhone(rawNumber: String?, maskString: String): String? {
        if (rawNumber != null) {
            // Null, and numbers under 8 characters, come back unchanged; longer ones are inserted
            // from the front into a fresh mask.
            if (rawNumber.length >= 8) {
                val mask = createMask(maskString)
                mask.insertFront(rawNumber)
                return mask.toString()
            }
        }
        return rawNumber
    }

    private fun createMask(mask: String): MaskImpl {
        val slots = arrayOfNulls<Slot>(mask.length)
        for (i in 0 until mask.length) {
            // For example, the mask "(___) __" becomes a fixed '(', three digit slots, a fixed ')'
            // and space, then two digit slots.
            if (mask[i] == '_') {
                slots[i] = PredefinedSlots.digit()
            } else {
                slots[i] = PredefinedSlots.hardcodedSlot(mask[i])
            }
        }
        return MaskImpl.createTerminated(slots)
    }
}
