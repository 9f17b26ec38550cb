/*
 * Request body for reporting a comment, adding the report type to the inherited comment ID.
 */
package com.garritro.lib.comment.model;

/**
 * 举报评论
 */

public class ReportBody extends CommentIdBody {

    // 举报类型
    private String reportType;

    public ReportBody(String commentId, String reportType) {
        super(commentId);
        this.reportType = reportType;
    }
}
