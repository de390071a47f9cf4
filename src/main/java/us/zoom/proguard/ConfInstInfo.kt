package us.zoom.proguard

/** A conference-instance status: the instance type and its status data. */
interface ConfInstInfo {
    val confInstType: Int
    val data: Int
}

/** A status built from its code (instance type) and data. */
data class ConfStatusCodeImpl(override val confInstType: Int, override val data: Int) : ConfInstInfo

/** The factory-default status: none until the native core reports one. */
object ConfStatusFactory {
    @Volatile
    private var factoryInfo: ConfInstInfo? = null

    fun getConfInfo(): ConfInstInfo? = factoryInfo

    fun setConfInfo(info: ConfInstInfo?) {
        factoryInfo = info
    }
}
