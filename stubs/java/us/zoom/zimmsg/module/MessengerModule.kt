// Stand-in for the IM native core's messenger module: the account's messenger options. Context menus show their icons.
package us.zoom.zimmsg.module

object MessengerModule {
    @JvmStatic
    fun isMenuOptionEnabled(): Boolean = true
}
