package com.galridex.reader.core.di

import javax.inject.Qualifier

/** The Retrofit of the reader API (BASE_URL). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RetrofitQualifier

/** The Retrofit of the micro content service (MICRO_CONTENT_URL). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DcMessage

/** The Retrofit of the micro service (MICRO_URL). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DcMessageChunk
