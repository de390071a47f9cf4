/*
 * Receives the outcome of an enqueued Retrofit request and ignores both success and failure, so
 * the caller never learns whether it worked.
 */
package com.galridex.reader.home.fragments

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConsentCallback : Callback<Void?> {

    override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
        // no-op
    }

    override fun onFailure(call: Call<Void?>, t: Throwable) {
        // no-op
    }
}
