/*
 * Declares an immutable topic record whose equals, hashCode and copy come from all fourteen
 * constructor properties; it holds no logic.
 */
package com.android.girlin.girl.bean

data class Topic(
        val content: String,
        val createDate: String,
        val createUser: Long,
        val currentUserId: Long,
        val dataCode: Any,
        val id: Long,
        val ids: Any,
        val page: Any,
        val pics: List<String>,
        val remove: Boolean,
        val title: String,
        val updateDate: Any,
        val updateUser: Any,
        val userId: Any)
