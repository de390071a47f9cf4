/*
 * Hilt module in the singleton component that supplies one app-wide ResourceProvider and one
 * SessionUtility, each built from the application context.
 */
package com.galridex.reader.core.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import com.galridex.reader.utility.SessionUtility
import resources.ResourceProvider
import resources.ResourceProviderImpl
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppProvidersModule {

    @Provides
    @Singleton
    fun provideStorage(@ApplicationContext context: Context): ResourceProvider =
        ResourceProviderImpl(context)

    /**
     * Gets the object from SessionUtility.getInstance instead of a constructor.
     */
    @Provides
    @Singleton
    fun provideSessionUtility(@ApplicationContext context: Context): SessionUtility =
        SessionUtility.getInstance(context)
}
