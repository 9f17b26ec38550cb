/*
 * Request body for fetching one page of a topic's comments, sending model code, topic ID, page
 * number and page size alongside APIBaseBody's fields.
 */
package com.garritro.lib.comment.model;

import com.garritro.lib.api.base.APIBaseBody;

public class GetCommentsBody extends APIBaseBody {

    private String modelCode;
    private String topicId;
    private int pageNumber;
    private int pageSize;

    public GetCommentsBody(String modelCode, String topicId, int pageNumber, int pageSize) {
        this.modelCode = modelCode;
        this.topicId = topicId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
