/*
 * Lists notices, each a BaseData1 with title, content, date and id, cycling through three fixed
 * pictures by position and marking each row as read or unread. Read state comes from the
 * comma-separated id string that UserConfig.getIsRead returns for the context. add, remove and
 * clear change the list passed to the constructor in place and call notifyDataSetChanged so the
 * view redraws.
 */
package com.valmelio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelio.R;
import com.valmelio.config.DataBaseManagerMSG;
import com.valmelio.config.UserConfig;

import java.util.List;

public class NoticeAdapter1 extends BaseAdapter {

    private Context mContext;

    private List<BaseData1> mList;
    private BitmapUtils bitmapUtils;

    public static final Integer MAIN = 0x00;

    DataBaseManagerMSG managerMSG = new DataBaseManagerMSG();

    private int[] imgs;

    int currentPosition = 3;

    public void setCurrentPosition(int position){
        this.currentPosition = position;
    }

    public NoticeAdapter1(Context context, List<BaseData1> list) {
        mContext = context;
        mList = list;
        bitmapUtils = new BitmapUtils(context);
        imgs = new int[]{R.drawable.notic1,R.drawable.notic2,R.drawable.notic3};
    }

    public int getCount() {
        // The list must be non-null, since size is called on it directly.
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout parameters are not taken from
            // the list.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_notice1, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title1);
            holder.content = (TextView) convertView.findViewById(R.id.item_content1);
            holder.date = (TextView) convertView.findViewById(R.id.item_date1);
            holder.notice_pic = (ImageView) convertView.findViewById(R.id.notice_pic1);
            holder.ts = (ImageView) convertView.findViewById(R.id.ts);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BaseData1 ba = mList.get(position);
        String title = ba.getTitle();
        String content = ba.getContent();
        String time = ba.getPubDate();

        holder.title.setText(title);
        holder.content.setText(content);
        holder.date.setText(time);
        // The picture index is position % 3, e.g. position 4 gets index 1, the second picture;
        // imgs must keep three entries to match that modulus.
        holder.notice_pic.setImageResource(imgs[position%3]);

        // The stored string is "id1,id2,": an id counts as read only as a whole entry, so id "1"
        // does not match when "12" is stored.
        String ids = UserConfig.getIsRead(mContext);
        // Prefixing "," lets the first stored id match as well: for "5,9," and id 5, ",5,9,"
        // contains ",5,", so the row gets wutubiao; an id not found gets tubiao.
        if(("," + ids).contains("," + ba.getId() + ",")){
            holder.ts.setBackgroundResource(R.drawable.wutubiao);
        }else{
            holder.ts.setBackgroundResource(R.drawable.tubiao);
        }

        return convertView;
    }

    protected class ViewHolder {
        protected TextView title;

        protected TextView date;

        protected TextView content;

        protected LinearLayout ll_xxzx;

        public ImageView notice_pic;

        public ImageView ts;
    }

    /**
     * Puts a single notice at the top, shifting every existing row down by one.
     */
    public void add(BaseData1 sp) {

        mList.add(0, sp);
        notifyDataSetChanged();
    }

    /**
     * Appends the given notices in order after the existing ones; an empty list still triggers a
     * redraw, and a null list throws on size.
     */
    public void add(List<BaseData1> sp) {

        if (sp.size() > 0) {
            for (int i = 0; i < sp.size(); i++) {
                mList.add(sp.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * index must lie within 0..count-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void remove(int index) {
        mList.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list too, because mList is that same object.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

}
