/*
 * Retrofit converter factory that returns a RequestBodyConverter for every request body.
 */
package com.garritro.lib.api.base;

import android.support.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RequestBodyConverterFactory extends Converter.Factory {

    public static RequestBodyConverterFactory create() {
        return new RequestBodyConverterFactory();
    }

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Ignores type and annotations, so every request body goes through
        // RetrofitBase.getFormBody.
        return new RequestBodyConverter();
    }
}
