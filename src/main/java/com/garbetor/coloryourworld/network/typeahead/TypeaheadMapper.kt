/*
 * Turns a typeahead response into SearchSuggestions by keeping each result's term in list order.
 */
package com.garbetor.coloryourworld.network.typeahead

import com.garbetor.coloryourworld.network.core.THDResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.search.SearchSuggestions

class TypeaheadMapper : THDResponseMapper<TypeaheadResponse, SearchSuggestions> {
    override fun success(from: TypeaheadResponse): SearchSuggestions {
        // The !! throws when resultList is null. logicErrors reports that same case, and an empty
        // list, as a NetworkError.
        val suggestions = from.resultList!!.map { it.term }
        return SearchSuggestions(suggestions)
    }

    override fun logicErrors(from: TypeaheadResponse): NetworkError? {
        // Both a missing list and [] give the error "No results found".
        return if(from.resultList.isNullOrEmpty()) NetworkError(description = "No results found") else null
    }
}
