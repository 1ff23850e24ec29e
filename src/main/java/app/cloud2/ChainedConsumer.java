/*
 * Holds two objects whose meaning depends on which of three interfaces is invoked. As an lb.m, it
 * reads a File into memory for an OneDriveViewModel upload. As a billing ConsumeResponseListener,
 * it notifies a BillingService about a consumed Purchase. As an IOConsumer, it passes both stored
 * consumers and the input on to je.a_2. Each entry point casts first and second to the types it
 * needs, so an instance only works through the interface that matches what it was built with.
 */
package app.cloud2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.billing.BillingService;
import app.billing.PurchaseInfo;
import app.billing.PurchaseNotifyTask;
import app.notification.NotificationHelper;

import org.apache.commons.io.function.IOConsumer;

import vd.c0_2;
import vd.d0_2;

public final class ChainedConsumer
implements lb.m, ConsumeResponseListener, IOConsumer {
    public final Object first;
    public final Object second;

    public ChainedConsumer(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void b(ub.a_2.a_3 emitter) {
        OneDriveViewModel owner = (OneDriveViewModel) this.first;
        File file = (File) this.second;
        c0_2 body;
        try {
            long length = file.length();
            long total = 0L;
            InputStream stream = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            try {
                // Starting at 0 makes the loop run at least once. Cancellation is checked before
                // each read, so a chunk that has already been read is still kept.
                int read = 0;
                // reads the whole file unless the upload gets cancelled
                while (read != -1 && !owner.cancelled) {
                    read = stream.read(buffer);
                    if (read > 0) {
                        content.write(buffer, 0, read);
                    }
                    total += (long) read;
                    // Progress is bytes read divided by one hundredth of the file length, with the
                    // divisor clamped to at least 1. For a 1,000,000-byte file the divisor is
                    // 10,000, so 250,000 bytes gives 25. A file under 100 bytes gets divisor 1, so
                    // progress equals the byte count.
                    int progress = (int) (total / Math.max(1L, length / 100L));
                    if (progress < 100) {
                        NotificationHelper.getInstance(owner.getApplication()).updateProgress(progress, file.getName(), false);
                    }
                }
            } finally {
                stream.close();
            }
            vd.v_2 mediaType = null;
            try {
                mediaType = vd.v_2.a_2.a("application/octet-stream");
            } catch (IllegalArgumentException e) {
                // the body is then sent without a media type
            }
            body = d0_2.e(mediaType, content.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            if (!emitter.a()) {
                emitter.b(e);
            }
            body = null;
        }
        // When cancelled, the collected bytes are discarded and the emitter gets b(null) instead
        // of d(body).
        if (owner.cancelled) {
            if (!emitter.a()) {
                emitter.b(null);
            }
        } else if (!emitter.a()) {
            emitter.d(body);
        }
        // The flag is reset whether the read finished, hit an IOException or was cancelled, so the
        // next upload starts uncancelled.
        owner.cancelled = Boolean.FALSE;
    }

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        BillingService service = (BillingService) this.first;
        Purchase purchase = (Purchase) this.second;
        // Response code 0 is the billing library's OK code; only then is the purchase converted
        // into a PurchaseInfo.
        if (billingResult.getResponseCode() == 0) {
            PurchaseInfo info = BillingService.toPurchaseInfo(purchase);
            // Posting through a Handler on the main looper runs PurchaseNotifyTask on the UI
            // thread, whatever thread delivered the consume response.
            new Handler(Looper.getMainLooper()).post(new PurchaseNotifyTask(service, info, false));
        } else {
            // A failed consumption is only logged and is not retried here.
            Log.d("GoogleBillingService",
                    androidx.activity.d_2.e("Handling consumables : Error during consumption attempt -> ")
                    .append(billingResult.getDebugMessage()).toString());
        }
    }

    @Override
    public final void accept(Object object) throws IOException {
        // Passes first, then second, and then the input to je.a_2.b.
        je.a_2.b((IOConsumer) this.first, (IOConsumer) this.second, object);
    }

    @Override
    public final IOConsumer andThen(IOConsumer iOConsumer) {
        // andThen also goes through je.a_2, with this instance as the first consumer.
        return je.a_2.a(this, iOConsumer);
    }
}
