/*
 * Checks PhoneNumberUtils against a mask whose '_' slots take digits. formatNumberPhone formats
 * saved numbers, and the watcher from createWatcher formats typing into an EditText.
 */
package com.norneno

import android.widget.EditText
import com.norneno.presentation.utils.PhoneNumberUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The phone mask rules: '_' takes the next digit, other characters stay, input past the mask is dropped. */
@RunWith(RobolectricTestRunner::class)
class PhoneNumberTest {

    private val mask = "+7 (___) ___-__-__"

    @Test
    fun savedNumbersAreFormattedByTheMask() {
        assertEquals("+7 (916) 123-45-67", PhoneNumberUtils.formatNumberPhone("+79161234567", mask))
        // A leading 8 is kept as a digit. 89161234567 fills the ten slots with 8916123456 after
        // the fixed +7 and drops the final 7.
        assertEquals("+7 (891) 612-34-56", PhoneNumberUtils.formatNumberPhone("89161234567", mask))
        // Seven digits do not fill the mask's ten slots, and the input comes back unchanged.
        assertEquals("1234567", PhoneNumberUtils.formatNumberPhone("1234567", mask))
        assertNull(PhoneNumberUtils.formatNumberPhone(null, mask))
    }

    @Test
    fun typedDigitsFillTheMaskAndNoMaskGivesNoWatcher() {
        // An empty mask yields no watcher at all.
        assertNull(PhoneNumberUtils.createWatcher(""))
        val field = EditText(RuntimeEnvironment.getApplication())
        PhoneNumberUtils.createWatcher(mask)!!.installOn(field)
        "916".forEach { field.append(it.toString()) }
        // After 916 the text stops at the last filled slot, without the closing bracket.
        assertEquals("+7 (916", field.text.toString())
        "12345678".forEach { field.append(it.toString()) }
        // Eight more digits arrive but only seven slots remain, so the 8 is dropped.
        assertEquals("+7 (916) 123-45-67", field.text.toString())
    }
}
