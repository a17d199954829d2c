/*
 * Holds the data for one item in the member shop as read-only constructor properties: its names
 * and descriptions, picture lists, prices and ratios, rental terms and flags. Many of the fields
 * are typed Any, so they can hold any value but give no typed access.
 */
package com.android.girlin.bean

/**
 * As a data class, its equals, hashCode, toString and copy cover every constructor property. No
 * property is nullable, so Kotlin callers must pass a non-null value for each one. Callers must
 * cast the Any fields before use. memberRentPriceForDay is a String while rentPriceForDay is a
 * Double, so the member price must be parsed before any arithmetic.
 */
data class MemberShopResult(
    val bayOut: Boolean,
    val buyRatio: Int,   //购买价格比率
    val categoryId: Long,   //类型
    val categoryTwoId: String,
    val chooseConditionList: Any,
    val collectId: Any,
    val color: Any,
    val coupons: Any,
    val cover: String,
    val createDate: String,
    val createUser: Long,
    val currentUserId: Any,
    val dataCode: Any,
    val delImg: Any,
    val delOrAdd: Any,
    val des: String,   //简单描述
    val detailPic: List<String>,
    val evaluateCount: Any,   //评论统计
    val fastMail: String,   //默认物流方式
    val feature: String,   //特征
    val goodType: String,   //衣服类型
    val have: Any,
    val homeIds: Any,
    val id: Long,       //主键
    val ids: Any,   //id
    val include: Any,
    val isPurchase: Any,
    val mainPic: List<String>,
    val material: String,   //主要材料
    val maxPrice: Any,    //最大出租价格
    val memberGoods: Boolean,
    val memberRentPriceForDay: String,
    val minPrice: Any,   //最小出租价格
    val name: String,   //衣服名称
    val noteCount: Any,
    val notes: Any,
    val orderEvaluates: Any,
    val page: Any,
    val pageNo: Any,
    val pageSize: Any,
    val patternStyle: String,   //主要样式
    val protect: Float,    //保护
    val recommends: Any,
    val relet: Boolean,    //是否是续租
    val remove: Boolean,   //去掉
    val rentPriceForDay: Double,  //价格
    val rentPriceForMonth: Any,
    val rentRatio: Int,
    val saleNum: Int,
    val size: Any,
    val skus: Any,
    val sort: Any,
    val sortType: Any,
    val startRentDays: Int,   //开始天数
    val state: Boolean,
    val style: String,   //衣服样式
    val type: List<String>,   //类型
    val updateDate: Any,
    val updateUser: Any,
    val userId: Any,
    val weekOrSeason: Any
)
