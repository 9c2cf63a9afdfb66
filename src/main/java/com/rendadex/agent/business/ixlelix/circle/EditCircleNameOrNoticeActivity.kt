/*
 * Lets the user edit either a circle's announcement or its name in one text field, and sends the
 * trimmed text to the server. The integer "type" extra chooses which of the two is edited.
 * onCreate runs initData, initTitle and initListener in that order: initData reads the extras and
 * pre-fills the field, initTitle applies the matching title, hint and length cap, and initListener
 * wires the buttons and the character counter. The activity is itself the TextWatcher that keeps
 * the counter in step with the field. After a successful PUT it shows a toast, posts a
 * "com.change_circle_notice" event on the default EventBus and closes.
 */
package com.rendadex.agent.business.ixlelix.circle

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import com.rendadex.agent.entity.MessageEvent
import com.rendadex.agent.net.BaseResponse
import com.rendadex.agent.net.ErrorBackUtil
import com.rendadex.agent.net.JsonCallback
import com.rendadex.agent.net.OkGoUtil

import app.dialogs.ProgressDialogHelper

import org.greenrobot.eventbus.EventBus

import com.lzy.okgo.model.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * 编辑圈子名称或公告
 */
class EditCircleNameOrNoticeActivity : BaseAppCompatActivity(), TextWatcher {
    // 圈子id
    private var productId: String? = null
    // 编辑类型，1：编辑公告，其它：编辑圈子名称
    private var editType = 0

    /**
     * Reads the circle id and edit type, then pre-fills the field and sets the counter by hand,
     * because the text watcher is attached only later in initListener. The text is set before
     * initTitle installs the length filter, so an existing value longer than the cap is shown
     * uncut.
     */
    fun initData() {
        productId = intent.getStringExtra("id")
        editType = intent.getIntExtra("type", 0)
        val msg = intent.getStringExtra("msg")
        findViewById<EditText>(R.id.contentEt).setText(msg)
        // An empty or null message shows "0"; the else branch runs only for non-empty text, so the
        // safe call there never yields null.
        if (TextUtils.isEmpty(msg)) {
            findViewById<TextView>(R.id.numTv).text = "0"
        } else {
            findViewById<TextView>(R.id.numTv).text = msg?.length.toString()
        }
    }

    fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.backLayout))
        setOnClickListener(findViewById<TextView>(R.id.okTv))
        findViewById<EditText>(R.id.contentEt).addTextChangedListener(this)
    }

    /**
     * editType 1 gets the announcement texts and a 200-character cap. Any other value gets the
     * name texts and a 20-character cap, and that includes the default 0 used when the extra is
     * missing. The "/200" or "/20" label sits beside the live count in numTv.
     */
    fun initTitle() {
        if (editType == 1) {
            findViewById<TextView>(R.id.titleTv).text = "编辑圈子公告"
            findViewById<TextView>(R.id.numTypeTv).text = "/200"
            findViewById<EditText>(R.id.contentEt).hint = "请输入圈子公告，200个字"
            findViewById<EditText>(R.id.contentEt).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        } else {
            findViewById<TextView>(R.id.titleTv).text = "编辑圈子名称"
            findViewById<TextView>(R.id.numTypeTv).text = "/20"
            findViewById<EditText>(R.id.contentEt).hint = "请输入圈子名称"
            findViewById<EditText>(R.id.contentEt).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        }
    }

    /**
     * OK submits the field's text with leading and trailing whitespace trimmed, so the count shown
     * can exceed what is sent; an empty string is still submitted.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> finish()
            R.id.okTv -> {
                submit(findViewById<EditText>(R.id.contentEt).text.toString().trim())
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_circle_name_or_notice)
        initData()
        initTitle()
        initListener()
    }

    /**
     * Reads the length back from the field rather than from s, so the counter shows the whole
     * current length, which the filter caps at 20 or 200.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.contentEt).text)) {
            findViewById<TextView>(R.id.numTv).text =
                findViewById<EditText>(R.id.contentEt).text.length.toString()
        } else {
            findViewById<TextView>(R.id.numTv).text = "0"
        }
    }

    // 提交修改
    private fun submit(msg: String) {
        // The body holds either circleAnnouncement or circleName, never both, plus productId; if
        // productId is null, org.json's put removes that key instead of storing a null.
        val json = JSONObject()
        try {
            if (editType == 1) {
                json.put("circleAnnouncement", msg)
            } else {
                json.put("circleName", msg)
            }
            json.put("productId", productId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Both callbacks hide the dialog, so it is dismissed whether the request succeeds or
        // fails.
        ProgressDialogHelper.showProgressDialog()
        OkGoUtil.put<BaseResponse<Boolean>>("http://service.example/api/topic/v1/circle/update")
            .upJson(json)
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgressDialog()
                    if (editType == 1) {
                        ToastUtils.showShort("圈子公告修改成功")
                    } else {
                        ToastUtils.showShort("圈子名称修改成功")
                    }
                    // The same message is posted for both edit types, so the event alone does not
                    // say which field changed.
                    EventBus.getDefault().post(MessageEvent("com.change_circle_notice"))
                    finish()
                }
            })
    }
}
