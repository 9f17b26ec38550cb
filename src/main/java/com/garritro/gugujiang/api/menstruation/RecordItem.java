/*
 * One diary item: its id, its name and its selectable options, all read-only.
 */
package com.garritro.gugujiang.api.menstruation;

import java.util.List;

public class RecordItem {


    /** 记录项目id **/
    private String itemId;
    /** 项目名称**/
    private String itemName;
    /** 项目下的可选项 列表 **/
    private List<RecordOption> optionList;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public List<RecordOption> getOptionList() {
        return optionList;
    }
}
