/*
 * Callback for a permission request, with one method for granted and one for denied.
 */
package com.android.baselibrary.utils

interface PermissionsCallback {
    fun allow()
    fun deny()
}
