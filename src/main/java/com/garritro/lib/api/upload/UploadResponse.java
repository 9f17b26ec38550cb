/*
 * Holds the list of URLs returned after an upload; it is null when the answer has no list key.
 */
package com.garritro.lib.api.upload;

import com.garritro.lib.api.BaseResponseData;

import java.util.List;

/**
 * 上传结果：上传文件的地址，顺序与上传的文件相同
 */
@SuppressWarnings("serial")
public class UploadResponse extends BaseResponseData {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
