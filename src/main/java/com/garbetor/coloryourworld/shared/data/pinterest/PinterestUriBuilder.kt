/*
 * Builds the Pinterest v3 request URLs for the OAuth token exchange, the user's board feed, a
 * board's pins, the user's profile and a board search, passing each to UriBuilder.buildUri with
 * null as the second argument. Each method first writes its token, code or query into one of the
 * object's mutable query maps and then builds from that map. Values therefore stay in the map
 * after a call until the next call overwrites them, and two methods share the pins map.
 */
package com.garbetor.coloryourworld.shared.data.pinterest

import com.garbetor.coloryourworld.shared.data.core.UriBuilder

object PinterestUriBuilder {
    private val queryMapAccessToken = mutableMapOf(
            "grant_type" to "authorization_code",
            "redirect_uri" to "https://www.store.example/projectcolorhome",
            "code" to "")
    private val queryMapBoards = mutableMapOf("access_token" to "", "page_size" to "250")
    private val queryMapPins = mutableMapOf("access_token" to "", "page_size" to "250")
    private val queryMapUserInfo = mutableMapOf("access_token" to "")
    private val queryMapSearch = mutableMapOf("access_token" to "", "page_size" to "250")

    fun buildOAuthEndpoint(authCode: String): String? {
        // Sent as the authorization "code" query parameter.
        queryMapAccessToken["code"] = authCode
        return UriBuilder.buildUri("https://api.pinterest.com/v3/oauth/access_token/", null, queryMapAccessToken)
    }

    fun buildBoardsEndpoint(accessToken: String): String? {
        queryMapBoards["access_token"] = accessToken
        return UriBuilder.buildUri("https://api.pinterest.com/v3/users/me/boards/feed/", null, queryMapBoards)
    }

    /**
     * Builds the same URL as buildPinsEndpoint for the same board and token.
     */
    fun buildFollowingBoardPinsEndPoint(boardId: String, accessToken: String): String? {
        queryMapPins["access_token"] = accessToken
        return UriBuilder.buildUri("https://api.pinterest.com/v3/boards/" + boardId + "/pins/", null, queryMapPins)
    }

    fun buildPinsEndpoint(boardId: String, accessToken: String): String? {
        queryMapPins["access_token"] = accessToken
        return UriBuilder.buildUri("https://api.pinterest.com/v3/boards/" + boardId + "/pins/", null, queryMapPins)
    }

    fun buildUserInfoEndpoint(accessToken: String): String? {
        queryMapUserInfo["access_token"] = accessToken
        return UriBuilder.buildUri("https://api.pinterest.com/v3/users/me/", null, queryMapUserInfo)
    }

    fun buildSearchEndpoint(query: String, accessToken: String): String? {
        queryMapSearch["access_token"] = accessToken
        // Once set, the query entry stays in the map, and each later search overwrites it.
        queryMapSearch["query"] = query
        return UriBuilder.buildUri("https://api.pinterest.com/v3/search/me/boards/", null, queryMapSearch)
    }
}
