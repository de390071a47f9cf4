package v8

/**
 * The screens a "GO_TO_TAB" extra can name (HomeActivity routes with ScreenType.valueOf), so each
 * value put under GO_TO_TAB anywhere in the app has a constant here.
 */
enum class ScreenType {
    STORE,
    LIBRARY,
    GRAPHY_AI,
    COMMUNITY,
    COMMUNITY_CHAT,
    ACCOUNT,
    LIVE_SESSIONS,
    BLOGS,
    HELP,
    ABOUT,
    FACEBOOK,
    INSTAGRAM,
    TWITTER,
    ORDER_DETAILS,
    AFFILIATE,
    REFERRERS,
    LOGOUT
}
