/*
 * Wraps Pinterest API calls as suspend functions that return Result values. Each method creates a
 * new ExternalNetworkExecutor and gives it a mapper for that response type. Inside the block it
 * builds a PinterestService from the app component's Retrofit instance, builds the endpoint URL
 * with PinterestUriBuilder, and runs the call through executeWithRetry. The repo stores no token:
 * the string from getAccessToken has to be passed back in as the accessToken argument of every
 * other method.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

import android.util.Base64
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.network.core.retrofit.ExternalNetworkExecutor
import com.garbetor.coloryourworld.network.core.retrofit.executeWithRetry
import com.garbetor.coloryourworld.network.pinterest.PinterestBoardsMapper
import com.garbetor.coloryourworld.network.pinterest.PinterestOAuthMapper
import com.garbetor.coloryourworld.network.pinterest.PinterestPinsMapper
import com.garbetor.coloryourworld.network.pinterest.PinterestSearchMapper
import com.garbetor.coloryourworld.network.pinterest.PinterestService
import com.garbetor.coloryourworld.network.pinterest.PinterestUserInfoMapper
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestUserInfo
import com.garbetor.coloryourworld.shared.data.pinterest.PaginatedBoard
import com.garbetor.coloryourworld.shared.data.pinterest.PaginatedPins
import com.garbetor.coloryourworld.shared.data.pinterest.PinterestUriBuilder
import java.net.URLDecoder
import javax.inject.Inject

// TODO Remove suppression of null(!!)
class PinterestRepo @Inject constructor(private val colorApplication: ColorApplication) {
    /**
     * Exchanges an OAuth authorization code for an access token, which PinterestOAuthMapper
     * reduces to a plain String.
     */
    suspend fun getAccessToken(authCode: String): Result<String> {
        return ExternalNetworkExecutor().execute(
            PinterestOAuthMapper()) {
            // The service is created again on every call rather than cached, so each method reads
            // the current Retrofit instance from the app component.
            val service = colorApplication.appComponent.retrofit().create(PinterestService::class.java)
            // If the builder returns null, url!! below throws a NullPointerException inside the
            // executor block instead of making a request.
            val url = PinterestUriBuilder.buildOAuthEndpoint(authCode)
            // Basic auth header built from the app's client credentials
            val authorization = "Basic " + Base64.encodeToString("YOUR_PINTEREST_APP_ID:YOUR_PINTEREST_APP_SECRET".toByteArray(),
                Base64.NO_WRAP)
            // The built URL is URL-decoded with UTF-8 before it is sent, so percent-escapes become
            // literal characters and '+' becomes a space.
            service.getAccessToken(
                URLDecoder.decode(url!!, "UTF-8"),
                authorization
            ).executeWithRetry()
        }
    }

    /**
     * Fetches one page of pins for the given board and maps it into PaginatedPins.
     */
    suspend fun getPinsFromBoard(boardId: String, accessToken: String): Result<PaginatedPins> {
        return ExternalNetworkExecutor().execute(
            PinterestPinsMapper()) {
            val service = colorApplication.appComponent.retrofit().create(PinterestService::class.java)
            val url = PinterestUriBuilder.buildPinsEndpoint(boardId, accessToken)
            service.getPins(url!!).executeWithRetry()
        }

    }

    /**
     * Uses the same mapper and service call as getPinsFromBoard; only the URL builder differs,
     * targeting the following-board endpoint.
     */
    suspend fun getPinsFromAFollowingBoard(boardId: String, accessToken: String): Result<PaginatedPins> {
        return ExternalNetworkExecutor().execute(
            PinterestPinsMapper()) {
            val service = colorApplication.appComponent.retrofit().create(PinterestService::class.java)
            val url = PinterestUriBuilder.buildFollowingBoardPinsEndPoint(boardId, accessToken)
            service.getPins(url!!).executeWithRetry()
        }
    }

    /**
     * Returns the token owner's boards as a PaginatedBoard, with paging handled by whatever the
     * mapper extracts.
     */
    suspend fun getAllBoards(accessToken: String): Result<PaginatedBoard> {
        return ExternalNetworkExecutor().execute(
            PinterestBoardsMapper()) {
            val service = colorApplication.appComponent.retrofit().create(PinterestService::class.java)
            val url = PinterestUriBuilder.buildBoardsEndpoint(accessToken)
            service.getBoards(url!!).executeWithRetry()
        }
    }

    /**
     * Profile data for the token's user, mapped into MappedPinterestUserInfo.
     */
    suspend fun getUserInfo(accessToken: String): Result<MappedPinterestUserInfo> {
        return ExternalNetworkExecutor().execute(
            PinterestUserInfoMapper()) {
            val service = colorApplication.appComponent.retrofit().create(PinterestService::class.java)
            val url = PinterestUriBuilder.buildUserInfoEndpoint(accessToken)
            service.getUserInfo(url!!).executeWithRetry()
        }
    }

    /**
     * Unlike the other list calls, search results become a flat List of MappedPinterestBoard, with
     * no pagination wrapper.
     */
    suspend fun getSearchResult(keyword: String, accessToken: String): Result<List<MappedPinterestBoard>> {
        return ExternalNetworkExecutor().execute(
            PinterestSearchMapper()) {
            val service = colorApplication.appComponent.retrofit().create(PinterestService::class.java)
            // The keyword goes to the builder as given; any encoding of it happens inside
            // PinterestUriBuilder.
            val url = PinterestUriBuilder.buildSearchEndpoint(keyword, accessToken)
            service.getSearchResult(url!!).executeWithRetry()
        }
    }
}
