package us.zoom.proguard

/** Entry of the in-meeting multitasking feature: hands out its data source. */
interface IMultitaskingAPI {
    fun getDataSource(): IMultitaskingDataSource
}

/** The data the multitasking panels read. */
interface IMultitaskingDataSource

/** The multitasking data source of a conference. */
class ConfMultitaskingDataSource : IMultitaskingDataSource
