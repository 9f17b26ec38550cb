package com.garritro.lib.api.user;

import java.io.Serializable;

/**
 * 通用用户信息（评论、妙招中的作者）。调用方只传递它，不读取字段。
 */
@SuppressWarnings("serial")
public class CommonUserInfo implements Serializable {
}
