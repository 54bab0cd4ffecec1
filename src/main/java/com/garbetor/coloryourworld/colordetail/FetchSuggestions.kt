/*
 * Fetches suggestions on the IO dispatcher, then renders them on Result.Success, or shows an error
 * for any other result.
 */
package com.garbetor.coloryourworld.colordetail

import com.garbetor.coloryourworld.network.core.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ColorDetailActivity.fetchSuggestionsBody(){
    with(withContext(Dispatchers.IO){suggestionsRepo.fetchRemoteSuggestions()}){
        if (this is Result.Success){
            renderColorDetails(data)
        }else{
            renderError()
        }
    }
}
