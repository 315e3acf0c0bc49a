// Stand-in for ru.tinkoff.decoro (phone mask library, not served): one position of a mask.
package ru.tinkoff.decoro.slots;

public class Slot {

    private final boolean hardcoded;
    private char value;

    Slot(boolean hardcoded, char value) {
        this.hardcoded = hardcoded;
        this.value = value;
    }

    /** A fixed character of the mask; the others take one digit. */
    public boolean isHardcoded() {
        return hardcoded;
    }

    /** The fixed character, the digit put in, or 0 while empty. */
    public char getValue() {
        return value;
    }

    /** Puts a digit into a digit slot; anything else is refused. */
    public boolean setValue(char c) {
        if (hardcoded || !Character.isDigit(c)) {
            return false;
        }
        value = c;
        return true;
    }

    public void clear() {
        if (!hardcoded) {
            value = 0;
        }
    }
}
