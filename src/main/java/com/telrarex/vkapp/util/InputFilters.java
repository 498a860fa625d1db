/*
 * Two Android input filters for text fields; each returns an empty string to drop the typed or
 * pasted text and null to accept it unchanged.
 */
package com.telrarex.vkapp.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * User input filters
 */
public class InputFilters {

    public static InputFilter noQuotesFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int indexStart, int indexEnd, Spanned spanned, int start, int end) {
                // The whole inserted text must equal a quote mark or both marks together, so a
                // longer paste that contains a quote still passes; a space is dropped only at the
                // start of the field.
                if (source != null && ("\"\'".contains("" + source) || (start == 0 && source.equals(" ")))) {
                    return "";
                }
                return null;
            }
        };
    }

    public static InputFilter noSurrogatesFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
                for (int i = start; i < end; ++i) {
                    // One surrogate, as in a two-unit emoji, rejects the whole insertion.
                    if (Character.getType(source.charAt(i)) == Character.SURROGATE) {
                        return "";
                    }
                }

                return null;
            }
        };
    }

}
