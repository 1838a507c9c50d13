/*
 * Immutable description of one debug row, with the kind fixed by which public constructor is used.
 * Name and value give Info, a button text and callable give Button, and a boolean checked state
 * gives CheckBox.
 */
package com.velsavan.core.ui;

/**
 * One row of a debug property list; ListItem.createItemsFromProperties turns it into an info,
 * button or check box row.
 */
public class ZenListProperty {
    public enum Kind {
        Info,
        Button,
        CheckBox
    }

    public final Kind kind;
    public final String name;
    public final String value;
    public final String buttonText;
    public final boolean checked;
    public final ZenCallable callable;

    public ZenListProperty(String name, String value) {
        this(Kind.Info, name, value, null, false, null);
    }

    /**
     * For Button rows, value holds the description, which ButtonItem shows as detail; the
     * three-argument form leaves it null so the detail is hidden.
     */
    public ZenListProperty(String name, String description, String buttonText, ZenCallable callable) {
        this(Kind.Button, name, description, buttonText, false, callable);
    }

    public ZenListProperty(String name, String buttonText, ZenCallable callable) {
        this(Kind.Button, name, null, buttonText, false, callable);
    }

    public ZenListProperty(String name, String value, boolean checked, ZenCallable callable) {
        this(Kind.CheckBox, name, value, null, checked, callable);
    }

    private ZenListProperty(Kind kind, String name, String value, String buttonText, boolean checked, ZenCallable callable) {
        this.kind = kind;
        this.name = name;
        this.value = value;
        this.buttonText = buttonText;
        this.checked = checked;
        this.callable = callable;
    }
}
