package com.galridex.reader.utility

import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.models.AvatarMappingObj
import com.galridex.reader.models.BotDetail
import java.net.URLEncoder

/**
 * Singleton utility for managing avatar bot URLs and mappings.
 * 
 * This object handles:
 * - Loading avatar mapping from session
 * - Building avatar and agent bot URLs
 */
object AvatarBotUtils {

    /**
     * Stays null when the session has no mapping stored.
     */
    private var avatarMapping: AvatarMappingObj? = null
    private var mappingLoaded = false

    // ========================================================================================
    //  Avatar Mapping Loading
    // ========================================================================================

    /**
     * Loads avatar mapping from session.
     * Only the first call loads it.
     */
    fun loadAvatarMapping(sessionUtility: SessionUtility) {
        // Once set, the session is never read again in this process, even if the stored mapping
        // changes later.
        if (mappingLoaded) return

        val mappingJson = sessionUtility.avatarsMapping
        if (mappingJson != null) {
            val jsonObject = mappingJson.toJsonObject()
            avatarMapping = parseAvatarMapping(jsonObject)
        }
        // Set even when nothing was stored, so an empty result is also final.
        mappingLoaded = true
    }

    /**
     * Checks whether the loaded mapping has both an avatar and an agent.
     * The mapping must have been loaded.
     */
    fun hasAvatarAndAgent(): Boolean {
        // Returns false unless a mapping was actually loaded.
        return avatarMapping?.avatar != null && avatarMapping?.agent != null
    }

    /**
     * Returns false only when a mapping with an avatar or an agent exists
     * and [SessionUtility.isAiEnabled] is true; true otherwise.
     */
    fun shouldShowBot(sessionUtility: SessionUtility): Boolean {
        val mapping = avatarMapping
        if (mapping != null) {
            val avatar = mapping.avatar
            val agent = mapping.agent
            
            if (avatar != null || agent != null) {
                if (sessionUtility.isAiEnabled()) {
                    return false
                }
            }
        }
        return true
    }

    // ========================================================================================
    //  URL Building
    // ========================================================================================

    /**
     * Builds the bot URL, either the AI bot URL on the base URL or the talk URL.
     */
    private fun buildBotUrl(detail: BotDetail, level: ApplicationLevel, utility: SessionUtility): String {
        // A null slug yields a URL ending in "/talk/".
        val talkUrl = "https://" + level.getDomain() + "/talk/" + (detail.slug ?: "")
        // The talk URL is URL-encoded as the botUrl query value.
        val encodedTalkUrl = URLEncoder.encode(talkUrl, "UTF-8").replace("+", "%20")
        // A null name is sent as an empty value.
        val encodedName = URLEncoder.encode(detail.name ?: "", "UTF-8").replace("+", "%20")
        val baseUrl = ApiUrlProvider.getServiceUrl("BASE_URL")
        val authToken = level.getAuthToken()
        val userId = level.userId
        val orgId = level.getOrgId()
        // BASE_URL is joined to "ai/bot" without a separator, so it must end with '/'.
        if (utility.isAiEnabled()) {
            return baseUrl + "ai/bot?orgId=" + orgId + "&mobile=mobile&os=android&authToken=" + authToken +
                "&userId=" + userId + "&botUrl=" + encodedTalkUrl + "&botName=" + encodedName
        }
        return talkUrl + "?botName=" + encodedName + "&os=android"
    }

    /**
     * Gets the avatar chat URL for a specific item.
     * 
     * @param app The ApplicationLevel instance
     * @param sessionUtility The SessionUtility instance
     * @param itemId The item ID passed to [ThreadIdCache]
     * @return Avatar chat URL, or empty string if not configured
     */
    fun getAvatarChatUrl(
        app: ApplicationLevel,
        sessionUtility: SessionUtility,
        itemId: String
    ): String {
        val mapping = avatarMapping ?: return ""
        val avatar = mapping.avatar ?: return ""
        
        val botUrl = buildBotUrl(avatar, app, sessionUtility)
        
        // The returned thread ID is discarded; the URL does not include it.
        ThreadIdCache.getThreadId(itemId)
        
        return botUrl
    }

    /**
     * Gets the avatar bot URL.
     * 
     * @param app The ApplicationLevel instance
     * @param sessionUtility The SessionUtility instance
     * @return Avatar bot URL, or empty string if not configured
     */
    fun getAvatarBotUrl(
        app: ApplicationLevel,
        sessionUtility: SessionUtility
    ): String {
        val mapping = avatarMapping ?: return ""
        val avatar = mapping.avatar ?: return ""
        return buildBotUrl(avatar, app, sessionUtility)
    }

    /**
     * Gets the agent bot URL.
     * 
     * @param app The ApplicationLevel instance
     * @param sessionUtility The SessionUtility instance
     * @return Agent bot URL, or empty string if not configured
     */
    fun getAgentBotUrl(
        app: ApplicationLevel,
        sessionUtility: SessionUtility
    ): String {
        val mapping = avatarMapping ?: return ""
        val agent = mapping.agent ?: return ""
        return buildBotUrl(agent, app, sessionUtility)
    }

    /**
     * Gets the avatar image URL.
     * 
     * @return Avatar image URL, or empty string if not configured
     */
    fun getAvatarImageUrl(): String {
        val mapping = avatarMapping ?: return ""
        val avatar = mapping.avatar ?: return ""
        // The CDN URL and the image path are joined with no separator. A null CDN URL gives ""
        // rather than a relative path.
        val cdnUrl = ApplicationLevel.getInstance().cdnURL ?: return ""
        return cdnUrl + avatar.image
    }
}
