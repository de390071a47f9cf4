package us.zoom.zapp.common.test

/** The zapp common service of one process. */
interface IZappCommonService {
    fun isEnabled(): Boolean
}

/** The main app's (PT) zapp common service. */
interface IPTZappCommonService : IZappCommonService

/** The meeting's zapp common service. */
interface IConfZappCommonService : IZappCommonService
