package com.garritro.lib.api.base;

import java.io.IOException;

import okhttp3.RequestBody;

import retrofit2.Converter;

public class RequestBodyConverter<T> implements Converter<T, RequestBody> {

    @Override
    public RequestBody convert(T value) throws IOException {
        // Every request value, whatever its type, is sent as the body RetrofitBase.getFormBody builds (its JSON).
        return RetrofitBase.getFormBody(value);
    }
}
