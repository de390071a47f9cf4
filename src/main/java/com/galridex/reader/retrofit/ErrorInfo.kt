/*
 * Gathers an error message, parsed error body and HTTP code into one mutable object, built from a
 * message or a NetworkResponse.
 */
package com.galridex.reader.retrofit

class ErrorInfo {
    var message: String? = null
    var body: ErrorBody? = null
    var code: Int? = null

    constructor() {}

    constructor(message: String?) {
        this.message = message
    }

    constructor(error: NetworkResponse<*, *>) {
        // A Success response leaves all three fields null.
        if (error is NetworkResponse.ApiError<*>) {

            this.body = error.body
            this.code = error.code
            this.message = error.body?.message
        }
    }
}
