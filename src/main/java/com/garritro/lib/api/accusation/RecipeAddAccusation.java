/*
 * Describes a recipe accusation request whose content comes from the caller. getUrl always returns
 * one fixed recipe endpoint, whatever the type.
 */
package com.garritro.lib.api.accusation;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.OmittedAnnotation;

/**
 * @ClassName: RecipeAddAccusation
 * @Description: 添加举报
 *
 */
public class RecipeAddAccusation extends APIBaseRequest<APIEmptyResponseData> {

    /**
     * getUrl never reads type, so choosing between these constants does not change the endpoint.
     */
    @OmittedAnnotation
    public static final int TYPE_RECIPE = 1;
    @OmittedAnnotation
    public static final int TYPE_RECIPE_COMMENT = 2;

    private int acuid;

    private String categoryName;

    private String content;

    private int sid;

    private int type;

    /**
     * 其他情况
     *
     * @param acuid         被举报人id
     * @param categoryName  分类标签
     * @param content       举报内容
     * @param sid           举报ID
     */
    public RecipeAddAccusation(int acuid, String categoryName, String content, int sid, int type) {
        // All five values are stored as given, with no range check on type.
        this.acuid = acuid;
        this.categoryName = categoryName;
        this.content = content;
        this.sid = sid;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return APIConfig.RECIPE_BASE + "/v60/sRAccusation/addAccusation";
    }

}
