// Stand-in for ru.tinkoff.decoro (phone mask library, not served): the kinds of slot PhoneNumberUtils uses.
package ru.tinkoff.decoro.slots;

public final class PredefinedSlots {

    private PredefinedSlots() {
    }

    public static Slot digit() {
        return new Slot(false, (char) 0);
    }

    public static Slot hardcodedSlot(char value) {
        return new Slot(true, value);
    }
}
