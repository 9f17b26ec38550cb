/*
 * Holds the content of a dialog: a title string, a component type string and three ComponentModel
 * parts for label, link and button. Every field is set once by the constructor and only read
 * afterwards, since the class has no setters.
 */
package com.garritro.lib.api.v66;

import java.io.Serializable;

/**
 * 弹窗model
 */
public class DialogModel implements Serializable{
    private String title;
    private ComponentModel label;
    private String componentType;
    private ComponentModel link;
    private ComponentModel button;

    /**
     * No argument is checked, so any part may be null.
     */
    public DialogModel(String title, ComponentModel label, String componentType, ComponentModel link, ComponentModel button) {
        this.title = title;
        this.label = label;
        this.componentType = componentType;
        this.link = link;
        this.button = button;
    }

    public String getTitle() {
        return title;
    }

    public ComponentModel getLabel() {
        return label;
    }

    public String getComponentType() {
        return componentType;
    }

    public ComponentModel getLink() {
        return link;
    }

    public ComponentModel getButton() {
        return button;
    }
}
