/*
 * Drives the car-release details screen against a scripted backend. Each test answers the details
 * GET for product p3, opens the screen with that product id, then clicks through an audit, a row
 * rebinding or a refund, and checks what was sent or shown. The open helper keeps the activity
 * controller in a field so that tearDown can destroy the activity after every test. Every test
 * must therefore call open before it ends, or tearDown meets a null controller.
 */
package com.rendadex.agent.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.rendadex.agent.BackendTest;
import com.rendadex.agent.MainActivityTest;
import com.rendadex.agent.R;
import com.rendadex.agent.Ui;
import com.rendadex.agent.app.AgentApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A paid car release: refusing an agent's audit, and asking for a refund. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseCarDetailsActivityTest extends BackendTest {
    /**
     * Details path for product p3. The audit test counts requests to it to prove that the screen
     * reloads.
     */
    private static final String DETAILS = "/api/agent/v1/agent/my/home/releaseDetails/p3";
    /**
     * Assigned only by open and destroyed in tearDown.
     */
    private ActivityController<ReleaseCarDetailsActivity> screen;

    @After
    public void tearDown() {
        screen.destroy();
    }

    /**
     * Scripts the details answer before the activity is built, because setup runs the screen's
     * creation and its request must find an answer. The productId extra p3 matches the path in
     * DETAILS.
     */
    private ReleaseCarDetailsActivity open(String details) {
        backend.answerJson("GET", DETAILS, details);
        screen = Robolectric.buildActivity(ReleaseCarDetailsActivity.class,
                new Intent(AgentApplication.Companion.instance(), ReleaseCarDetailsActivity.class).putExtra("productId", "p3"))
                .setup();
        Ui.settle();
        return screen.get();
    }

    @Test
    public void refusingAnAuditSendsTheOpinionAndReloads() {
        ReleaseCarDetailsActivity activity = open("{\"productId\":\"p3\",\"entrustState\":\"ENTRUST\",\"entrustStartTime\":\"1700000000000\","
                + "\"auditList\":[{\"productId\":\"p3\",\"entrustPeopleId\":\"e1\",\"entrustPeopleName\":\"王五\",\"auditState\":\"REVIEW\"}]}");
        RecyclerView audits = activity.findViewById(R.id.rcv_release_audit_info);
        // The list has no parent layout pass here, so measuring and laying it out at an exact 1080
        // by 1920 is what creates its child rows. Without it, getChildAt(0) would be null.
        audits.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        audits.layout(0, 0, 1080, 1920);
        // Tapping the first audit row's invoice info is expected to start the audit screen, which
        // is then built from the next started intent.
        audits.getChildAt(0).findViewById(R.id.tv_audit_invoice_info).performClick();

        SellerEntrustAuditActivity audit = Robolectric.buildActivity(SellerEntrustAuditActivity.class, Ui.nextStarted()).setup().get();
        // The PUT answer is scripted after the audit screen exists and before submit, since only
        // the submission uses it.
        backend.answer("PUT", "/api/agent/v1/agent/my/home/releaseDetails/audit", true);
        ((RadioButton) audit.findViewById(R.id.rbtn_entrust_audit_refuse)).setChecked(true);
        ((EditText) audit.findViewById(R.id.tv_audit_info)).setText(" 发票不清晰 ");
        // The checked refuse button and the space-padded opinion lead to the expected body: state
        // NOT_THROUGH and the opinion with its outer spaces trimmed.
        audit.findViewById(R.id.tv_publish_check_submit).performClick();
        Ui.settle();

        JSONObject sent = backend.last("PUT", "/api/agent/v1/agent/my/home/releaseDetails/audit").json();
        assertEquals("NOT_THROUGH", sent.getString("auditState"));
        assertEquals("发票不清晰", sent.getString("auditOpinion"));
        assertEquals("e1", sent.getString("entrustPeopleId"));
        assertEquals("p3", sent.getString("productId"));
        // Two details GETs: one from open and one after the audit is submitted, which shows that
        // the details are reloaded.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals(DETAILS)).count());
    }

    @Test
    public void aRecycledAuditRowDropsThePreviousInvoiceAndTime() {
        // Two audit rows: the first has no completion time or invoice, the second has both.
        // Rebinding the second row's holder with position 0 must therefore clear what position 1
        // left behind.
        ReleaseCarDetailsActivity activity = open("{\"productId\":\"p3\",\"entrustState\":\"ENTRUST\",\"entrustStartTime\":\"1700000000000\",\"auditList\":["
                + "{\"entrustPeopleName\":\"王五\"},{\"entrustPeopleName\":\"赵六\",\"completeTime\":\"1700000000000\",\"invoiceUrl\":\"" + MainActivityTest.PICTURE + "\"}]}");
        RecyclerView audits = activity.findViewById(R.id.rcv_release_audit_info);
        audits.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        audits.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = audits.findViewHolderForAdapterPosition(1);
        ImageView invoice = row.itemView.findViewById(R.id.img_header);
        // Waits until the real picture has replaced the placeholder resource, so that the later
        // check compares against the loaded picture and not the placeholder.
        Ui.until(() -> invoice.getDrawable() != null && shadowOf(invoice.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_med_light_pic);
        Drawable picture = invoice.getDrawable();

        // Binding position 0 into the holder that showed position 1 imitates recycling. The row
        // must then show a different drawable and an empty time.
        audits.getAdapter().bindViewHolder(row, 0);
        assertNotSame(picture, invoice.getDrawable());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_datetime)).getText().toString());
    }

    @Test
    public void refundSendsPutAndMarksTheButton() {
        // END state with whetherRefund 2 is the case in which the refund button is expected to be
        // visible.
        ReleaseCarDetailsActivity activity = open("{\"productId\":\"p3\",\"entrustState\":\"END\",\"entrustStartTime\":\"1700000000000\",\"whetherRefund\":\"2\"}");
        backend.answer("PUT", "/api/agent/v1/agent/my/home/releaseDetails/refund", "ok");
        TextView refund = activity.findViewById(R.id.tv_release_refund_submit);
        assertEquals(View.VISIBLE, refund.getVisibility());
        refund.performClick();
        Ui.settle();
        // The confirm button is found by its label under the content view, using the
        // package-private search helper of the client-details test in this same package.
        ReleaseClientDetailsActivityTest.withText(activity.findViewById(android.R.id.content), "确定").performClick();
        Ui.settle();

        assertEquals("p3", backend.last("PUT", "/api/agent/v1/agent/my/home/releaseDetails/refund").json().getString("productId"));
        // After the PUT is answered, the button text changes to the already-applied label.
        assertEquals("已申请退款", refund.getText().toString());
    }
}
