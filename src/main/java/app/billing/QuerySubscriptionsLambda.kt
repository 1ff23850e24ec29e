/*
 * Asks the service to run a subscription billing step on its billing client, passing a callback
 * that, once invoked, starts the service's initService.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuerySubscriptionsLambda(val service: InterstitialInitTask) : () -> Unit {

    override fun invoke() {
        val updateSubscription: () -> Unit = {
            CoroutineScope(Dispatchers.IO).launch {
                service.initService()
            }
        }
        service.runWithBilling(service.billingClient, BillingClient.ProductType.SUBS, updateSubscription)
    }

}
