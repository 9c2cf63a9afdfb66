package app.common.core.circle.ui.chatinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import com.rendadex.agent.R

/**
 * The IM hub's friends tab. Only inflates fragment_friend, with no listeners or data loading.
 */
class FriendFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_friend, container, false)
    }
}
