/*
 * Carries two untyped references whose meaning depends on which of its three callbacks is invoked,
 * so each instance serves one role only. As a product-details listener, it merges fetched details
 * into the billing object's map and turns every stored entry into price records. It then posts the
 * resulting map to the main thread and calls the completion callback. As a task continuation, it
 * forwards the task and a map to a fetch handler. As an ad-close callback, it passes the file and
 * the flag to the quick-access fragment. Using the wrong role throws a ClassCastException when the
 * fields are cast.
 */
package com.velvatra.cloudexplorer.screen.main;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.applovin.impl.mediation.k_2;
import com.velvatra.cloudexplorer.model.FileData;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.b_2;

import ads.AdCloseCallback;

import app.billing.e_2;
import app.billing.h_2;

import fc.g_2;
import fc.m;
import fc.r_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pc.a_2;

import qc.i_2;

public final class ProductDetailsHandler implements AdCloseCallback, Continuation, ProductDetailsResponseListener {

    public final Object first;
    public final Object second;

    public ProductDetailsHandler(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public final void a(BillingResult billingResult, ArrayList productDetailsList) {
        e_2 billing = (e_2) this.first;
        a_2 done = (a_2) this.second;

        i_2.f(billing, "this$0");
        i_2.f(done, "$done");
        i_2.f(billingResult, "billingResult");
        int responseCode = billingResult.a;
        boolean isOk = false;
        // Response code 0 is the billing library's OK code. Any other code skips all processing
        // but still reaches done.invoke().
        if (responseCode == 0) {
            isOk = true;
        }
        if (isOk) {
            billing.c(responseCode, true);
            Iterator detailsIterator = productDetailsList.iterator();
            while (detailsIterator.hasNext()) {
                ProductDetails productDetails = (ProductDetails) detailsIterator.next();
                Map<String, ProductDetails> detailsMap = billing.m;
                String productId = productDetails.c;
                i_2.e(productId, "it.productId");
                // A later product with the same id overwrites the earlier entry. The map keeps
                // entries from earlier calls too, so the loop below converts all stored products,
                // not just this batch.
                detailsMap.put(productId, productDetails);
            }
            // Iterating a LinkedHashMap follows insertion order, so the pairs and the final map
            // list products in the order they were first stored.
            LinkedHashMap allDetails = billing.m;
            ArrayList pairs = new ArrayList();
            Iterator entryIterator = allDetails.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                ProductDetails value = (ProductDetails) entry.getValue();
                ec.e_2 pair = null;
                String formattedPrice = null;
                String currencyCode = null;
                Double price = null;
                List prices = null;
                Object offerOrPrices = null;
                // Entries with a null value produce no pair and are left out of the result.
                if (value != null) {
                    ProductDetails.PricingPhases pricingPhases;
                    ArrayList phases;
                    // Subscription products use the first offer's pricing phases. Any other
                    // product type is treated as a one-time purchase below.
                    if (value.d.equals("subs")) {
                        List<ProductDetails.SubscriptionOfferDetails> offers = value.i;
                        if (offers != null) {
                            if (a.a_2.c(offers) >= 0) {
                                offerOrPrices = offers.get(0);
                            }
                            ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = (ProductDetails.SubscriptionOfferDetails) offerOrPrices;
                            if (!(subscriptionOfferDetails == null || (pricingPhases = subscriptionOfferDetails.b) == null || (phases = pricingPhases.a) == null)) {
                                Iterable iterable = phases;
                                ArrayList phasePrices = new ArrayList(g_2.r(iterable));
                                Iterator phaseIterator = iterable.iterator();
                                while (phaseIterator.hasNext()) {
                                    ProductDetails.PricingPhase pricingPhase = (ProductDetails.PricingPhase) phaseIterator.next();
                                    String title = value.e;
                                    String description = value.f;
                                    String phaseFormattedPrice = pricingPhase.c;
                                    String phaseCurrencyCode = pricingPhase.a;
                                    // Prices arrive in micros, so 1990000 becomes 1.99.
                                    double phasePrice = pricingPhase.b / 1000000.0d;
                                    int cycleCount = pricingPhase.e;
                                    String billingPeriod = pricingPhase.d;
                                    int recurrenceMode = pricingPhase.f;
                                    phasePrices.add(new h_2(title, description, phaseCurrencyCode, Double.valueOf(phasePrice), phaseFormattedPrice, Integer.valueOf(cycleCount), billingPeriod, Integer.valueOf(recurrenceMode)));
                                }
                                offerOrPrices = phasePrices;
                            } else {
                                // When the offer has no pricing phases, m.b is stored as the
                                // product's value instead of a phase list.
                                offerOrPrices = m.b;
                            }
                        } else {
                            offerOrPrices = m.b;
                        }
                        pair = new ec.e_2(entry.getKey(), offerOrPrices);
                    } else {
                        Object key = entry.getKey();
                        String title = value.e;
                        String description = value.f;
                        // value.a() is called three times, once for each field. Any of them stays
                        // null if no one-time offer exists.
                        ProductDetails.OneTimePurchaseOfferDetails offerDetails = value.a();
                        if (offerDetails != null) {
                            formattedPrice = offerDetails.c;
                        }
                        ProductDetails.OneTimePurchaseOfferDetails offerDetails2 = value.a();
                        if (offerDetails2 != null) {
                            currencyCode = offerDetails2.a;
                        }
                        ProductDetails.OneTimePurchaseOfferDetails offerDetails3 = value.a();
                        if (offerDetails3 != null) {
                            price = Double.valueOf(offerDetails3.b / 1000000.0d);
                        }
                        // A one-time product always yields a list built from one h_2 record, with
                        // the two phase-only slots left null.
                        prices = a.a_2.e(new h_2(title, description, currencyCode, price, formattedPrice, null, null, 3));
                        pair = new ec.e_2(key, prices);
                    }
                }
                if (pair != null) {
                    pairs.add(pair);
                }
            }
            Map pricesByProduct = r_2.k(pairs);
            // The price map is delivered through the main looper, so its consumer runs on the UI
            // thread whatever thread this callback came on.
            new Handler(Looper.getMainLooper()).post(new k_2(5, billing, pricesByProduct));
        }
        // Runs on every response, successful or not, so the caller always learns the query
        // finished.
        done.invoke();
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        b_2 fetchHandler = (b_2) this.first;
        Map map = (Map) this.second;
        int[] values = b_2.j;
        // Here first must be the fetch handler and second a map. Both are passed on with the task
        // and a zero long.
        return fetchHandler.b(0L, task, map);
    }

    @Override // ads.AdCloseCallback
    public final void onAdClosed(boolean z) {
        // Here first must be the quick-access fragment and second the file. The ad flag is passed
        // through unchanged.
        HomeQuickAccessKtFragment.handleAdClosed((HomeQuickAccessKtFragment) this.first, (FileData) this.second, z);
    }
}
