/*
 * Shows the chat input actions as cells with an icon and a label. No callback is passed in: a
 * debounced tap posts a MessageEvent on the default EventBus with a fixed tag and the row's layout
 * position. The receiver therefore tells the actions apart only by their order in items.
 */
package chatinput

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.agent.R
import com.rendadex.agent.entity.ChatInputBean
import com.rendadex.agent.entity.MessageEvent
import app.util.ImageUtils
import com.blankj.utilcode.util.ClickUtils
import org.greenrobot.eventbus.EventBus

class ChatInputAdapter(private var context: Context, private var items: ArrayList<ChatInputBean>) :
        RecyclerView.Adapter<ChatInputAdapter.ChatInputViewHolder>() {

    override fun onBindViewHolder(@NonNull holder: ChatInputViewHolder, position: Int) {
        val bean = items[position]
        ImageUtils.loadResource(bean.image, holder.icon)
        holder.name.text = bean.name
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ChatInputViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_chat_input, parent, false)
        val viewHolder = ChatInputViewHolder(view)
        // Attached once per created view, not on every bind; the debounce drops rapid repeated
        // taps.
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            // viewHolder.layoutPosition is read at tap time rather than captured, so a recycled
            // holder reports the row it shows now.
            override fun onDebouncingClick(v: View?) {
                // Tells the chat screen which input item was tapped
                EventBus.getDefault().post(MessageEvent("com.chat_bottom_input", viewHolder.layoutPosition))
            }
        })
        return viewHolder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The views are looked up once when the holder is created and reused on each bind.
     */
    class ChatInputViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.item_chat_input_image)
        val name: TextView = itemView.findViewById(R.id.item_chat_input_name)
    }
}
