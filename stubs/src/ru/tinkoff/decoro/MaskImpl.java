// Stand-in for ru.tinkoff.decoro (phone mask library, not served): a terminated mask of fixed and digit slots.
package ru.tinkoff.decoro;

import ru.tinkoff.decoro.slots.Slot;

public class MaskImpl {

    private final Slot[] slots;

    private MaskImpl(Slot[] slots) {
        this.slots = slots;
    }

    /** Input beyond the last slot is dropped. */
    public static MaskImpl createTerminated(Slot[] slots) {
        return new MaskImpl(slots);
    }

    /**
     * Replaces the content with the digits of the input, put into the digit slots in order. An input
     * character equal to the fixed slot it meets (e.g. the "+7" of a typed "+7 (999") is taken as
     * that slot; other non-digits are skipped.
     */
    public void insertFront(CharSequence input) {
        for (Slot slot : slots) {
            slot.clear();
        }
        int s = 0;
        for (int i = 0; i < input.length() && s < slots.length; i++) {
            char c = input.charAt(i);
            while (s < slots.length && slots[s].isHardcoded() && slots[s].getValue() != c) {
                s++;
            }
            if (s < slots.length && (slots[s].isHardcoded() || slots[s].setValue(c))) {
                s++;
            }
        }
    }

    /** The mask up to its last filled digit, fixed characters included; empty without digits. */
    @Override
    public String toString() {
        int end = -1;
        for (int i = 0; i < slots.length; i++) {
            if (!slots[i].isHardcoded() && slots[i].getValue() != 0) {
                end = i;
            }
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i <= end; i++) {
            if (slots[i].getValue() != 0) {
                result.append(slots[i].getValue());
            }
        }
        return result.toString();
    }
}
