/*
 * Receives each server request's result before the next queued change.
 */
package com.beltarix.sikomliving.utils

interface CloudWeekManagerCallback {
    fun onSuccess()
    fun onError(error: String)
}
