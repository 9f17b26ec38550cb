/*
 * Uploads local files as one multipart form to the upload service. getRequestBody puts the request
 * fields, as produced by getParams, into a "body" part. It then adds each path, in list order, as
 * a "file" part with a MIME type guessed from the extension. postFiles starts the inherited
 * request with a context and listener.
 */
package com.garritro.lib.api.upload;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.garritro.lib.api.APIConfig;
import com.garritro.lib.api.OmittedAnnotation;
import com.garritro.lib.api.v66.NewAPIBaseRequest;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传文件（头像、评论图片）：multipart，"body" 为请求参数的 JSON，每个文件一个 "file"（见 APIBase）
 */
public class UploadFile extends NewAPIBaseRequest<UploadResponse> {

    /**
     * 业务类型，1 图片
     */
    private int type;

    /**
     * 头像
     */
    private boolean isAvatar;

    /**
     * Excluded from the parameters, so the paths reach the server only as file parts.
     */
    @OmittedAnnotation
    private List<String> paths;

    public UploadFile(int type, List<String> paths) {
        this(false, type, paths);
    }

    public UploadFile(boolean isAvatar, int type, List<String> paths) {
        this.isAvatar = isAvatar;
        this.type = type;
        this.paths = paths;
    }

    @Override
    public String getUrl() {
        return APIConfig.NEW_UPLOAD_BASE + "/upload/uploadFile";
    }

    @Override
    protected RequestBody getRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("body", getParams().toString());
        // A null list sends only the body part.
        if (paths != null) {
            for (String path : paths) {
                File file = new File(path);
                // Every part uses the name "file". OkHttp reads the file when the body is written,
                // so a missing path fails at send time, not here.
                builder.addFormDataPart("file", file.getName(), RequestBody.create(getMediaType(path), file));
            }
        }
        return builder.build();
    }

    private static MediaType getMediaType(String path) {
        // "/x/a.png" gives "image/png". An extension the map does not know gives null, and the
        // part falls back to "image/jpeg".
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        return MediaType.parse(type != null ? type : "image/jpeg");
    }

    /**
     * 上传，显示加载框
     */
    public void postFiles(Context context, ResponseListener<UploadResponse> listener) {
        request(context, listener);
    }
}
