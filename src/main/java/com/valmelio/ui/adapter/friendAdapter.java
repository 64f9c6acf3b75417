/*
 * Lists friends as rows with a name, a ke_shi text, a picture and a conversation button. The
 * adapter itself is every button's click listener, and the row's map rides in the button's tag. A
 * click registers a RongIM user-info provider that knows only that friend, then opens a private
 * conversation with the friend's TO_ID and name.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.App;
import com.valmelio.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Map;

public class friendAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private List<Map<String,Object>> datas;
    private LayoutInflater inflater;
    /**
     * Shared across getView calls; it only holds the row being returned.
     */
    private View view;


    public friendAdapter(List<Map<String, Object>> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder viewHolder ;

            // Views are inflated and looked up only for a new row; a recycled row brings its
            // holder in its tag.
            if (convertview == null) {
                view = inflater.inflate(R.layout.friend_list_item_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.friend_name = (TextView) view.findViewById(R.id.friend_name);
                viewHolder.friend_icon = (ImageView) view.findViewById(R.id.friend_icon);
                viewHolder.btn_conservation = (TextView)view.findViewById(R.id.btn_conservation);
                viewHolder.ke_shi = (TextView)view.findViewById(R.id.tv_keShi);
                view.setTag(viewHolder);
            } else {
                view = convertview;
                viewHolder =(ViewHolder) view.getTag();
            }

            Map<String,Object> data = datas.get(position);
            // A missing or null friend_name, ke_shi or pic throws NullPointerException from
            // toString.
            viewHolder.friend_name.setText(data.get("friend_name").toString());
            viewHolder.ke_shi.setText(data.get("ke_shi").toString());
            App.imageLoader.displayImage(data.get("pic").toString(),viewHolder.friend_icon);
            // Listener and tag are reset on every bind, so a recycled button points at the map of
            // the row it now shows.
            viewHolder.btn_conservation.setOnClickListener(this);
            viewHolder.btn_conservation.setTag(data);


        return view;
    }

    @Override
    public void onClick(View view) {
        // Only btn_conservation is handled; other ids fall through with no action.
        switch (view.getId()){
            case R.id.btn_conservation:
                Map<String,Object> map = (Map<String, Object>)view.getTag();
                final String to_id = map.get("TO_ID").toString();
                final String name = map.get("friend_name").toString();
                final String pic = map.get("pic").toString();
                // Without a RongIM instance the click does nothing.
                if (RongIM.getInstance() != null){
                    // Each click replaces the provider. The new one answers this row's id with its
                    // name and picture, and any other id (the user himself too) with null.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

                        @Override
                        public UserInfo getUserInfo(String s) {
                            // Answers only for the clicked friend; to_id, name and pic are
                            // captured from this click's map.
                            if (!to_id.equals(s)) {
                                return null;
                            }

                            UserInfo userInfo = new UserInfo(to_id, name, Uri.parse(pic));

                            // Pushes the built info into the RongIM cache as well as returning it.
                            RongIM.getInstance().refreshUserInfoCache(userInfo);

                            return userInfo;
                        }
                    }, false);
                    RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, to_id, name);
                }
                break;
        }
    }

    /**
     * Private to this adapter; inside friendAdapter it shadows the package-level ViewHolder class.
     */
    private class ViewHolder{

        private TextView btn_conservation;
        private TextView friend_name;
        private TextView ke_shi;
        private ImageView friend_icon;
    }
}
