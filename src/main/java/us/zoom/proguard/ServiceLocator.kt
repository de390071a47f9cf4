package us.zoom.proguard

import java.util.concurrent.ConcurrentHashMap

/** Registry of the app's feature services by their interface. */
object ServiceLocator {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    @JvmStatic
    fun unregister(type: Class<*>) {
        services.remove(type)
    }

    @JvmStatic
    fun <T : Any> getService(type: Class<T>): T? = type.cast(services[type])

    @JvmStatic
    fun <T : Any> find(type: Class<T>): T? = getService(type)

    /** The singleton a holder (a companion object with an `instance`) keeps. */
    @JvmStatic
    fun resolve(holder: Any): Any = holder.javaClass.getMethod("getInstance").invoke(holder)!!
}
