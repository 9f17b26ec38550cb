/*
 * Holds APIService in a nested holder class, which the JVM initializes once on first use, so every
 * call returns the same instance.
 */
package com.garritro.gugujiang.api;

import com.garritro.lib.api.base.RetrofitBase;

public class GGJRetrofit {

    private static class Holder {
        private static APIService instance = RetrofitBase.getRetrofit().create(APIService.class);
    }

    public static APIService getAPIService() {
        return Holder.instance;
    }
}
