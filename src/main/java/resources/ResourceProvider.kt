package resources

import android.content.Context
import androidx.annotation.StringRes

/**
 * Reads app resources for view models without handing them an Activity.
 */
interface ResourceProvider {
    fun getString(@StringRes resId: Int): String
}

/** Reads through the application context that AppProvidersModule passes in. */
class ResourceProviderImpl(private val context: Context) : ResourceProvider {
    override fun getString(@StringRes resId: Int): String = context.getString(resId)
}
