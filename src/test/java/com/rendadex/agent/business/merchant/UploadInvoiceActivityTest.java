/*
 * Walks one invoice upload from the merchant details screen through the upload screen against the
 * recorded backend. The upload token is answered twice. The first endpoint has nothing listening,
 * so the commit fails, shows its toast and closes the loading screen. The second points at the
 * backend, so the retried commit uploads the picture with a PUT and posts its URL. The test then
 * checks the stored path and bytes, the posted body, the success layout and that the entrust
 * detail is fetched again.
 */
package com.rendadex.agent.business.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.app.AgentApplication;
import com.rendadex.agent.business.entrust.AgentHomeActivity;
import com.rendadex.agent.dialog.ProgressDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;

/**
 * From the merchant entrust, the invoice picture goes to OSS at the endpoint the token names (see
 * NumericAddressShadow), then its URL is posted and the entrust reloads; a refused upload shows its toast first.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadInvoiceActivityTest extends BackendTest {
    private static final String INVOICE = "/api/agent/v1/agent/merchants/entrust/invoice";

    @Test
    public void pickedInvoiceIsUploadedAndPostedAfterARefusedUpload() throws Exception {
        // Token template; %s takes the endpoint, so the same token can point first at a dead port
        // and later at the backend.
        String token = "{\"accessKeyId\":\"id\",\"accessKeySecret\":\"secret\",\"securityToken\":\"sts\",\"endpoint\":\"%s\",\"bucketName\":\"bills\",\"dir\":\"invoice\"}";
        // Port 1 on localhost, where the first upload is refused.
        backend.answerJson("GET", "/api/file/v1/oss/upload-token", String.format(token, "http://localhost:1"));
        backend.answer("POST", INVOICE, true);
        File picture = File.createTempFile("inv", ".png");
        Files.write(picture.toPath(), "invoice-bytes".getBytes(StandardCharsets.UTF_8));

        String detail = "/api/agent/v1/agent/merchants/entrust/M1";
        // currentCommission 300 is what the invoice screen shows as "300 元".
        backend.answerJson("GET", detail, "{\"productId\":\"M1\",\"currentCommission\":\"300\",\"uid\":\"U1\",\"userType\":\"1\"}");
        // Launching from a plain activity records the start intent, which nextStarted hands to the
        // details screen.
        MerchantDetailsActivity.Companion.launch(Robolectric.buildActivity(Activity.class).setup().get(), "M1");
        MerchantDetailsActivity merchant = Robolectric.buildActivity(MerchantDetailsActivity.class, Ui.nextStarted()).setup().get();
        Ui.settle();
        merchant.findViewById(R.id.merchant_details_entrust_icon).performClick();
        // The entrust icon starts AgentHomeActivity; taking that intent off the queue leaves the
        // accept button's intent as the next one.
        assertEquals(AgentHomeActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        merchant.findViewById(R.id.tv_merchant_accept).performClick();
        UploadInvoiceActivity activity = Robolectric.buildActivity(UploadInvoiceActivity.class, Ui.nextStarted()).setup().get();
        assertEquals("300 元", ((TextView) activity.findViewById(R.id.tv_invoice_commission)).getText().toString());
        activity.findViewById(R.id.fl_invoice_photo_layout).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        // The file name ends the upload path, and the file at this path holds the bytes the PUT
        // carries, as checked below.
        media.setFileName("inv.png");
        media.setAndroidQToPath(picture.getPath());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        // utilcode tracks the screens it closes from its first use on; on a device that is the app's start
        Utils.init(AgentApplication.Companion.instance());
        // A loading screen is built before the commit so that the failed upload can be seen to
        // close it.
        ProgressDialogActivity loading = Robolectric.buildActivity(ProgressDialogActivity.class).setup().get();
        activity.findViewById(R.id.tv_invoice_commit).performClick();
        Ui.until(() -> "服务器异常,上传发票失败".equals(Ui.lastToast()));
        assertTrue(loading.isFinishing());
        Ui.settle(Duration.ofSeconds(1)); // past the commit button's debouncing
        // Re-answering the token with the backend's own address lets the second commit's upload go
        // through.
        backend.answerJson("GET", "/api/file/v1/oss/upload-token", String.format(token, backend.url().replace("127.0.0.1", "localhost")));
        activity.findViewById(R.id.tv_invoice_commit).performClick();
        // The invoice URL is posted after the upload, so waiting for the post covers both.
        Ui.until(() -> backend.last("POST", INVOICE) != null);
        Ui.settle();

        // The first PUT is the storage upload, and its path starts with the token's dir, invoice.
        Backend.Recorded put = backend.requests().stream().filter(r -> r.method.equals("PUT")).findFirst().get();
        assertTrue(put.path, put.path.startsWith("/invoice/") && put.path.endsWith("/inv.png"));
        assertEquals("invoice-bytes", put.body);
        JSONObject sent = backend.last("POST", INVOICE).json();
        assertEquals("M1", sent.getString("productId"));
        // The posted URL is a fixed https host followed by the upload path.
        assertEquals("https://files.service.example" + put.path, sent.getString("invoiceUrl"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_invoice_success).getVisibility());
        // The detail is fetched once on open and once more after the invoice post.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals(detail)).count());
    }
}
