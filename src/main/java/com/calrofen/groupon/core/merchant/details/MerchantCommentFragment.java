package com.calrofen.groupon.core.merchant.details;

/**
 * 商家详情的"评价"页：即商家用户评价列表，商家 id 取自详情页的 key_merchant_item。
 */
public class MerchantCommentFragment extends MerchantDetailCommentsFragment {
}
