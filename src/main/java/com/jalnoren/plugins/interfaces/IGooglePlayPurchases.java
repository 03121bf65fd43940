/*
 * Exposes Play purchase calls. pay reports its outcome as a Boolean through an RxJava Observer,
 * and checkIsPaid answers for each product id.
 */
package com.jalnoren.plugins.interfaces;

import java.util.List;

import rx.Observer;

/**
 * The Play purchases plugin ("GooglePlayPurchases").
 */
public interface IGooglePlayPurchases {
    boolean isAllow();

    void getSkuDetails(List<String> skuList);

    void restorePurchase();

    void pay(String productId, Observer<Boolean> observer);

    boolean checkIsPaid(String productId);
}
