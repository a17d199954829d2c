/*
 * Holds a login reply; every property is nullable, so each read needs a null check.
 */
package com.android.girlin.bean

data class LoginResponse(
    val icon: String?,
    val id: String?,
    val nickname: String?,
    val password: String?,
    val publicName: String?,
    val token: String?,
    val username: String?
)
