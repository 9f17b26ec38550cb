/*
 * Describes one accusation request whose response carries no data. The constructors fill the
 * request fields, and getUrl picks the endpoint from type. Only types 6, 5 and 4 have their own
 * endpoints. Every other value goes to the generic accusation endpoint, including the -1 left by
 * the five-argument constructor.
 */
package com.garritro.lib.api.accusation;

import com.garritro.lib.api.APIBaseRequest;
import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.APIEmptyResponseData;
import com.garritro.lib.api.OmittedAnnotation;

/**
 * 添加举报
 */
public class AddAccusation extends APIBaseRequest<APIEmptyResponseData> {

    /**
     * Codes for type. Codes 1, 2, 3, 8 and 100 to 105 have no case in getUrl, so they all use the
     * default endpoint.
     */
    @OmittedAnnotation
    public static final int TYPE_COUP = 1;

    @OmittedAnnotation
    public static final int TYPE_COMMENT = 2;

    @OmittedAnnotation
    public static final int TYPE_NOTE = 3;

    @OmittedAnnotation
    public static final int TYPE_AUDIO = 4;

    @OmittedAnnotation
    public static final int TYPE_USER = 5;

    @OmittedAnnotation
    public static final int TYPE_LECTURE_COMMENT = 6;

    @OmittedAnnotation
    public static final int TYPE_PRENATAL_EXAM_COMMENT = 8;

    @OmittedAnnotation
    public static final int TYPE_RECIPE_CONTENT = 100;

    @OmittedAnnotation
    public static final int TYPE_RECIPE_COMMENT = 101;

    @OmittedAnnotation
    public static final int TYPE_DISCUSS_COMMENT = 102;

    @OmittedAnnotation
    public static final int TYPE_AUDIO_COMMENT = 103;

    @OmittedAnnotation
    public static final int TYPE_NOTE_CONTENT = 104;

    @OmittedAnnotation
    public static final int TYPE_NOTE_COMMENT = 105;

    /**
     * Starts at -1, which matches no case in getUrl, so a request built without a type is routed
     * to the generic endpoint.
     */
    @OmittedAnnotation
    private int type = -1;

    private String categoryName;

    private int stype;

    private int sid;

    private int acuid;

    private String content;

    private int categoryId;

    /**
     * 默认本地内容文本举报请用此方法
     */
    public AddAccusation(int categoryId, String categoryName, int stype, int sid, int acuid) {
        // Neither constructor takes content, and both set it to an empty string.
        this.content = "";
        this.categoryName = categoryName;
        this.sid = sid;
        this.categoryId = categoryId;
        this.stype = stype;
        this.acuid = acuid;
    }

    /**
     * 其他情况
     *
     * @param type 举报类型 1妈妈酷聊 2评论 3日记 4语音 5用户 6讲座评论
     */
    public AddAccusation(int type, int categoryId, String categoryName, int stype, int sid, int acuid) {
        this.type = type;
        this.content = "";
        this.categoryName = categoryName;
        this.sid = sid;
        this.categoryId = categoryId;
        this.stype = stype;
        this.acuid = acuid;
    }

    @Override
    public String getUrl() {
        // For example, new AddAccusation(5, ...) returns BASE plus
        // "/v56/sAccusationUser/addAccusation", while new AddAccusation(2, ...) falls through to
        // BASE plus "/accusation/addAccusation".
        switch (type) {
            case TYPE_LECTURE_COMMENT:
                return APIConfig.LECTURE_BASE + "/lectureCommentAccusation/addCommentAccusation";
            case TYPE_USER:
                return APIConfig.BASE + "/v56/sAccusationUser/addAccusation";
            case TYPE_AUDIO:
                return APIConfig.ACCUSATION_AUDIO_COMMENT;
            default:
                return APIConfig.BASE + "/accusation/addAccusation";
        }
    }

}
