/*
 * Hosts five tab fragments in frameLayout and switches between them with hide/show transactions,
 * plus a close button and a "more" toggle for a side panel. Each tab click begins a new
 * transaction, finds or creates that tab's fragment, hides currentFragment, shows or adds the
 * chosen one, commits, and then repaints all five tab icons and labels. currentFragment is the
 * state shared between clicks and must always name the fragment left visible. onCreate inflates
 * the layout before wiring the listeners, then recovers currentFragment from fragments the manager
 * restored after a re-creation.
 */
package com.rendadex.agent.business.ixlelix

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.circle.ui.BlankFragment
import app.circle.ui.CircleSearchFragment
import app.circle.ui.PlaceholderFragment
import app.circle.ui.SystemMessageFragment
import app.common.core.circle.ui.chatinput.FriendFragment
import com.rendadex.agent.R
import com.rendadex.agent.base.BaseAppCompatActivity
import kotlinx.android.synthetic.main.activity_question_detail.*

class IxleLixActivity : BaseAppCompatActivity() {
    // Replaced by a new transaction at the start of every tab branch, because a
    // FragmentTransaction can be committed only once. It is null until the first tab click.
    private var fragmentTransaction: FragmentTransaction? = null

    // Fragment selected last. It is null until the first tab click, so the first click has no
    // previous fragment to pass to hide(); after a re-creation it is the restored visible one.
    private var currentFragment: Fragment? = null
    // Each tab fragment is created on the first click of its tab (after a re-creation it is taken
    // back from the fragment manager by its tag) and then kept. Returning to a tab reuses the same
    // instance instead of building a new one.
    private var systemFragment: PlaceholderFragment? = null
    var friendFragment: FriendFragment? = null
    var circleFragment: CircleSearchFragment? = null

    var dealerFragment: BlankFragment? = null

    var msgFragment: SystemMessageFragment? = null


    private var fragments: MutableList<Fragment> = mutableListOf()


    // Passes each of the seven clickable layouts to setOnClickListener so their clicks reach
    // onClick below, which dispatches on the view id. It reads synthetic view properties, so it
    // must run after setContentView.
    fun initListener() {
        setOnClickListener(moreLayout)
        setOnClickListener(closeLayout)
        setOnClickListener(systemLayout)
        setOnClickListener(friendLayout)
        setOnClickListener(circleLayout)
        setOnClickListener(dealerLayout)
        setOnClickListener(msgLayout)
    }

    // Each tab hides the current fragment, shows its own one and highlights its icon and label
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.closeLayout -> finish()
            R.id.moreLayout -> {
                // Only sideLayout's visibility decides the toggle, and rightView and bottomView
                // are forced to the same new state. For example, with sideLayout VISIBLE, one
                // click sets all three to GONE, even if rightView was already hidden.
                if (sideLayout.visibility == View.VISIBLE) {
                    sideLayout.visibility = View.GONE
                    rightView.visibility = View.GONE
                    bottomView.visibility = View.GONE
                } else {
                    sideLayout.visibility = View.VISIBLE
                    rightView.visibility = View.VISIBLE
                    bottomView.visibility = View.VISIBLE
                }
            }
            R.id.dealerLayout -> {
                // The transaction begins before the fragment lookup, so the hide of the old
                // fragment and the show or add of the new one are committed together.
                fragmentTransaction = supportFragmentManager.beginTransaction()
                if (dealerFragment == null) {
                    // The tag is looked up before a new fragment is built. After a re-creation the
                    // manager already holds a "dealer" fragment, and building another would put a
                    // second copy in frameLayout. The nullable cast yields null when the tag is
                    // absent, and the elvis operator then creates a fresh fragment. The tag must
                    // stay equal to the one passed to add() below.
                    dealerFragment = supportFragmentManager.findFragmentByTag("dealer") as BlankFragment? ?: BlankFragment()
                }
                // The previous fragment must be read before currentFragment is reassigned below,
                // or hide() would receive the new one. Clicking the already-selected tab passes the
                // same fragment to both hide() and show() in one transaction.
                currentFragment?.run {
                    fragmentTransaction?.hide(this)
                }
                dealerFragment?.run {
                    currentFragment = this
                    // An already-added fragment goes through show(), and only a fresh one is added to
                    // frameLayout. Adding the same fragment twice makes the fragment manager
                    // throw.
                    if (isAdded) {
                        fragmentTransaction?.show(this)
                    } else {
                        fragmentTransaction?.add(R.id.frameLayout, this, "dealer")
                    }
                }
                // commit() schedules the transaction on the main thread rather than running it at
                // once, so isAdded stays false until the transaction is executed.
                fragmentTransaction?.commit()

                // The selected tab gets its "_pre" icon and the black_F2 colour, and every other
                // tab is reset to its normal icon and black_99. Each branch repeats all five tabs,
                // so adding a tab means updating every branch.
                dealerIv.setImageResource(R.drawable.ic_tabbar_gm_pre)
                dealerTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_F2))

                systemIv.setImageResource(R.drawable.ic_tabbar_xw_nor)
                systemTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                friendIv.setImageResource(R.drawable.ic_tabbar_hy_nor)
                friendTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                circleIv.setImageResource(R.drawable.ic_tabbar_pyq_nor)
                circleTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                msgIv.setImageResource(R.drawable.ic_tabbar_news)
                msgTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

            }
            // Same steps as the dealer branch, with the "system" tag in both findFragmentByTag and
            // add().
            R.id.systemLayout -> {
                fragmentTransaction = supportFragmentManager.beginTransaction()
                if (systemFragment == null) {
                    systemFragment = supportFragmentManager.findFragmentByTag("system") as PlaceholderFragment? ?: PlaceholderFragment()
                }
                currentFragment?.run {
                    fragmentTransaction?.hide(this)
                }
                systemFragment?.run {
                    currentFragment = this
                    if (isAdded) {
                        fragmentTransaction?.show(this)
                    } else {
                        fragmentTransaction?.add(R.id.frameLayout, this, "system")
                    }
                }
                fragmentTransaction?.commit()

                systemIv.setImageResource(R.drawable.ic_tabbar_xw_pre)
                systemTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_F2))

                friendIv.setImageResource(R.drawable.ic_tabbar_hy_nor)
                friendTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                circleIv.setImageResource(R.drawable.ic_tabbar_pyq_nor)
                circleTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                dealerIv.setImageResource(R.drawable.ic_tabbar_gm_nor)
                dealerTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                msgIv.setImageResource(R.drawable.ic_tabbar_news)
                msgTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))
            }
            // Same steps as the dealer branch, with the "friend" tag. Both uses of the tag must
            // match, or a re-creation would produce a duplicate fragment.
            R.id.friendLayout -> {
                fragmentTransaction = supportFragmentManager.beginTransaction()
                if (friendFragment == null) {
                    friendFragment = supportFragmentManager.findFragmentByTag("friend") as FriendFragment? ?: FriendFragment()
                }
                currentFragment?.run {
                    fragmentTransaction?.hide(this)
                }
                friendFragment?.run {
                    currentFragment = this
                    if (isAdded) {
                        fragmentTransaction?.show(this)
                    } else {
                        fragmentTransaction?.add(R.id.frameLayout, this, "friend")
                    }
                }
                fragmentTransaction?.commit()

                friendIv.setImageResource(R.drawable.ic_tabbar_hy_pre)
                friendTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_F2))

                systemIv.setImageResource(R.drawable.ic_tabbar_xw_nor)
                systemTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                circleIv.setImageResource(R.drawable.ic_tabbar_pyq_nor)
                circleTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                dealerIv.setImageResource(R.drawable.ic_tabbar_gm_nor)
                dealerTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                msgIv.setImageResource(R.drawable.ic_tabbar_news)
                msgTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))
            }
            // Same steps as the dealer branch, with the "circle" tag.
            R.id.circleLayout -> {
                fragmentTransaction = supportFragmentManager.beginTransaction()
                if (circleFragment == null) {
                    circleFragment = supportFragmentManager.findFragmentByTag("circle") as CircleSearchFragment? ?: CircleSearchFragment()
                }
                currentFragment?.run {
                    fragmentTransaction?.hide(this)
                }
                circleFragment?.run {
                    currentFragment = this
                    if (isAdded) {
                        fragmentTransaction?.show(this)
                    } else {
                        fragmentTransaction?.add(R.id.frameLayout, this, "circle")
                    }
                }
                fragmentTransaction?.commit()

                circleIv.setImageResource(R.drawable.ic_tabbar_pyq_pre)
                circleTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_F2))

                systemIv.setImageResource(R.drawable.ic_tabbar_xw_nor)
                systemTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                friendIv.setImageResource(R.drawable.ic_tabbar_hy_nor)
                friendTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                dealerIv.setImageResource(R.drawable.ic_tabbar_gm_nor)
                dealerTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                msgIv.setImageResource(R.drawable.ic_tabbar_news)
                msgTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))
            }
            // Same steps as the dealer branch, with the "msg" tag. In the repaint below, msg is
            // the only tab whose highlighted icon is "news_pre" and whose normal icon has no
            // "_nor" suffix.
            R.id.msgLayout -> {
                fragmentTransaction = supportFragmentManager.beginTransaction()
                if (msgFragment == null) {
                    msgFragment = supportFragmentManager.findFragmentByTag("msg") as SystemMessageFragment? ?: SystemMessageFragment()
                }
                currentFragment?.run {
                    fragmentTransaction?.hide(this)
                }
                msgFragment?.run {
                    currentFragment = this
                    if (isAdded) {
                        fragmentTransaction?.show(this)
                    } else {
                        fragmentTransaction?.add(R.id.frameLayout, this, "msg")
                    }
                }
                fragmentTransaction?.commit()

                msgIv.setImageResource(R.drawable.ic_tabbar_news_pre)
                msgTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_F2))


                systemIv.setImageResource(R.drawable.ic_tabbar_xw_nor)
                systemTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                friendIv.setImageResource(R.drawable.ic_tabbar_hy_nor)
                friendTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                circleIv.setImageResource(R.drawable.ic_tabbar_pyq_nor)
                circleTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))

                dealerIv.setImageResource(R.drawable.ic_tabbar_gm_nor)
                dealerTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before initListener, because the synthetic properties it
        // reads resolve against this layout.
        setContentView(R.layout.activity_question_detail)
        initListener()
        // After a re-creation the fragment manager has restored the tab fragments; the one left
        // visible becomes currentFragment, so the next tab click hides it.
        currentFragment = supportFragmentManager.fragments.find { it.id == R.id.frameLayout && !it.isHidden }
    }
}
