/*
 * Pair of a module code and a content id, fixed at construction and with no getters; PathBody
 * carries it as its moduleParams.
 */
package com.garritro.lib.tweet.model;

/**
 * 模块参数：模块编码和内容ID
 */
public class ModuleParams {
    // 模块编码，如 tweetDetail
    private String modelCode;
    // 内容ID
    private String id;

    public ModuleParams(String modelCode, String id) {
        this.modelCode = modelCode;
        this.id = id;
    }
}
