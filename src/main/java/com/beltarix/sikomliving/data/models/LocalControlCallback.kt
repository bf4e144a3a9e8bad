/*
 * Events that a local control key fetch reports: key obtained, fetch failed, request resent.
 */
package com.beltarix.sikomliving.data.models

interface LocalControlCallback {
    fun onKeyFetchSuccessful()
    fun onKeyFetchFailed(error: String)
    fun onRetransmitSuccessful()
}
