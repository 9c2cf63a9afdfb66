/*
 * Fills the chat input panel with a grid of three fixed, labelled actions. Each view creation
 * rebuilds the item list and then builds the adapter and grid over it. Taps are not handled here;
 * ChatInputAdapter posts them as events carrying the item's position.
 */
package chatinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.agent.R
import com.rendadex.agent.entity.ChatInputBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment

class ChatInputFragment : BaseInputFragment() {
    /**
     * The same instance is handed to the adapter, so it is refilled in place rather than replaced.
     */
    private var inputItems = ArrayList<ChatInputBean>()
    private var adapter: ChatInputAdapter? = null

    @Nullable
    override fun onCreateView(@NonNull inflater: LayoutInflater,
                              @Nullable container: ViewGroup?,
                              @Nullable savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_input, container, false)
    }

    override fun onViewCreated(@NonNull view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initItems()
        initView()
    }

    private fun initItems() {
        // The order here sets the positions sent by ChatInputAdapter on a tap: 0, 1 and 2. A
        // recreated view starts the list again.
        inputItems.clear()
        inputItems.add(ChatInputBean(R.drawable.ic, "相册"))
        inputItems.add(ChatInputBean(R.drawable.ic_qj__jz, "拍照"))
        inputItems.add(ChatInputBean(R.drawable.ic_qj_location, "位置"))
    }

    private fun initView() {
        val context = activity
        // When activity is null no adapter is built and the grid stays empty.
        adapter = if (context != null) ChatInputAdapter(context, inputItems) else null

        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        // With four columns the three items fill the first three cells of one row.
        mRecyclerView.layoutManager = GridLayoutManager(activity, 4)
        mRecyclerView.adapter = adapter
    }
}
