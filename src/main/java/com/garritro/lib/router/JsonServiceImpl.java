/*
 * Converts objects to JSON text and back with Gson, as the serialization service ARouter registers
 * under "/service/json". ARouter calls init when it creates the service, and init builds the Gson
 * instance that the three conversion methods all rely on, so none of them works before init has
 * run.
 */
package com.garritro.lib.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 改写组件内部的序列化工具
 */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    private Gson gson;

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object input) {
        // Null gives null here, where Gson itself would return the text "null".
        return input == null ? null : gson.toJson(input);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public void init(Context context) {
        gson = new Gson();
    }
}
