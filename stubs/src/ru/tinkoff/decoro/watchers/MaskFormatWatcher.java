// Stand-in for ru.tinkoff.decoro (phone mask library, not served): formats a text field by the mask as typed.
package ru.tinkoff.decoro.watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import ru.tinkoff.decoro.MaskImpl;

public class MaskFormatWatcher implements TextWatcher {

    private final MaskImpl mask;
    private boolean isFormatting;

    public MaskFormatWatcher(MaskImpl mask) {
        this.mask = mask;
    }

    public void installOn(TextView textView) {
        textView.addTextChangedListener(this);
        afterTextChanged(textView.getEditableText());
    }

    /**
     * Empty here, whereas decoro's watcher uses these callbacks to apply only the edited range
     * instead of re-masking all the text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFormatting || s == null) {
            return;
        }
        isFormatting = true;
        mask.insertFront(s);
        String formatted = mask.toString();
        if (!formatted.contentEquals(s)) {
            s.replace(0, s.length(), formatted);
        }
        isFormatting = false;
    }
}
