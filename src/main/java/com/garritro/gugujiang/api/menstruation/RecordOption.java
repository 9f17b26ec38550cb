/*
 * Read-only option entry pairing an option ID with its display name; nothing in the class assigns
 * either field.
 */
package com.garritro.gugujiang.api.menstruation;

public class RecordOption {
    // 选项ID
    private String optionId;
    // 选项名称
    private String optionName;

    public String getOptionId() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }
}
