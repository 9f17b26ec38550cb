package com.garritro.lib.util;

import android.content.Context;

/**
 * 拍照/选图的回调约定。BaseActivity 与 BaseFragment 实现 CameraHelperListener；拍照结果经
 * BaseActivity.cameraHandler 的消息送达：0 和 4 成功，1 失败，2 取消，3 删除。
 */
public class CameraHelper {

    public interface CameraHelperListener {

        String getCamerHelperSessionId();

        void getPhotoSuccess(Object img, String sessionId);

        void getPhotoFail(String sessionId);

        void getPhotoCancel(String sessionId);

        void getPhotoDelete(String sessionId);

        void showPhotoMenu(String sessionId);

        void showPhotoMenu(String sessionId, boolean showDelete);

        void showPhotoMenu(String sessionId, int photoType, int photoCount, boolean cropCircle);

        void showPhotoMenu(String sessionId, int photoType, int photoCount, boolean cropCircle, int chatPrePhotoType);

        void showPhotoMenu(String sessionId, int photoType, int photoCount, boolean cropCircle, int chatPrePhotoType, String extra);

        void sendCameraHelperMessage(int what, String sessionId);

        void setAddStaticsListener(AddStaticsListener listener);

        void setIsMorePhoto(boolean isMorePhoto, int maxPhotoCount);
    }

    /**
     * Statistics hook handed on through setAddStaticsListener.
     */
    public interface AddStaticsListener {
    }

    /**
     * Called when the application terminates. Photos are taken by the capture and selection
     * screens themselves, so this class holds no camera or file to release.
     */
    public static void recycle(Context context) {
    }
}
