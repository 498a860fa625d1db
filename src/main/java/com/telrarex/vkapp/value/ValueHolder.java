/*
 * Holds one string set at construction. It has no setter, so the field cannot be reassigned
 * afterwards.
 */
package com.telrarex.vkapp.value;

public class ValueHolder {

    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
