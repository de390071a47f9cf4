/*
 * Looks up Hilt entry points from an activity, context, fragment or view. The four JvmStatic
 * methods take the entry-point class explicitly and pass it to EntryPoints.get. The inline reified
 * ones supply T::class.java, so Kotlin callers only name the type.
 */
package dagger.hilt.android

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import dagger.hilt.EntryPoints

import dagger.hilt.android.internal.Contexts

object e_2 {
    @JvmStatic
    fun <T> b(activity: Activity, entryPoint: Class<T>): T = EntryPoints.get(activity, entryPoint)

    @JvmStatic
    fun <T> d(context: Context, entryPoint: Class<T>): T {
        // The context is first reduced to its application context and then to the Application
        // itself, so the lookup always goes through the application rather than any activity
        // passed in.
        return EntryPoints.get(Contexts.getApplication(context.applicationContext), entryPoint)
    }

    @JvmStatic
    fun <T> f(fragment: Fragment, entryPoint: Class<T>): T = EntryPoints.get(fragment, entryPoint)

    @JvmStatic
    fun <T> h(view: View, entryPoint: Class<T>): T = EntryPoints.get(view, entryPoint)

    /** Get the [entryPoint][T] given the [activity]. */
    inline fun <reified T : Any> a(activity: Activity): T = b(
        activity = activity,
        entryPoint = T::class.java
    )

    /** Get the [entryPoint][T] given the [context]. */
    inline fun <reified T : Any> c(context: Context): T = d(
        context = context,
        entryPoint = T::class.java
    )

    /** Get the [entryPoint][T] given the [fragment]. */
    inline fun <reified T : Any> e(fragment: Fragment): T = f(
        fragment = fragment,
        entryPoint = T::class.java
    )

    /** Get the [entryPoint][T] given the [view]. */
    inline fun <reified T : Any> g(view: View): T = h(
        view = view,
        entryPoint = T::class.java
    )
}
