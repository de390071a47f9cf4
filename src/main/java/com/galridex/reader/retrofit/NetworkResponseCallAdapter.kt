/*
 * Adapts each Retrofit Call into a NetworkResponseCall. responseType reports the success type, so
 * Retrofit's converters decode successful bodies as that type before they are wrapped.
 */
package com.galridex.reader.retrofit

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * Call adapter that converts Call objects to NetworkResponse
 */
internal class NetworkResponseCallAdapter<S : Any, E : Any>(
    private val successType: Type,
    private val errorBodyConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Call<NetworkResponse<S, E>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> {
        return NetworkResponseCall(call, errorBodyConverter)
    }
}
