package com.galridex.reader.utility

import android.content.Context
import android.os.AsyncTask
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.reader.community.BlockedUser
import com.galridex.reader.models.BlockedUsersList
import com.galridex.reader.network.ApiClient
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.IOException

/**
 * Loads the users the signed-in user has blocked (GET users/{userId}/blocked: an array of
 * {uuid, name}, or {"data": [...]}) and hands the list to onLoaded on the main thread; null when
 * offline or the call fails.
 */
class BlockedUsersLoader(
    private val context: Context,
    private val onLoaded: (BlockedUsersList?) -> Unit
) : AsyncTask<Void, Void, BlockedUsersList?>() {

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Void?): BlockedUsersList? {
        if (!AppUtils.isNetworkAvailable(context)) return null
        val response = try {
            ApiClient.get("users/" + ApplicationLevel.getInstance().userId + "/blocked", null)
        } catch (e: IOException) {
            return null
        }
        if (response.statusCode != 200) return null
        val json = JsonParser.parseString(response.body)
        val array = if (json.isJsonArray) json.asJsonArray else json.asJsonObject.getAsJsonArray("data") ?: return null
        val list = BlockedUsersList()
        val gson = Gson()
        for (item in array) {
            list.add(gson.fromJson(item, BlockedUser::class.java))
        }
        return list
    }

    @Deprecated("AsyncTask")
    override fun onPostExecute(result: BlockedUsersList?) {
        onLoaded(result)
    }
}
