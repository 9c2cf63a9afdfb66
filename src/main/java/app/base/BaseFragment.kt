/*
 * Base fragment that keeps the Context from onAttach for subclasses. It also offers keyboard
 * hiding and debounced click binding, and every bound click goes to onClick, which subclasses
 * override.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ClickUtils
import app.util.UserPrefs

open class BaseFragment : Fragment(), View.OnClickListener {

    var mSp: UserPrefs = UserPrefs.getInstance()

    /**
     * Debounce interval in milliseconds used by bindClick.
     */
    private  var clickDelay = 500

    /** onAttach 时保存的 Context */
    lateinit var mContext: Context
    val appContext: Context get() = mContext
    fun appContext(): Context = mContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext is set only here; reading it before onAttach throws because it is lateinit.
        mContext = context
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 隐藏键盘.
     */
    open fun hideKeyboard() {
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard for whichever view currently has focus in the hosting activity.
        inputMethodManager.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * 为view设置防抖点击，间隔为clickDelay.
     */
    fun bindClick(view: View?) {
        // Repeated taps within clickDelay are dropped, and the accepted ones call this fragment's
        // onClick.
        ClickUtils.applySingleDebouncing(view, clickDelay.toLong(), this)
    }

    /**
     * 定义onClick方法，所有点击事件由此进入.
     */
    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
