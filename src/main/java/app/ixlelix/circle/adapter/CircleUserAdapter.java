/*
 * Feeds a RecyclerView with circle members followed by one extra invite cell. getItemCount reports
 * the list size plus one, and onBindViewHolder treats the position equal to the list size as that
 * invite cell and any lower position as a member. Every row inflates the same item layout, and the
 * view holder caches its avatar, nickname and role views so binding only sets their contents.
 */
package app.ixlelix.circle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.agent.R;
import com.rendadex.agent.entity.IxlelixCircleUserBean;

import app.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleUserAdapter extends RecyclerView.Adapter<CircleUserAdapter.CircleUserViewHolder> {

    public Context context;
    /** 所有成员，不包括邀请成员 */
    public List<IxlelixCircleUserBean> users = new ArrayList<>();

    /**
     * Keeps the caller's list itself in place of the empty default; passing null makes
     * getItemCount return 0, so no row, not even the invite cell, is shown.
     */
    public CircleUserAdapter(Context context, List<IxlelixCircleUserBean> users) {
        this.context = context;
        this.users = users;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(CircleUserViewHolder holder, int position) {

        // With 3 members the count is 4 and position 3 lands here; the role badge is hidden
        // because a recycled holder may still show it from a creator row.
        if (position == users.size()) { //最后一个为邀请
            ImageUtils.loadResource(R.drawable.generic_add_contact,holder.avatarView);
            holder.nicknameView.setText("邀请");
            holder.roleView.setVisibility(View.GONE);
        } else {
            IxlelixCircleUserBean userBean = users.get(position);
            ImageUtils.loadUrlSmallPlaceholder(userBean.avatar, holder.avatarView);
            holder.nicknameView.setText(userBean.nickname);
            // The badge shows only for the exact role string CREATOR, and both branches set
            // visibility because holders are reused across positions.
            if ("CREATOR".equals(userBean.userRole)) {
                holder.roleView.setVisibility(View.VISIBLE);
            } else {
                holder.roleView.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public CircleUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_circle_user_item, parent, false);
        return new CircleUserViewHolder(inflate);
    }

    @Override
    public int getItemCount() {

        return users == null ? 0 : users.size() + 1; //最后一个为邀请
    }


    public class CircleUserViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nicknameView;
        public TextView roleView;



        public CircleUserViewHolder(View itemView) {
            super(itemView);

            LinearLayout itemLayout = itemView.findViewById(R.id.ixlelix_circle_user_info_ll);
            avatarView = itemView.findViewById(R.id.ixlelix_circle_user_avatar_iv);
            nicknameView = itemView.findViewById(R.id.ixlelix_circle_user_nickname_tv);
            roleView = itemView.findViewById(R.id.ixlelix_circle_user_role_tv);

        }
    }
}
